/*
 * Base scene that keeps its stage, runs an overridable position hook at the end of each
 * constructor, and can shrink its root away with a scale animation.
 */
package com.melnevel.leprechaun.application.scene;

import javafx.animation.ScaleTransition;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.util.Duration;

public abstract class AbstractLeprechaunScene extends Scene {

    protected Stage stage;

    public AbstractLeprechaunScene(Parent root, Stage stage) {
        super(root);
        this.stage = stage;
        initializePosition();
    }

    /**
     * This constructor leaves stage null, so scenes built this way must not rely on it.
     */
    public AbstractLeprechaunScene(StackPane root, int width, int height) {
        super(root, width, height);
        initializePosition();
    }

    /**
     * Runs before subclass field initialisers, so an override sees those fields as null.
     */
    protected void initializePosition() {

    }

    /**
     * The root must be a Pane or the cast throws; the stage itself stays open.
     */
    public void hide() {
        Pane rootPane = (Pane) getRoot();

        ScaleTransition scaleTransition = new ScaleTransition(Duration.seconds(1), rootPane);
        scaleTransition.setFromX(1);
        scaleTransition.setToX(0);
        scaleTransition.setFromY(1);
        scaleTransition.setToY(0);
        scaleTransition.play();
    }
}
