/*
 * Runs ordered steps on one player of a returning Turkish user whose stored character, eur.male,
 * is not Turkish's default. Steps share the exercise position, the scene and the window state the
 * step before left, so each trace below starts where the last one ended. Titles are matched in
 * Turkish because the stored locale is applied at the start.
 */
package com.melnevel.leprechaun;

import static com.melnevel.leprechaun.Fx.call;
import static com.melnevel.leprechaun.Fx.clickMenu;
import static com.melnevel.leprechaun.Fx.click;
import static com.melnevel.leprechaun.Fx.find;
import static com.melnevel.leprechaun.Fx.icon;
import static com.melnevel.leprechaun.Fx.play;
import static com.melnevel.leprechaun.Fx.player;
import static com.melnevel.leprechaun.Fx.remind;
import static com.melnevel.leprechaun.Fx.stage;
import static com.melnevel.leprechaun.Fx.texts;
import static com.melnevel.leprechaun.Fx.waitFor;
import static com.melnevel.leprechaun.Fx.windowTexts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnevel.leprechaun.application.configuration.UserConfiguration;
import com.melnevel.leprechaun.application.scene.MediaPlayerScene;
import com.melnevel.leprechaun.application.scene.components.MediaPlayerContainerPane;
import com.melnevel.leprechaun.application.scene.components.SubtitlePane;
import com.melnevel.leprechaun.eventhandler.menu.ShowSubtitleEventHandler;
import com.melnevel.leprechaun.eventhandler.menu.VolumeMenuIconEventHandler;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.util.Locale;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.media.MediaPlayer.Status;
import javafx.stage.PopupWindow;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * The player of a returning Turkish user who picked the character that is not Turkish's default.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlayerTest {

  @BeforeAll
  static void start() {
    // The settings are stored before the start; startReturning then sets the US locale, so only
    // the stored one can bring Turkish back.
    Fx.startReturning(new Locale("tr"), () -> {
      UserConfiguration.getInstance().setSelectedLocaleFromName("Türkçe");
      UserConfiguration.getInstance().setPreferredCharacter("eur.male");
    });
  }

  static boolean shows(String title) {
    // Reads nodes, so it must run on the FX thread, hence inside call.
    return texts(player()).contains(title);
  }

  @Test
  @Order(1)
  void returningStartAppliesStoredSettingsAndSchedules() throws Exception {
    assertEquals(new Locale("tr"), Locale.getDefault());
    assertTrue(player().getMediaPlayer().getMedia().getSource().endsWith("videos/eur_male.mp4"));
    assertTrue(call(() -> shows("Boyun çevirme")));
    // Two trigger groups, one per default exercise time, show that the start scheduled the
    // reminders.
    assertEquals(2, new StdSchedulerFactory().getScheduler().getTriggerGroupNames().size());
  }

  @Test
  @Order(2)
  void previousAndNextWrapAround() {
    // From the first exercise, left wraps to the eighth, right goes back to the first, then on to
    // the second.
    clickMenu("ARROW_LEFT");
    assertTrue(call(() -> shows("Derin nefes")));
    clickMenu("ARROW_RIGHT");
    assertTrue(call(() -> shows("Boyun çevirme")));
    clickMenu("ARROW_RIGHT");
    assertTrue(call(() -> shows("Omuz çevirme")));
  }

  @Test
  @Order(3)
  void playStartsVideoAndVoiceAndTheEndLoadsTheNextExercise() {
    // Turns sound on before play, which waits for the voice as well as the video.
    UserConfiguration.getInstance().setPlaySound(true);
    MediaPlayerContainerPane container = player();
    play(container);

    // When the second exercise ends, the player moves on to the third without a click.
    waitFor(() -> shows("Kol esnetme"));
  }

  @Test
  @Order(4)
  void theEndOfTheEighthCompletesTheBatch() {
    // Three steps left from the third: second, first, then the eighth by wrap-around.
    for (int i = 0; i < 3; i++) {
      clickMenu("ARROW_LEFT");
    }
    assertTrue(call(() -> shows("Derin nefes")));
    play(player());

    // The completion notice shows in a window of its own, hence windowTexts; finishing also
    // minimises the stage.
    waitFor(() -> windowTexts().contains("Tebrikler, egzersizler tamamlandı!"));
    assertTrue(stage().isIconified());
  }

  @Test
  @Order(5)
  void completeStopsThePlayersAndTheNextBatchStartsAtOne() throws Exception {
    // After a completed batch the reminder opens the first exercise again.
    remind();
    assertTrue(call(() -> shows("Boyun çevirme")));
    clickMenu("ARROW_RIGHT");
    MediaPlayerContainerPane container = player();
    play(container);

    // CHECK ends the batch early: the stage is minimised, both players stop, and the next reminder
    // again starts at the first exercise.
    clickMenu("CHECK");

    assertTrue(stage().isIconified());
    waitFor(() -> container.getMediaPlayer().getStatus() == Status.STOPPED
        && container.getAudioPlayer().getStatus() == Status.STOPPED);
    remind();
    assertTrue(call(() -> shows("Boyun çevirme")));
    assertFalse(stage().isIconified());
  }

  @Test
  @Order(6)
  void snoozeNotifiesStopsMinimisesAndBringsThePlayerBack() {
    // Zero minutes lets the snoozed reminder be awaited without a real delay.
    UserConfiguration.getInstance().setSnoozeTimeInMins(0);
    Scene before = stage().getScene();
    MediaPlayerContainerPane container = player();
    play(container);

    // The click and the read share one FX call, so the notice is checked while it still shows.
    assertTrue(call(() -> {
      click(icon(before.getRoot(), "CLOCK_ALT"));
      return windowTexts().contains("0 dakika ertelendi.");
    }));

    // Snoozing empties the old scene's root.
    assertTrue(((Pane) before.getRoot()).getChildren().isEmpty());
    assertTrue(stage().isIconified());
    waitFor(() -> container.getMediaPlayer().getStatus() == Status.STOPPED
        && container.getAudioPlayer().getStatus() == Status.STOPPED);
    // The reminder returns as a new scene with the window restored.
    waitFor(() -> stage().getScene() != before && stage().getScene() instanceof MediaPlayerScene);
    assertFalse(stage().isIconified());
  }

  @Test
  @Order(7)
  void dragMovesTheBroughtBackWindowAndEscapeMinimisesIt() {
    double x = stage().getX();
    double y = stage().getY();
    Node root = stage().getScene().getRoot();

    call(() -> {
      // Press at (x+50, y+60), drag to (x+90, y+30): the window keeps its offset of (-50, -60)
      // from the pointer, so it lands at (x+40, y-30).
      Event.fireEvent(root, mouse(MouseEvent.MOUSE_PRESSED, x + 50, y + 60));
      Event.fireEvent(root, mouse(MouseEvent.MOUSE_DRAGGED, x + 90, y + 30));
      return null;
    });
    assertEquals(x + 40, stage().getX(), 0.01);
    assertEquals(y - 30, stage().getY(), 0.01);

    // A showing notification takes the Escape for itself.
    waitFor(() -> Window.getWindows().stream().noneMatch(window -> window instanceof PopupWindow));
    call(() -> {
      // Escape pressed on the root minimises the window.
      Event.fireEvent(root, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ESCAPE, false, false, false, false));
      return null;
    });
    assertTrue(stage().isIconified());
  }

  /**
   * Only the screen coordinates matter to the drag; the primary button is marked down.
   */
  static MouseEvent mouse(javafx.event.EventType<MouseEvent> type, double screenX, double screenY) {
    return new MouseEvent(type, 0, 0, screenX, screenY, MouseButton.PRIMARY, 1,
        false, false, false, false, true, false, false, false, false, false, null);
  }

  @Test
  @Order(8)
  void subtitleAndVolumeHandlersToggle() {
    MediaPlayerContainerPane container = player();
    // The handlers are built here and called with a null event, so their toggling is tested apart
    // from the menu icons.
    ShowSubtitleEventHandler subtitles = new ShowSubtitleEventHandler(stage(), container);
    VolumeMenuIconEventHandler volume = new VolumeMenuIconEventHandler(container.getAudioPlayer());
    FontAwesomeIconView volumeIcon = new FontAwesomeIconView();
    volume.setNode(volumeIcon);

    call(() -> {
      // Starting from subtitles shown and an unmuted voice, one call hides the subtitle pane,
      // clears the setting, mutes and sets VOLUME_OFF; the second call restores all four.
      subtitles.handle(null);
      volume.handle(null);
      return null;
    });
    assertTrue(find(container, SubtitlePane.class).isEmpty());
    assertFalse(UserConfiguration.getInstance().isVideoSubtitleDisplayed());
    assertTrue(container.getAudioPlayer().isMute());
    assertEquals("VOLUME_OFF", volumeIcon.getGlyphName());

    call(() -> {
      subtitles.handle(null);
      volume.handle(null);
      return null;
    });
    assertEquals(1, find(container, SubtitlePane.class).size());
    assertTrue(UserConfiguration.getInstance().isVideoSubtitleDisplayed());
    assertFalse(container.getAudioPlayer().isMute());
    assertEquals("VOLUME_UP", volumeIcon.getGlyphName());
  }
}
