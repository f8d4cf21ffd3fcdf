/*
 * Shows the bundled logo video in a half-white StackPane with a transparent fill, growing it from
 * a tenth of its size to full size over one second. getInstance keeps one scene and returns it on
 * every later call.
 */
package com.melnevel.leprechaun.application.scene;

import com.melnevel.leprechaun.application.configuration.UserConfiguration;

import de.jensd.fx.glyphs.GlyphsStack;

import javafx.animation.ScaleTransition;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.stage.Stage;
import javafx.util.Duration;

/**
 * Splash screen that plays the logo video.
 * 
 *
 */
public class SplashScene extends SceneWithIcons {
	static SplashScene instance;

	public SplashScene(Stage stage) {
		super(new StackPane(), stage);

		// The stage used inside initializeScene is the inherited field already set by the super
		// constructor. The sizeToScene method reference therefore binds a non-null stage even
		// though the assignment below comes later.
		initializeScene();
		this.stage = stage;
	}

	/**
	 * Later calls ignore the stage argument and return the first scene built.
	 */
	public static SplashScene getInstance(Stage stage) {
		if (instance == null) {
			instance = new SplashScene(stage);
		}
		return instance;
	}

	private void initializeScene() {

		Pane rootPane = (Pane) getRoot();
		rootPane.setStyle(
				"-fx-background-color: rgba(255, 255, 255, 0.5);-fx-background-insets: 3;");

		/*
		 * We want to see desktop wallpaper so we have to disable default
		 * background color.
		 */
		this.setFill(null);

		MediaView mediaPlayerView = new MediaView();
		// The view is fitted inside the configured video width and height while keeping the
		// video's aspect ratio.
		double width = UserConfiguration.getInstance().getVideoWidth();
		mediaPlayerView.setFitWidth(width);
		double height = UserConfiguration.getInstance().getVideoHeight();
		mediaPlayerView.setFitHeight(height);
		mediaPlayerView.setPreserveRatio(true);

		Media media = new Media(getClass().getClassLoader().getResource("images/mission_zero_logo.mp4").toExternalForm());
		MediaPlayer mediaPlayer = new MediaPlayer(media);
		// The view has no size until the logo is ready, so the stage is sized again then.
		mediaPlayer.setOnReady(stage::sizeToScene);
		mediaPlayerView.setMediaPlayer(mediaPlayer);
		mediaPlayerView.setTranslateY(0);

		rootPane.getChildren().add(mediaPlayerView);

		ScaleTransition scaleTransition = new ScaleTransition(Duration.seconds(1), mediaPlayerView);

		GlyphsStack menuPane = new GlyphsStack();
		mediaPlayer.play();

		menuPane.setMaxWidth(500);
		// Shifts the glyph stack 115 pixels below the centre of the StackPane.
		menuPane.setTranslateY(115);
		menuPane.setMaxHeight(70);

		rootPane.getChildren().add(menuPane);

		scaleTransition.setFromX(0.1);
		scaleTransition.setToX(1);
		scaleTransition.setFromY(0.1);
		scaleTransition.setToY(1);
		scaleTransition.play();
	}
}
