/*
 * Menu handler that minimises the stage, installs a new MediaPlayerScene and places the window in
 * the bottom-right corner of the primary screen. A size listener on the stage recomputes the
 * position each time its width or height changes.
 */
package com.melnevel.leprechaun.eventhandler.menu;

import com.melnevel.leprechaun.application.scene.MediaPlayerScene;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class ShowMediaSceneEventHandler implements MenuIconClickEventHandler {

    private Stage stage;
    private Node clickedOnNode;

    public ShowMediaSceneEventHandler(Stage stage) {
        this.stage = stage;
    }

    @Override
    public void handle(MouseEvent event) {
        // Minimised before the scene swap, then shown again by show().
        stage.setIconified(true);
        ChangeListener<Number> stageSizeListener = new ChangeListener<Number>() {
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {

                Rectangle2D primaryScreenBounds = Screen.getPrimary().getBounds();
                Rectangle2D visualScreenBounds = Screen.getPrimary().getVisualBounds();
                // Default size: one third of the usable screen width and half its height, e.g.
                // 1920×1040 gives 640×520.
                double width = visualScreenBounds.getWidth() / 3;
                double height = visualScreenBounds.getHeight() / 2;

                stage.getScene().getRoot().maxWidth(width);
                stage.getScene().getRoot().maxHeight(height);

                // use the stage's current size instead, if it is known
                if (stage.getHeight() > 0) height = stage.getHeight();
                if (stage.getWidth() > 0) width = stage.getWidth();
                // Right-aligns the window, e.g. minX 0, width 1920, stage width 640 gives x =
                // 1280.
                stage.setX(primaryScreenBounds.getMinX() + primaryScreenBounds.getWidth() - width);
                // Screen height minus the window height and minus the space the visual bounds
                // leave out, e.g. 1080 - (520 + (1080 - 1040)) = 520.
                stage.setY(primaryScreenBounds.getHeight() - (height + (primaryScreenBounds.getHeight() - visualScreenBounds.getHeight())));

            }
        };

        MediaPlayerScene scene = new MediaPlayerScene(stage);
        // Listeners are attached before show() and sizeToScene(), so the resizes those calls cause
        // already reposition the window. Each click attaches another pair.
        stage.widthProperty().addListener(stageSizeListener);
        stage.heightProperty().addListener(stageSizeListener);
        stage.show();
        stage.setScene(scene);
        stage.sizeToScene();

    }

    @Override
    public void setNode(Node node) {
        this.clickedOnNode = node;
    }
}
