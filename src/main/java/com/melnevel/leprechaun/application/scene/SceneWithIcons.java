/*
 * Adds a shared UIConfiguration to the base scene. The field is set only after the base
 * constructor returns, so initializePosition overrides still see it as null.
 */
package com.melnevel.leprechaun.application.scene;

import com.melnevel.leprechaun.application.configuration.UIConfiguration;

import javafx.scene.Parent;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

public abstract class SceneWithIcons extends AbstractLeprechaunScene {

	UIConfiguration uiConfiguration = UIConfiguration.getInstance();

	public SceneWithIcons(Parent root, Stage stage) {
		super(root, stage);
	}

	public SceneWithIcons(StackPane root, int width, int height) {
		super(root, width, height);
	}
}
