/*
 * Scene whose root is a LanguageChooserPane, passed the stage and init flag given here.
 */
package com.melnevel.leprechaun.application.scene.components;

import com.melnevel.leprechaun.application.scene.AbstractLeprechaunScene;

import javafx.stage.Stage;

/**
 * Scene that shows available languages.
 * 
 *
 */
public class LanguageChooserScene extends AbstractLeprechaunScene {

	public LanguageChooserScene(Stage stage, boolean init) {
		super(new LanguageChooserPane(stage, init), stage);
	}
}
