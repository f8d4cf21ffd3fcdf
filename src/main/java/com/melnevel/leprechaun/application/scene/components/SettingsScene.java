/*
 * Wraps a new SettingsPane for the stage in a scene, passing through whether it opens at startup.
 */
package com.melnevel.leprechaun.application.scene.components;

import com.melnevel.leprechaun.application.scene.AbstractLeprechaunScene;

import javafx.stage.Stage;

public class SettingsScene extends AbstractLeprechaunScene {
    public SettingsScene(Stage stage, boolean shownAtStartup) {
        super(new SettingsPane(stage, shownAtStartup), stage);
    }
}
