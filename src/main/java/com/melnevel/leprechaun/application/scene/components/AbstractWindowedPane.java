/*
 * Template for windowed panes. The constructor adds rounded white styling and an application-name
 * title at the top, then asks the subclass for a center pane and an optional bottom pane. It
 * leaves the bottom empty when the subclass returns null.
 */
package com.melnevel.leprechaun.application.scene.components;

import com.melnevel.leprechaun.MainApp;
import com.melnevel.leprechaun.application.configuration.UIConfiguration;

import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Text;
import javafx.stage.Stage;

public abstract class AbstractWindowedPane extends BorderPane {

	protected Stage stage;
	protected boolean startupInitialization;

	protected Pane centerPane;

	public AbstractWindowedPane(Stage stage, boolean init) {

		this.stage = stage;
		this.startupInitialization = init;

		getStyleClass().add("settings-pane");

		getStylesheets().add(getClass().getClassLoader().getResource("styles/glyphs.css").toExternalForm());
		setStyle(
				"-fx-background-color: rgba(255, 255, 255, 1);-fx-background-insets: 30 30 0 0;-fx-border-radius: 30 30 0 0;-fx-background-radius: 30 30 0 0;");

		StackPane settingsTitlePane = new StackPane();
		Text settingsTitle = new Text(MainApp.applicationName);
		settingsTitlePane.getStyleClass().add("settings-title-pane");

		// The returned instance is discarded; only the static header font is read next.
		UIConfiguration.getInstance();
		settingsTitle.setFont(UIConfiguration.videoHeaderFont);
		settingsTitlePane.getChildren().add(settingsTitle);

		setTop(settingsTitlePane);

		/*
		 * Center
		 */
		centerPane = createCenterPane();
		// createCenterPane runs inside this constructor, so overrides see only fields set above
		// (stage, startupInitialization) and none of their own subclass fields.
		setCenter(centerPane);

		/*
		 * Bottom
		 */
		Pane settingsMenuPane = createBottomPane(stage, centerPane.getWidth());
		// The width passed above is read before any layout pass, so it is 0 for a freshly built
		// center pane.
		if (settingsMenuPane != null) {
			setBottom(settingsMenuPane);
		}
	}

	protected abstract Pane createCenterPane();

	/**
	 * Receives the stage and the center pane's current width, and may return null.
	 */
	protected abstract Pane createBottomPane(Stage stage, double width);

}
