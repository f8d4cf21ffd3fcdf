/*
 * Drives the program from test threads. launch and startReturning start it in a fresh home, call
 * runs code on the FX thread and hands back its result, waitFor polls a condition there, and find,
 * texts, icon and click reach nodes of the live scene. Helpers that wait must themselves run off
 * the FX thread, and static state such as MainApp.stage and the service singletons carries over
 * between calls in one JVM.
 */
package com.melnevel.leprechaun;

import com.melnevel.leprechaun.application.configuration.UserConfiguration;
import com.melnevel.leprechaun.application.scene.MediaPlayerScene;
import com.melnevel.leprechaun.application.scene.components.MediaPlayerContainerPane;
import com.melnevel.leprechaun.service.PersistenceService;

import de.jensd.fx.glyphs.GlyphIcon;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Labeled;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.media.MediaPlayer.Status;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.mapdb.DB;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Test helper: starts the program, runs code on the FX thread, waits, finds nodes and clicks them.
 */
public final class Fx {

  private Fx() {
  }

  public static Stage stage() {
    return MainApp.stage;
  }

  /** Runs the program's main in the background, as a user's start does, and waits for its stage. */
  public static Stage launch(String... args) {
    newHome();
    // Main runs on its own daemon thread so this thread can poll, and so a program still running
    // does not keep the JVM alive.
    Thread thread = new Thread(() -> PergonoMain.main(args));
    thread.setDaemon(true);
    thread.start();
    // Polls at most 400 times at 50 ms, about 20 seconds, for the stage to exist before waiting
    // for it to show.
    for (int i = 0; MainApp.stage == null && i < 400; i++) {
      sleep(50);
    }
    waitFor(() -> MainApp.stage.isShowing());
    return MainApp.stage;
  }

  /**
   * Stores settings as an earlier run would (locale first, then defaults and the given changes),
   * then starts the program on them as a new run does and waits for the player.
   */
  public static Stage startReturning(Locale locale, Runnable changes) {
    newHome();
    Locale.setDefault(locale);
    // Platform.startup throws if the toolkit already runs, so this can start only the first
    // program of a JVM.
    Platform.startup(() -> {
    });
    call(() -> {
      // Written on the FX thread in this order: open the store, apply the caller's changes, then
      // store them with updateData.
      PersistenceService.getInstance().initialize();
      changes.run();
      PersistenceService.getInstance().updateData();
      return null;
    });
    // Reopening the store and dropping the configuration force the start to read everything back
    // from disk.
    restartPersistence();
    UserConfiguration.setInstance(null);
    // With another default locale set, a start that shows the stored language must have read it
    // from the settings.
    Locale.setDefault(Locale.US);
    call(() -> {
      new MainApp().start(new Stage());
      return null;
    });
    waitFor(() -> stage().getScene() instanceof MediaPlayerScene);
    return stage();
  }

  /** Gives this test class's run a home of its own, so that it starts with no stored settings. */
  static void newHome() {
    try {
      // Makes the current home if needed, then a new temp folder inside it; calls nest, so /h
      // becomes /h/run1, then /h/run1/run2.
      Path base = Files.createDirectories(Path.of(System.getProperty("user.home")));
      System.setProperty("user.home", Files.createTempDirectory(base, "run").toString());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** Closes the settings store and reads it back with a new PersistenceService, as a restart. */
  public static void restartPersistence() {
    call(() -> {
      // Reflection reaches the private store and singleton fields; the store is closed first to
      // free its file lock, which a second open would meet.
      Field db = PersistenceService.class.getDeclaredField("db");
      db.setAccessible(true);
      ((DB) db.get(PersistenceService.getInstance())).close();
      Field instance = PersistenceService.class.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
      PersistenceService.getInstance().initialize();
      return null;
    });
  }

  /**
   * Queues the callable on the FX thread and waits up to 30 seconds; a throw or a timeout becomes
   * an AssertionError. Called on the FX thread itself it would block the queue it waits on and
   * fail at the timeout.
   */
  public static <T> T call(Callable<T> callable) {
    CompletableFuture<T> result = new CompletableFuture<>();
    Platform.runLater(() -> {
      try {
        result.complete(callable.call());
      } catch (Throwable e) {
        result.completeExceptionally(e);
      }
    });
    try {
      return result.get(30, TimeUnit.SECONDS);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  public static void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 20000;
    // Each check runs on the FX thread and is tried before the deadline is, with 50 ms between
    // checks and a 20-second limit.
    while (!call(condition::getAsBoolean)) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("condition not met in time");
      }
      sleep(50);
    }
  }

  public static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  public static void click(Node node) {
    // Fires a primary single click at 0,0 straight at the node, with no picking by position, so
    // the handlers run whatever covers the node.
    Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
        false, false, false, false, false, false, false, false, false, true, null));
  }

  public static <T extends Node> List<T> find(Node root, Class<T> type) {
    List<T> found = new ArrayList<>();
    // Walks depth first, each parent before its children in child order, so indices into the
    // result follow the scene's child order.
    if (type.isInstance(root)) {
      found.add(type.cast(root));
    }
    if (root instanceof Parent) {
      for (Node child : ((Parent) root).getChildrenUnmodifiable()) {
        found.addAll(find(child, type));
      }
    }
    return found;
  }

  /** The texts shown by the node and everything under it. */
  public static List<String> texts(Node root) {
    List<String> texts = new ArrayList<>();
    find(root, Text.class).forEach(text -> texts.add(text.getText()));
    find(root, Labeled.class).forEach(labeled -> texts.add(labeled.getText()));
    return texts;
  }

  /** The texts of every window that shows, popups and notifications included. */
  public static List<String> windowTexts() {
    List<String> texts = new ArrayList<>();
    for (Window window : Window.getWindows()) {
      // Includes popups and notification windows, which a search under the stage's scene would
      // miss; windows without a scene are skipped.
      if (window.isShowing() && window.getScene() != null) {
        texts.addAll(texts(window.getScene().getRoot()));
      }
    }
    return texts;
  }

  public static GlyphIcon<?> icon(Node root, String glyphName) {
    return find(root, GlyphIcon.class).stream().filter(icon -> glyphName.equals(icon.getGlyphName()))
        .findFirst().orElseThrow();
  }

  public static void clickMenu(String glyphName) {
    call(() -> {
      // Looks up the icon in whatever scene the stage shows at the moment of the call.
      click(icon(stage().getScene().getRoot(), glyphName));
      return null;
    });
  }

  /** Clicks the play icon and waits until the video and the voice play. */
  public static void play(MediaPlayerContainerPane container) {
    call(() -> {
      click(find(container, GlyphIcon.class).stream()
          .filter(icon -> icon.getStyleClass().contains("media-play-icon")).findFirst().orElseThrow());
      return null;
    });
    waitFor(() -> container.getMediaPlayer().getStatus() == Status.PLAYING
        && container.getAudioPlayer().getStatus() == Status.PLAYING);
  }

  /** Brings the player back as a reminder does, and waits for it. */
  public static void remind() throws Exception {
    Scene before = stage().getScene();
    // Fires the job of the first time's group, showMedia0, at once instead of at its cron time; a
    // save or a start must have scheduled it.
    new StdSchedulerFactory().getScheduler().triggerJob(new JobKey("showMediaJob", "showMedia0"));
    waitFor(() -> stage().getScene() != before && stage().getScene() instanceof MediaPlayerScene);
  }

  public static MediaPlayerContainerPane player() {
    // Assumes the player scene's root is a BorderPane with the player pane in its center.
    return (MediaPlayerContainerPane) ((BorderPane) stage().getScene().getRoot()).getCenter();
  }
}
