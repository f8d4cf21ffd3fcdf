package com.melnevel.leprechaun;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.application.Platform;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextArea;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

class ErrorDialogTest {

  @Test
  void badArgumentShowsTheErrorDialogWithTheStackTrace() {
    // The Java launcher starts the toolkit before main when the start class is an Application.
    Platform.startup(() -> {
    });
    PergonoMain.main(new String[] {"applicationName"});

    Fx.waitFor(() -> Window.getWindows().stream().anyMatch(window -> window.isShowing()
        && window.getScene().getRoot() instanceof DialogPane
        && ((TextArea) Fx.find(((DialogPane) window.getScene().getRoot()).getExpandableContent(), TextArea.class)
            .get(0)).getText().contains("ArrayIndexOutOfBoundsException")));
    assertTrue(MainApp.stage == null, "the program did not start");
  }
}
