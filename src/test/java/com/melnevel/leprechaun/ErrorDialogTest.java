/*
 * Checks that a malformed start argument shows an error dialog holding the stack trace, with or
 * without a running toolkit, and that no stage is made.
 */
package com.melnevel.leprechaun;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.DialogPane;
import javafx.scene.control.TextArea;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

class ErrorDialogTest {

  /**
   * Counts showing dialogs whose expandable text area holds the exception; the first dialog stays
   * open, so after the second call the count must reach two.
   */
  static long dialogs() {
    return Window.getWindows().stream().filter(window -> window.isShowing()
        && window.getScene().getRoot() instanceof DialogPane
        && ((TextArea) Fx.find(((DialogPane) window.getScene().getRoot()).getExpandableContent(), TextArea.class)
            .get(0)).getText().contains("ArrayIndexOutOfBoundsException")).count();
  }

  @Test
  void badArgumentShowsTheErrorDialogWithTheStackTrace() {
    // Called with no toolkit running, main starts it for the dialog.
    PergonoMain.main(new String[] {"applicationName"});
    Fx.waitFor(() -> dialogs() == 1);

    // The Java launcher starts the toolkit before main when the start class is an Application.
    PergonoMain.main(new String[] {"applicationName"});
    Fx.waitFor(() -> dialogs() == 2);
    assertTrue(MainApp.stage == null, "the program did not start");
  }
}
