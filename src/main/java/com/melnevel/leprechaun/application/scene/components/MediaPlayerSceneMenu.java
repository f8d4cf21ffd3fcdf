/*
 * Builds the row of five icon buttons shown under the video. Each button is wired to a handler
 * that acts on the shared MediaPlayerContainerPane, the stage or the root pane. The constructor
 * creates the icons, gives each a margin, adds it and starts its spin-and-fade entrance. It then
 * styles the bar and resizes the stage to fit. Icons are made through overloaded protected
 * methods, which attach hover handlers to every icon and a click handler only when one is given;
 * subclasses can override the icon set or the hover behaviour.
 */
package com.melnevel.leprechaun.application.scene.components;

import com.melnevel.leprechaun.eventhandler.menu.CompleteExerciseMenuIconEventHandler;
import com.melnevel.leprechaun.eventhandler.menu.MenuIconClickEventHandler;
import com.melnevel.leprechaun.eventhandler.menu.MenuIconEnterEventHandler;
import com.melnevel.leprechaun.eventhandler.menu.MenuIconExitEventHandler;
import com.melnevel.leprechaun.eventhandler.menu.NextVideoEventHandler;
import com.melnevel.leprechaun.eventhandler.menu.PreviousVideoEventHandler;
import com.melnevel.leprechaun.eventhandler.menu.ShowSettingsEventHandler;
import com.melnevel.leprechaun.eventhandler.menu.SnoozeMenuIconEventHandler;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;
import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.util.ArrayList;
import java.util.List;

import javafx.animation.FadeTransition;
import javafx.animation.RotateTransition;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.util.Duration;

public class MediaPlayerSceneMenu extends HBox {

	private Stage stage;

	private Pane rootPane;

	private MediaPlayerContainerPane mediaPlayerContainer;

	public MediaPlayerSceneMenu(final double size, final MediaPlayerContainerPane mediaPlayerContainer, Stage stage, Pane rootPane) {
		// 20 px is the horizontal gap between icons.
		super(20.0);
		this.mediaPlayerContainer = mediaPlayerContainer;
		this.rootPane = rootPane;
		this.stage = stage;
		getStyleClass().add("mediaplayer-menu-pane");
		setAlignment(Pos.CENTER);
		for (Node menuIcon : constructBottomMenuIcons(size)) {
			int topMargin = 15;
			int bottomMargin = 15;
			Insets margin = new Insets(topMargin, 0, bottomMargin, 0);
			// 15 px above and below each icon sets the bar's height around the icons.
			HBox.setMargin(menuIcon, margin);
			getChildren().add(menuIcon);
			animateMenuNode(menuIcon, true);
		}

		// Only the top two corners are rounded, and the white background is 70% opaque.
		setStyle("-fx-background-color: rgba(255, 255, 255, 0.7);" + "-fx-background-insets: 3;" + "-fx-border-radius: 30 30 0 0;"
				+ "-fx-background-radius: 30 30 0 0;");

		// Resizes the window to the scene now that the menu's size is known.
		stage.sizeToScene();
	}

	/**
	 * Rotation and fade run at the same time on the node. Forward spins 0 to 720 degrees (two
	 * turns) while fading in over 1 s. Backward spins 720 back to 0 while fading out in half that
	 * time.
	 */
	protected void animateMenuNode(final Node node, boolean forward) {
		double fromAngle = 0d;
		double toAngle = 720d;
		double fadeFrom = 0.0d;
		double fadeTo = 1.0d;
		Duration duration = Duration.seconds(1.0d);
		if (!forward) {
			fadeFrom = 1.0d;
			fadeTo = 0.0d;
			fromAngle = 720d;
			toAngle = 0d;
			duration = Duration.seconds(0.5d);
		}
		RotateTransition tt = new RotateTransition(duration, node);
		tt.setFromAngle(fromAngle);
		tt.setToAngle(toAngle);
		tt.setCycleCount(1);
		tt.play();

		FadeTransition fade = new FadeTransition(duration, node);
		fade.setFromValue(fadeFrom);
		fade.setToValue(fadeTo);
		fade.play();
	}

	/**
	 * The list order is the left-to-right order in the bar: previous, snooze, complete, settings,
	 * next.
	 */
	protected List<Node> constructBottomMenuIcons(double size) {
		List<Node> menuIcons = new ArrayList<Node>();

		menuIcons.add(initializeMenuItemNode(FontAwesomeIcon.ARROW_LEFT, new PreviousVideoEventHandler(mediaPlayerContainer)));
		menuIcons.add(initializeMenuItemNode(FontAwesomeIcon.CLOCK_ALT, new SnoozeMenuIconEventHandler(stage, rootPane, mediaPlayerContainer)));
		menuIcons.add(initializeMenuItemNode(FontAwesomeIcon.CHECK, new CompleteExerciseMenuIconEventHandler(stage, mediaPlayerContainer)));
		menuIcons.add(initializeMenuItemNode(FontAwesomeIcon.BARS, new ShowSettingsEventHandler(stage, mediaPlayerContainer)));
		menuIcons.add(initializeMenuItemNode(FontAwesomeIcon.ARROW_RIGHT, new NextVideoEventHandler(mediaPlayerContainer)));
		return menuIcons;
	}

	/**
	 * Overload chain: a missing handler gives an icon with hover effects only, and a missing CSS
	 * class adds no extra style.
	 */
	protected Node initializeMenuItemNode(FontAwesomeIcon icon) {
		return initializeMenuItemNode(icon, null);
	}

	protected Node initializeMenuItemNode(FontAwesomeIcon icon, MenuIconClickEventHandler eventHandler) {
		return initializeMenuItemNode(icon, eventHandler, null);
	}

	protected Node initializeMenuItemNode(FontAwesomeIcon icon, MenuIconClickEventHandler eventHandler, String cssClass) {
		LeprechaunActionableIcon fontAwesomeIconView = new LeprechaunActionableIcon(icon, "2em");
		if (cssClass != null) {
			fontAwesomeIconView.getStyleClass().add(cssClass);
		}
		fontAwesomeIconView.setSize("2em");
		// Hover handlers are added to every icon, whether or not it has a click action.
		fontAwesomeIconView.addEventHandler(MouseEvent.MOUSE_ENTERED, getMenuIconEnterEventHandler(fontAwesomeIconView));
		fontAwesomeIconView.addEventHandler(MouseEvent.MOUSE_EXITED, getMenuIconExitEventHandler(fontAwesomeIconView));
		if (eventHandler != null) {
			fontAwesomeIconView.addEventHandler(MouseEvent.MOUSE_CLICKED, eventHandler);
			// Hands the icon to its handler so the handler has a reference to the node it is
			// attached to.
			eventHandler.setNode(fontAwesomeIconView);
		}
		return fontAwesomeIconView;
	}

	/**
	 * Protected factory methods let a subclass replace the hover behaviour without rebuilding the
	 * icons.
	 */
	protected EventHandler<MouseEvent> getMenuIconEnterEventHandler(FontAwesomeIconView fontAwesomeIconView) {
		return new MenuIconEnterEventHandler(fontAwesomeIconView);
	}

	protected EventHandler<MouseEvent> getMenuIconExitEventHandler(final FontAwesomeIconView fontAwesomeIconView) {
		return new MenuIconExitEventHandler(fontAwesomeIconView);
	}

}
