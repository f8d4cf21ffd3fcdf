/*
 * Walks one first run as ordered steps that share the running program: the start with a name
 * argument, the splash, the language chooser, the character chooser, the tray icon and the
 * settings save. Each step begins on the scene the step before left, and the singletons it reads
 * carry over, so the order annotations must be kept. Fx.launch gives the run a fresh home, so no
 * stored settings exist.
 */
package com.melnevel.leprechaun;

import static com.melnevel.leprechaun.Fx.call;
import static com.melnevel.leprechaun.Fx.click;
import static com.melnevel.leprechaun.Fx.find;
import static com.melnevel.leprechaun.Fx.player;
import static com.melnevel.leprechaun.Fx.stage;
import static com.melnevel.leprechaun.Fx.texts;
import static com.melnevel.leprechaun.Fx.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnevel.leprechaun.application.configuration.UserConfiguration;
import com.melnevel.leprechaun.application.scene.MediaPlayerScene;
import com.melnevel.leprechaun.application.scene.SplashScene;
import com.melnevel.leprechaun.application.scene.components.CharacterChooserScene;
import com.melnevel.leprechaun.application.scene.components.LanguageChooserScene;
import com.melnevel.leprechaun.application.scene.components.SettingsScene;
import com.melnevel.pergono.language.LocalizationService;

import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;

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
 * A user's first run, with no stored settings, from the start with a name argument to the first
 * reminder.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FirstRunTest {

  static MediaView splashView;

  @BeforeAll
  static void start() {
    // The name=value argument sets the window title and tray tooltip checked in later steps.
    Fx.launch("applicationName=Demo");
    waitFor(() -> stage().getScene() instanceof SplashScene);
    // Captured once here, since later steps leave the splash scene; the first MediaView under its
    // root is the logo player.
    splashView = call(() -> find(stage().getScene().getRoot(), MediaView.class).get(0));
  }

  @Test
  @Order(1)
  void startNamesTheWindowAndPlaysTheSplash() {
    assertEquals("Demo", call(() -> stage().getTitle()));
    assertEquals(1, call(() -> stage().getIcons().size()));
    assertTrue(splashView.getMediaPlayer().getMedia().getSource().endsWith("images/mission_zero_logo.mp4"));
    // Once the logo is ready the splash window takes its size.
    waitFor(() -> stage().getScene() instanceof SplashScene && stage().getWidth() > 1 && stage().getHeight() > 1);
    waitFor(() -> splashView.getMediaPlayer().getStatus() == MediaPlayer.Status.PLAYING);
    // When the splash ends the language chooser replaces it, and the next step starts there.
    waitFor(() -> stage().getScene() instanceof LanguageChooserScene);
  }

  @Test
  @Order(2)
  void languageClickSetsLocaleAndOpensCharacterChooser() {
    List<Label> labels = call(() -> find(stage().getScene().getRoot(), Label.class));
    Set<String> names = new TreeSet<>();
    labels.forEach(label -> names.add(label.getText()));
    // Compared as sorted sets, so the chooser must show exactly the language keys as label texts,
    // in any order.
    assertEquals(new TreeSet<>(LocalizationService.getInstance().getPacks().keySet()), names);

    call(() -> {
      // The click runs inside call because the scene changes it causes must happen on the FX
      // thread; the checks below then read the results.
      click(labels.stream().filter(label -> label.getText().equals("Türkçe")).findFirst().orElseThrow());
      return null;
    });

    assertEquals("tr", Locale.getDefault().getLanguage());
    assertTrue(stage().getScene() instanceof CharacterChooserScene);
    assertTrue(call(() -> texts(stage().getScene().getRoot())).contains("Karakterinizi seçin"));
    // Choosing Turkish resets character and voice to Turkish's defaults, as RulesTest also
    // expects.
    assertEquals("eur.female", UserConfiguration.getInstance().getPreferredCharacter());
    assertEquals("female", UserConfiguration.getInstance().getAudioPreference());
  }

  @Test
  @Order(3)
  void pickedCharacterIsShownAndStored() {
    List<ImageView> tiles = call(() -> find(stage().getScene().getRoot(), ImageView.class));
    // Tiles follow the character order, male then female; the current one, female, is the second
    // and is drawn wider.
    assertEquals(160.0, tiles.get(1).getFitWidth(), "the current character is enlarged");
    assertEquals(120.0, tiles.get(0).getFitWidth());

    call(() -> {
      click(tiles.get(0));
      return null;
    });

    assertTrue(stage().getScene() instanceof MediaPlayerScene);
    // The video path is the chosen id, eur.male, with its dot turned into an underscore.
    assertTrue(player().getMediaPlayer().getMedia().getSource().endsWith("videos/eur_male.mp4"));
    assertTrue(call(() -> texts(player())).contains("Boyun çevirme"));
    // Reopening the store shows the choice was written, not only held in memory.
    Fx.restartPersistence();
    assertEquals("eur.male", UserConfiguration.getInstance().getPreferredCharacter());
  }

  @Test
  @Order(4)
  void trayIconBringsThePlayerBack() {
    // Fails rather than skips on a desktop without a tray.
    assertTrue(SystemTray.isSupported(), "the tests run with a system tray");
    TrayIcon[] icons = SystemTray.getSystemTray().getTrayIcons();
    assertEquals(1, icons.length);
    assertEquals("Demo", icons[0].getToolTip());
    Scene before = stage().getScene();

    // Fires the listeners directly on this thread, as an activation would, instead of clicking the
    // native icon.
    for (ActionListener listener : icons[0].getActionListeners()) {
      listener.actionPerformed(new ActionEvent(icons[0], ActionEvent.ACTION_PERFORMED, ""));
    }

    // A new player scene, not the one before, shows the icon brought the player back.
    waitFor(() -> stage().getScene() != before && stage().getScene() instanceof MediaPlayerScene);
  }

  @Test
  @Order(5)
  void saveWithNoSchedulerSchedulesEachExerciseTime() throws Exception {
    // No scheduler exists on a first run before the settings are saved.
    assertTrue(new StdSchedulerFactory().getAllSchedulers().isEmpty());
    Fx.clickMenu("BARS");
    assertTrue(stage().getScene() instanceof SettingsScene);

    Fx.clickMenu("SAVE");

    assertTrue(stage().getScene() instanceof MediaPlayerScene);
    Scheduler scheduler = new StdSchedulerFactory().getScheduler();
    List<String> crons = new ArrayList<>();
    // Each exercise time has its own trigger group, each holding a trigger for showMediaJob.
    for (String group : scheduler.getTriggerGroupNames()) {
      crons.add(((CronTrigger) scheduler.getTrigger(new TriggerKey("showMediaJob", group))).getCronExpression());
    }
    assertEquals(List.of(LocalTime.of(11, 0), LocalTime.of(15, 0)), UserConfiguration.getInstance().getExerciseTimes());
    // Quartz counts Sunday as 1, so 2,3,4,5,6 are Monday to Friday, the default working days; each
    // expression fires at second 0 of minute 0 of its hour.
    assertEquals(Set.of("0 0 11 ? * 2,3,4,5,6", "0 0 15 ? * 2,3,4,5,6"), Set.copyOf(crons));
    // The size check catches a duplicate that the set comparison would hide.
    assertEquals(2, crons.size());

    Fx.remind();
    assertFalse(stage().isIconified());
  }
}
