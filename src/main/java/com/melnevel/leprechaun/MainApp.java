/*
 * Runs a JavaFX desktop window that opens on a splash scene and then switches to either a language
 * chooser or a media player. main picks the application name from the arguments or the resource
 * bundle and calls launch, which leads to start on the FX thread. start styles the primary stage
 * as transparent, always on top and not resizable. It then starts two daemon threads: one sets up
 * scheduling after 500 ms, the other swaps the scene after 1000 ms. The static stage and
 * shouldShowSettings are shared between start and those threads, and any change to the stage
 * itself is passed back to the FX thread with Platform.runLater.
 */
package com.melnevel.leprechaun;

import com.melnevel.leprechaun.application.scene.MediaPlayerScene;
import com.melnevel.leprechaun.application.scene.SplashScene;
import com.melnevel.leprechaun.application.scene.components.ApplicationResource;
import com.melnevel.leprechaun.application.scene.components.CharacterResource;
import com.melnevel.leprechaun.application.scene.components.LanguageChooserScene;
import com.melnevel.leprechaun.application.state.ApplicationState;
import com.melnevel.leprechaun.service.PersistenceService;
import com.melnevel.leprechaun.service.SystemTrayService;
import com.melnevel.leprechaun.timer.SchedulerService;

import java.awt.SystemTray;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Optional;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.image.Image;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainApp extends Application {
  /**
   * True when no persisted settings exist. It picks the scene that follows the splash, and that
   * scene switch then flips it.
   */
  private static boolean shouldShowSettings;
  public static String applicationName = "Pergono";
  private static final Logger log = LoggerFactory.getLogger(MainApp.class);

  /**
   * Only arguments of the form applicationName=value override the name, and the last such argument
   * wins. Any exception while resolving the name or launching is logged and shown in a dialog with
   * its stack trace; the dialog only while the toolkit has not exited.
   */
  public static void main(String[] args) {
    try {
      boolean found = false;
      for (String string : args) {
        if (string.startsWith("applicationName")) {
          // Double quotes in the value become spaces rather than being removed, so
          // applicationName="My App" yields a name with a space at each end.
          applicationName = string.split("=")[1].replaceAll("\"", " ");
          found = true;
        }
      }
      // With no such argument, the name comes from the resource bundle key applicationName.
      if (!found)
        applicationName = ApplicationResource.getString("applicationName");
      launch(args);
    } catch (Exception e) {
      LoggerFactory.getLogger(MainApp.class).error(e.getMessage(), e);
      // The dialog's controls need the toolkit. The Java launcher starts it before main; any other
      // caller has not, so it is started here. Once the toolkit has exited, the log above is all.
      try {
        Platform.startup(() -> {
        });
      } catch (IllegalStateException toolkitStartedBefore) {
      }
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      e.printStackTrace(pw);
      String exceptionText = sw.toString();

      TextArea textArea = new TextArea(exceptionText);
      textArea.setEditable(false);
      textArea.setWrapText(true);

      // Set expandable Exception into the dialog pane.
      Label label = new Label("Hata bilgisi:");

      GridPane expContent = new GridPane();
      expContent.setMaxWidth(Double.MAX_VALUE);
      expContent.add(label, 0, 0);
      expContent.add(textArea, 0, 1);
      // Alert is built on the FX thread because the catch block may be running on some other
      // thread.
      Platform.runLater(new Runnable() {
        @Override
        public void run() {
          Alert alert =
              new Alert(Alert.AlertType.INFORMATION);
          alert
              .setTitle("Hata oluştu!");
          alert.setHeaderText(
              "Sistemde bir hata oluştu.");
          alert.getDialogPane().setExpandableContent(
              expContent);

          Optional<ButtonType> result =
              alert.showAndWait();
          // Pressing OK exits both the toolkit and the JVM, so the failed launch does not leave a
          // process running.
          if (result.get() == ButtonType.OK) {
            Platform.exit();
            System.exit(0);
          }

        }
      });
    }
  }

  private ApplicationState state =
      ApplicationState.SPLASHING;
  private boolean firstTime;
  StackPane root;
  /**
   * Holds the primary stage once start has run, and is null before that.
   */
  static Stage stage;

  @Override
  public void start(Stage stage) throws Exception {
    LoggerFactory.getLogger(MainApp.class).info("Locale is "
        + Locale.getDefault()
        .toString());
    LoggerFactory.getLogger(MainApp.class).info("Application name is " + applicationName);
    // A first run has nothing persisted, so settings are shown and persistence is not initialized
    // yet.
    shouldShowSettings = !PersistenceService.getInstance()
        .isPresent();
    if(!shouldShowSettings) {
      // Only returning users get the bottom-right positioning listeners.
      initializeStagePosition(stage);
      PersistenceService.getInstance()
          .initialize();
    }
    // Without this, hiding the stage during the scene swap could end the toolkit. The process ends
    // only through System.exit calls such as the close handler.
    Platform.setImplicitExit(false);
    CharacterResource.initResourceBundles();
    MainApp.stage = stage;
    SystemTrayService.getInstance(stage);
    firstTime = true;
    stage.setTitle(applicationName);

    stage.getIcons()
        .add(new Image(
            this.getClass().getClassLoader().getResource("images/Pergono.png")
                .toExternalForm()));

    stage.setScene(new SplashScene(stage));

    // Sleeps off the FX thread so the splash stays responsive, then passes scheduling back to the
    // FX thread because it receives the stage.
    Task<Object> task = new Task<Object>() {

      @Override
      protected Object call() throws Exception {
        Thread.sleep(500);
        Platform.runLater(() -> SchedulerService.getInstance()
            .scheduleBasedOnUserConfig(stage));
        return null;
      }
    };

    Task<Object> hideSplashTask = new Task<Object>() {

      @Override
      protected Object call() throws Exception {
        Thread.sleep(1000);
        // The stage is hidden before the scene is replaced and shown again afterwards, and the
        // flag is flipped after each switch.
        Platform.runLater(() -> {
          stage.hide();
          if (shouldShowSettings) {
            stage.setScene(new LanguageChooserScene(stage, true));
            stage.show();
            shouldShowSettings = false;
          }else {
            stage.setScene(new MediaPlayerScene(stage));
            stage.show();
            shouldShowSettings = true;
          }
        });
        return null;
      }
    };

    // Closing the window ends the whole JVM, including the daemon threads and any scheduled work.
    stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
      @Override
      public void handle(WindowEvent event) {
        System.exit(0);
      }
    });
    Thread thread = new Thread(task);
    // Daemon threads do not keep the JVM alive if it is asked to exit during the splash delays.
    thread.setDaemon(true);
    thread.start();
    Thread hideSplashThread = new Thread(hideSplashTask);
    hideSplashThread.setDaemon(true);
    hideSplashThread.start();
    setStageAlwaysOnTop(stage, true);
    // initStyle must run before the first show, or it throws IllegalStateException, so this call
    // has to come before stage.show().
    setTransparentWindowAndNoMenu(stage);
    stage.show();

  }
  
  /**
   * Keeps the stage against the right edge of the primary screen and just above the area the
   * taskbar reserves, recomputing on every width or height change. For example, with bounds
   * 1920x1080, visual bounds 1920x1040 and a 400x300 stage, x = 1920 - 400 = 1520 and y = 1080 -
   * (300 + 40) = 740.
   */
  private void initializeStagePosition(Stage stage) {
    ChangeListener<Number> stageSizeListener = new ChangeListener<Number>() {
      @Override
      public void changed(ObservableValue<? extends Number> observable, Number oldValue,
          Number newValue) {
        Rectangle2D primaryScreenBounds = Screen.getPrimary()
            .getBounds();
        Rectangle2D visualScreenBounds = Screen.getPrimary()
            .getVisualBounds();
        double w = visualScreenBounds.getWidth() / 3;
        double h = visualScreenBounds.getHeight() / 2;
        stage.getScene()
            .getRoot().maxWidth(w);
        stage.getScene()
            .getRoot().maxHeight(h);
        // Until the stage has a positive size, the fallback is one third of the visual width and
        // half of the visual height.
        if (stage.getHeight() > 0) {
          h = stage.getHeight();
        }
        if (stage.getWidth() > 0) {
          w = stage.getWidth();
        }
        stage.setX(primaryScreenBounds.getMinX() + primaryScreenBounds.getWidth() - w);
        stage.setY(primaryScreenBounds.getHeight() - (h
            + (primaryScreenBounds.getHeight() - visualScreenBounds.getHeight())));
      }
    };
    stage.widthProperty()
        .addListener(stageSizeListener);
    stage.heightProperty()
        .addListener(stageSizeListener);
  }


  protected void setTransparentWindowAndNoMenu(Stage stage) {
    stage.initStyle(StageStyle.UNDECORATED);
    // Each initStyle call replaces the previous one, so TRANSPARENT is the style in effect, and it
    // also has no decorations.
    stage.initStyle(StageStyle.TRANSPARENT);
  }

  protected void setStageAlwaysOnTop(Stage stage, boolean onTop) {
    stage.setAlwaysOnTop(onTop);
    stage.setResizable(false);
  }
  
  public void showProgramIsMinimizedMsg() {
     
  }

  private void hide(final Stage stage) {
    // On the FX thread, the stage is minimized when an AWT system tray is available; otherwise the
    // JVM exits.
    Platform.runLater(() -> {
      if (SystemTray.isSupported()) {
        stage.setIconified(true);
        showProgramIsMinimizedMsg();
      } else {
        System.exit(0);
      }
    });
  }
}
