/*
 * Scene whose root is a CharacterChooserPane built with the same stage and init flag.
 */
package com.melnevel.leprechaun.application.scene.components;

import com.melnevel.leprechaun.application.scene.AbstractLeprechaunScene;

import javafx.stage.Stage;

public class CharacterChooserScene extends AbstractLeprechaunScene {

	public CharacterChooserScene(Stage stage, boolean init) {
		super(new CharacterChooserPane(stage, init), stage);
	}
}
