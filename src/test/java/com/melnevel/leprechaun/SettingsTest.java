/*
 * Drives the settings screen end to end: open it from the player, switch language, change every
 * choice, save, then go back and cancel quitting. The tests share one stage and the
 * UserConfiguration singleton, so they must run in their @Order, each starting where the last one
 * stopped. The third test's choices are what the fourth saves, schedules and reloads, and the
 * fifth starts on the player scene that the save showed. Node changes go through call, and waitFor
 * polls for effects that appear later.
 */
package com.melnevel.leprechaun;

import static com.melnevel.leprechaun.Fx.call;
import static com.melnevel.leprechaun.Fx.clickMenu;
import static com.melnevel.leprechaun.Fx.find;
import static com.melnevel.leprechaun.Fx.player;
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
import com.melnevel.leprechaun.application.scene.components.MediaResolver;
import com.melnevel.leprechaun.application.scene.components.SettingsScene;

import de.jensd.fx.glyphs.GlyphIcon;

import java.time.LocalTime;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ToggleButton;
import javafx.scene.image.ImageView;
import javafx.scene.media.MediaPlayer.Status;
import javafx.stage.Window;

import jfxtras.scene.control.LocalTimeTextField;

import org.controlsfx.control.ToggleSwitch;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * The settings of a returning English user with the default settings and the sound on.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsTest {

  @BeforeAll
  static void start() {
    // Sound starts on, so that the third test turning the second switch off is a real change and
    // assertFalse(isPlaySound) can fail.
    Fx.startReturning(Locale.US, () -> UserConfiguration.getInstance().setPlaySound(true));
  }

  static Node root() {
    // The scene is read again on every call because changing the language and saving both replace
    // it.
    return stage().getScene().getRoot();
  }

  static <T extends Node> T withText(Class<T> type, String text) {
    // Returns the first node of that type whose texts include the text; if none matches,
    // orElseThrow fails the calling test.
    return find(root(), type).stream().filter(node -> texts(node).contains(text)).findFirst().orElseThrow();
  }

  @SuppressWarnings("unchecked")
  static void chooseLanguage(String language) {
    // The old scene is kept so the check below can prove that a new SettingsScene was built, not
    // just the old one relabelled.
    Scene before = stage().getScene();
    call(() -> {
      // The first ComboBox on the settings screen is the language chooser; the raw ComboBox type
      // is why the warning is suppressed.
      find(root(), ComboBox.class).get(0).setValue(language);
      return null;
    });
    assertTrue(stage().getScene() != before && stage().getScene() instanceof SettingsScene);
  }

  @Test
  @Order(1)
  void barsIconStopsThePlayersAndOpensSettings() {
    MediaPlayerContainerPane container = player();
    Fx.play(container);

    clickMenu("BARS");

    assertTrue(stage().getScene() instanceof SettingsScene);
    // Player status changes arrive asynchronously in JavaFX, so both players are polled until they
    // report STOPPED.
    waitFor(() -> container.getMediaPlayer().getStatus() == Status.STOPPED
        && container.getAudioPlayer().getStatus() == Status.STOPPED);

    // Shown at startup, the settings offer save alone: no back and no close.
    Node startup = call(() -> new SettingsScene(stage(), true).getRoot());
    // Comparing to a one-element list checks that SAVE is the only glyph on a scene built with
    // true, so no back and no close icon.
    assertEquals(List.of("SAVE"), call(() -> find(startup, GlyphIcon.class).stream().map(GlyphIcon::getGlyphName).toList()));
  }

  @Test
  @Order(2)
  void languageChangeRebuildsSettingsWithThatLanguagesDefaults() {
    chooseLanguage("Türkçe");
    assertEquals("tr", Locale.getDefault().getLanguage());
    assertTrue(call(() -> texts(root())).contains("Dil"));
    assertFalse(call(() -> texts(root())).contains("Ses"), "Turkish has one voice: no voice row");
    // Switching to Turkish also resets the voice and character to that language's defaults, here
    // female.
    assertEquals("eur.female", UserConfiguration.getInstance().getPreferredCharacter());
    assertEquals("female", UserConfiguration.getInstance().getAudioPreference());

    chooseLanguage("English");
    assertTrue(call(() -> texts(root())).contains("Voice"));
    // Switching back to English resets them to male, which the third test then changes.
    assertEquals("eur.male", UserConfiguration.getInstance().getPreferredCharacter());
    assertEquals("male", UserConfiguration.getInstance().getAudioPreference());
  }

  @Test
  @Order(3)
  void eachChoiceWritesTheConfiguration() {
    UserConfiguration config = UserConfiguration.getInstance();
    call(() -> {
      List<ToggleSwitch> switches = find(root(), ToggleSwitch.class);
      // By assertChosen, the first switch controls video subtitles and the second controls sound.
      switches.get(0).setSelected(false);
      switches.get(1).setSelected(false);
      withText(ToggleButton.class, "Female").fire();
      withText(ToggleButton.class, "10 min").fire();
      // The second image picks the eur.female character, replacing the eur.male default that
      // English set in the previous test.
      Fx.click(find(root(), ImageView.class).get(1));
      withText(CheckBox.class, "Sunday").fire();
      // Only the first time changes; the second stays at 15:00, as assertChosen expects.
      find(root(), LocalTimeTextField.class).get(0).setLocalTime(LocalTime.of(9, 30));
      return null;
    });

    assertChosen(config);
  }

  /** What eachChoiceWritesTheConfiguration chose. */
  static void assertChosen(UserConfiguration config) {
    assertFalse(config.isVideoSubtitleDisplayed());
    assertFalse(config.isPlaySound());
    assertEquals("female", config.getAudioPreference());
    assertEquals(10, config.getSnoozeTimeInMins());
    assertEquals("eur.female", config.getPreferredCharacter());
    // Day 1 is Sunday, matching Quartz numbering in the cron days checked after saving.
    assertTrue(config.getWorkingOnDays().get(1));
    assertEquals(List.of(LocalTime.of(9, 30), LocalTime.of(15, 0)), config.getExerciseTimes());
  }

  @Test
  @Order(4)
  void saveRebuildsThePlayerReschedulesAndPersists() throws Exception {
    clickMenu("SAVE");

    assertTrue(stage().getScene() instanceof MediaPlayerScene);
    assertTrue(player().getMediaPlayer().getMedia().getSource().endsWith("videos/eur_female.mp4"));
    assertTrue(MediaResolver.getInstance().getCurrent().getAudioFileIdentifier().endsWith(".female"));
    Scheduler scheduler = new StdSchedulerFactory().getScheduler();
    // Each exercise time gets its own trigger, showMedia0 and showMedia1. A set is compared so the
    // check doesn't depend on which trigger holds which time. Days 1 to 6 are Sunday to Friday in
    // Quartz, so the Sunday ticked earlier is included.
    assertEquals(Set.of("0 30 9 ? * 1,2,3,4,5,6", "0 0 15 ? * 1,2,3,4,5,6"), Set.of(
        ((CronTrigger) scheduler.getTrigger(new TriggerKey("showMediaJob", "showMedia0"))).getCronExpression(),
        ((CronTrigger) scheduler.getTrigger(new TriggerKey("showMediaJob", "showMedia1"))).getCronExpression()));

    // Reloading from storage and checking the same choices again proves they were saved, not just
    // held in memory.
    Fx.restartPersistence();
    assertChosen(UserConfiguration.getInstance());
    // The test started with Locale.US, but picking English in the second test stores the
    // language-only Locale.ENGLISH.
    assertEquals(Locale.ENGLISH, UserConfiguration.getInstance().getSelectedLocale());
  }

  @Test
  @Order(5)
  void backShowsThePlayerAndQuitCanBeCancelled() {
    clickMenu("BARS");
    clickMenu("REPLY");
    assertTrue(stage().getScene() instanceof MediaPlayerScene);

    clickMenu("BARS");
    clickMenu("WINDOW_CLOSE_ALT");

    // The quit confirmation opens in a window of its own, so its texts are polled across all
    // windows.
    waitFor(() -> windowTexts().containsAll(List.of("Do you want to quit?", "Quit", "Cancel")));
    call(() -> {
      for (Window window : Window.getWindows()) {
        // Any button labelled Cancel in any open window is fired, because the dialog's window is
        // not known by reference.
        find(window.getScene().getRoot(), Button.class).stream()
            .filter(button -> "Cancel".equals(button.getText())).forEach(Button::fire);
      }
      return null;
    });
    assertTrue(stage().isShowing());
    assertTrue(stage().getScene() instanceof SettingsScene);
  }
}
