/*
 * Builds the media player window: a BorderPane root with a media container in the center, filled
 * with the next package from MediaResolver, and a menu at the bottom. The constructor picks a
 * transparent or half-white background with rounded top corners from UIConfiguration, then wires
 * styles, the Escape key and both regions. activate must be called afterwards to fade the window
 * in and make it draggable.
 */
package com.melnevel.leprechaun.application.scene;

import com.melnevel.leprechaun.application.configuration.UserConfiguration;
import com.melnevel.leprechaun.application.scene.components.MediaPackage;
import com.melnevel.leprechaun.application.scene.components.MediaPlayerContainerPane;
import com.melnevel.leprechaun.application.scene.components.MediaPlayerSceneMenu;
import com.melnevel.leprechaun.application.scene.components.MediaResolver;
import com.melnevel.leprechaun.eventhandler.drag.MouseDragListener;
import com.melnevel.leprechaun.eventhandler.drag.MouseDragPressListener;

import javafx.animation.FadeTransition;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.media.MediaView;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.util.Duration;

/**
 * 
 * The scene that contains the media player.
 * 
 *
 */
public class MediaPlayerScene extends SceneWithIcons {

	/**
	 * Auto play is used to determine if the exercise should start without user action or not.
	 * 
	 */
	boolean autoPlay;

	/**
	 * This copy of the stage is separate from the inherited protected field. It is assigned before
	 * initializeScene because the center and bottom builders pass it on.
	 */
	private Stage stage;
	private boolean initialized = false;
	static MediaPlayerScene instance;

	/**
	 * Nothing here assigns these, so activate hands 0, 0 to the press listener unless other
	 * package code sets them first.
	 */
	double x;
	double y;

	Pane rootPane;

	private MediaView mediaPlayerView;
	
	private StackPane videoTitlePane;

	private MediaPlayerContainerPane mediaPlayerContainer;

	public MediaPlayerScene(Stage stage) {

		super(new BorderPane(), stage);

		// Set default bounds
		Rectangle2D visualScreenBounds = Screen.getPrimary().getVisualBounds();

		// A third of the usable screen width and half its height; for example, 1920×1040 visual
		// bounds give 640×520.
		double w = visualScreenBounds.getWidth() / 3;
		double h = visualScreenBounds.getHeight() / 2;

		stage.getScene().getRoot().prefWidth(w);
		stage.getScene().getRoot().prefHeight(h);

		rootPane = (Pane) getRoot();

		// Alpha 0 gives a fully see-through background when the configured background is empty or
		// no transparent background is present; otherwise the root is half-white.
		if (uiConfiguration.isMediaPlayerBackgroundIsEmpty() || !uiConfiguration.isTransparentBgPresent()) {
			rootPane.setStyle(
					"-fx-background-color: rgba(255, 255, 255, 0);-fx-background-insets: 3;-fx-border-radius: 30 30 0 0;-fx-background-radius: 30 30 0 0;");
		} else {
			rootPane.setStyle(
					"-fx-background-color: rgba(255, 255, 255, 0.5);-fx-background-insets: 3;-fx-border-radius: 30 30 0 0;-fx-background-radius: 30 30 0 0;");
		}
		this.stage = stage;
		if (!initialized) {
			initializeScene();
		}
	}

	private void initializeScene() {
		autoPlay = false;

		addStyles();
		setEvents();

		/*
		 * We want to see desktop wallpaper so we have to disable default
		 * background color.
		 */
		this.setFill(null);

		// Initialize first media package to be watched.
		createMediaPlayer(MediaResolver.getInstance().getNext());

		// Runs after createMediaPlayer because the menu is given mediaPlayerContainer, which would
		// still be null before it.
		createBottomMenu();
		initialized = true;
	}

	private void createBottomMenu() {
		// The menu width is the configured video width less 100; for example, 800 gives 700.
		MediaPlayerSceneMenu mediaPlayerSceneMenu = new MediaPlayerSceneMenu(UserConfiguration.getInstance().getVideoWidth() - 100, mediaPlayerContainer, stage, rootPane);
		((BorderPane) rootPane).setBottom(mediaPlayerSceneMenu);
		// Resizes the stage to the preferred size of the now complete center and bottom.
		stage.sizeToScene();
	}

	/**
	 * Creates MediaPlayer.
	 * 
	 * @param mediaPackage
	 */
	private void createMediaPlayer(MediaPackage mediaPackage) {
		mediaPlayerContainer = new MediaPlayerContainerPane(this, stage);
        ((BorderPane) rootPane).setCenter(mediaPlayerContainer);
        mediaPlayerContainer.initMediaPackage(mediaPackage);
	}

	private void setEvents() {
		this.addEventHandler(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {
				// Escape sends the window behind others and minimises it rather than closing it.
				if (event.getCode() == KeyCode.ESCAPE) {
					System.out.println("click on escape");
					stage.toBack();
					stage.setIconified(true);
				}
			}
		});
	}

	private void addStyles() {
		// ClassLoader.getResource returns null for a missing stylesheet, which makes this line
		// throw NullPointerException.
		this.getStylesheets().add(getClass().getClassLoader().getResource("styles/glyphs.css").toExternalForm());
	}

	public void activate() {

		FadeTransition ft = new FadeTransition(Duration.seconds(2), rootPane);
		ft.setFromValue(0.0);
		ft.setToValue(1.0);
		ft.play();

		// The same press listener instance is handed to the drag handler below.
		MouseDragPressListener pressListener = new MouseDragPressListener(rootPane, x, y);
		rootPane.setOnMousePressed(pressListener);

		rootPane.setOnMouseDragged(new MouseDragListener(stage, pressListener));
	}
}
