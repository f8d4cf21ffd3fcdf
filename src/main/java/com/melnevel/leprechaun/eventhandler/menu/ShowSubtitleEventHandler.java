/*
 * Toggles video subtitles. When the user setting says they are shown, every SubtitlePane child is
 * removed from the given VBox; otherwise a new SubtitlePane is appended. The window is then
 * resized to its scene, and the setting is flipped so the next click does the opposite.
 */
package com.melnevel.leprechaun.eventhandler.menu;

import com.melnevel.leprechaun.application.configuration.UIConfiguration;
import com.melnevel.leprechaun.application.configuration.UserConfiguration;
import com.melnevel.leprechaun.application.scene.components.SubtitlePane;

import java.util.function.Predicate;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class ShowSubtitleEventHandler implements MenuIconClickEventHandler {

    private VBox subtitleParentPane;
    private Stage stage;
    private Node clickedOnNode;

    public ShowSubtitleEventHandler(Stage stage, VBox subtitleParentPane) {
        this.subtitleParentPane = subtitleParentPane;
        this.stage = stage;
    }

    @Override
    public void handle(MouseEvent event) {
        // The stored setting decides which branch runs, so it must match whether a pane is really
        // present, or a second pane could be added.
        if (UserConfiguration.getInstance().isVideoSubtitleDisplayed()) {
            Predicate<Node> filter = new Predicate<Node>() {
                @Override
                public boolean test(Node t) {
                    if (t instanceof SubtitlePane) {
                        return true;
                    }
                    return false;
                }
            };

            // Removes every SubtitlePane child, not just the first one.
            subtitleParentPane.getChildren().removeIf(filter);
            // Refits the window to the scene after the subtitle pane is removed.
            stage.sizeToScene();
        } else {
            // A new pane with the default font is built on each add, placed after the VBox's
            // existing children.
            SubtitlePane subtitlePane = new SubtitlePane(UIConfiguration.defaultFont);
            subtitleParentPane.getChildren().add(subtitlePane);
            stage.sizeToScene();
        }
        // Flipped after the UI change, e.g. shown=true removes the panes and stores false.
        UserConfiguration.getInstance().setVideoSubtitleDisplayed(
                !UserConfiguration.getInstance().isVideoSubtitleDisplayed());
    }

    @Override
    public void setNode(Node node) {
        this.clickedOnNode = node;
    }
}
