/*
 * Mouse handler holding the menu icon lists, their pane, a menu width and a visibility flag, plus
 * a helper that spins and fades a node in or out. handle() records that the menu is visible.
 * animateMenuNode runs a rotation and a fade together on one node, with settings chosen by
 * direction.
 */
package com.melnevel.leprechaun.eventhandler.menu;

import java.util.List;

import javafx.animation.FadeTransition;
import javafx.animation.RotateTransition;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.util.Duration;

public class MenuShowEventHandler implements EventHandler<MouseEvent> {
    private final List<Node> bottomMenuIcons;
    private final Pane pane;
    private final List<Node> directionMenuIcons;
    /**
     * Starts false and is set to true on the first event; no code here sets it back to false.
     */
    private boolean menuVisible;
    private int menuWidth;

    public MenuShowEventHandler(List<Node> bottomMenuIcons, Pane pane,
                                List<Node> directionMenuIcons, int menuWidth) {
        this.bottomMenuIcons = bottomMenuIcons;
        this.menuWidth = menuWidth;
        this.pane = pane;
        this.directionMenuIcons = directionMenuIcons;
    }

    /**
     * Repeated events leave menuVisible true.
     */
    public void handle(MouseEvent event) {
        if (!menuVisible) {
        }
        menuVisible = true;


    }

    /**
     * Forward: two full turns (0→720°) while fading 0→1 over 1 s. Backward: 720→0° while fading
     * 1→0 over 0.5 s.
     */
    protected void animateMenuNode(Node node, boolean forward) {

        double fromAngle = 0.0d;
        double toAngle = 720.0d;
        double fadeFrom = 0.0d;
        double fadeTo = 1.0d;
        Duration duration = Duration.seconds(1d);

        if (!forward) {
            fadeFrom = 1.0d;
            fadeTo = 0.0d;
            fromAngle = 720.0d;
            toAngle = 0.0d;
            duration = Duration.seconds(0.5d);
        }

        RotateTransition tt = new RotateTransition(duration, node);
        tt.setFromAngle(fromAngle);
        tt.setToAngle(toAngle);
        tt.setCycleCount(1);
        // Rotation and fade are started back to back, so they run at the same time.
        tt.play();

        FadeTransition fade = new FadeTransition(duration, node);
        fade.setFromValue(fadeFrom);
        fade.setToValue(fadeTo);
        fade.play();
    }


}
