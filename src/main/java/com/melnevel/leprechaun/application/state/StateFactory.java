/*
 * Lazily created singleton that maps the current application state to its successor and to the
 * scene for that state. transitionState hides the stored current scene, works out the next state,
 * then asks getStateScene for that state's scene.
 */
package com.melnevel.leprechaun.application.state;

import com.melnevel.leprechaun.application.scene.AbstractLeprechaunScene;
import com.melnevel.leprechaun.application.scene.SplashScene;

import javafx.stage.Stage;

public class StateFactory {

    /**
     * Created on the first getInstance call and reused after that.
     */
    static StateFactory instance;

    protected StateFactory() {}

    public static StateFactory getInstance() {
        if (instance == null)
            instance = new StateFactory();
        return instance;
    }

    ApplicationState currentState;
    AbstractLeprechaunScene currentScene;

    /**
     * currentScene and currentState must be set before this call, or hide() or getNextState fails
     * with a NullPointerException.
     */
    public AbstractLeprechaunScene transitionState(Stage stage) {
        currentScene.hide();
        AbstractLeprechaunScene nextScene = getStateScene(getNextState(currentState), stage);
        return nextScene;
    }

    /**
     * Only SPLASHING yields a scene. RUNNING and SLEEP fall through to return null, and
     * JUSTSTARTED reaches the throw.
     */
    protected AbstractLeprechaunScene getStateScene(ApplicationState state,Stage stage) {
        if (state.equals(ApplicationState.SPLASHING))
            return SplashScene.getInstance(stage);
        else if (state.equals(ApplicationState.RUNNING)) {

        } else if (state.equals(ApplicationState.SLEEP)) {

        } else {
            throw new RuntimeException("Scene unknown");
        }
        return null;
    }

    /**
     * Cycle: SPLASHING → JUSTSTARTED → SLEEP → RUNNING → SLEEP → RUNNING and so on. Every enum
     * value is matched, and a null argument throws a NullPointerException.
     */
    protected ApplicationState getNextState(ApplicationState currentState) {
        if (currentState.equals(ApplicationState.SPLASHING)) {
            return ApplicationState.JUSTSTARTED;
        } else if (currentState.equals(ApplicationState.JUSTSTARTED)) {
            return ApplicationState.SLEEP;
        } else if (currentState.equals(ApplicationState.SLEEP)) {
            return ApplicationState.RUNNING;
        } else if (currentState.equals(ApplicationState.RUNNING)) {
            return ApplicationState.SLEEP;
        } else
            throw new RuntimeException("Next state unknown");
    }
}
