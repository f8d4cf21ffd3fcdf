/*
 * Checks rules without starting the program: the toolkit starts bare, English defaults are built
 * and the character bundles loaded once, and each test then works on the shared singletons
 * directly. Each test sets up the configuration values it reads, so none of them depends on
 * another's changes.
 */
package com.melnevel.leprechaun;

import static com.melnevel.leprechaun.Fx.call;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnevel.leprechaun.application.configuration.UserConfiguration;
import com.melnevel.leprechaun.application.scene.components.CharacterResource;
import com.melnevel.leprechaun.application.scene.components.HourTextField;
import com.melnevel.leprechaun.application.scene.components.LanguageResource;
import com.melnevel.leprechaun.application.scene.components.MediaResolver;
import com.melnevel.leprechaun.service.PersistenceService;
import com.melnevel.leprechaun.timer.SchedulerService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javafx.application.Platform;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mapdb.DB;
import org.mapdb.DBException;
import org.mapdb.DBMaker;
import org.quartz.CronTrigger;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * The rules the program rests on: defaults per language, the exercise order, the reminder's cron
 * expression and the hour field.
 */
class RulesTest {

  @BeforeAll
  static void start() {
    // Starts the FX toolkit without an Application, so node and stage code can run on its thread.
    Platform.startup(() -> {
    });
    call(() -> defaultsFor(Locale.ENGLISH));
    CharacterResource.initResourceBundles();
  }

  static UserConfiguration defaultsFor(Locale locale) {
    // Defaults differ by locale, so the locale and its bundle are set before the configuration is
    // rebuilt from scratch.
    Locale.setDefault(locale);
    LanguageResource.initResourceBundle();
    UserConfiguration.setInstance(null);
    UserConfiguration.initializeDefaultWithValues();
    return UserConfiguration.getInstance();
  }

  @Test
  void defaultsFollowTheLanguageAndItsVoices() {
    UserConfiguration english = call(() -> defaultsFor(Locale.ENGLISH));
    // Day keys follow Quartz numbering, 1 for Sunday, so days 1 and 7 are off and Monday to Friday
    // are working days.
    assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), List.copyOf(english.getWorkingOnDays().keySet()));
    assertEquals(List.of(false, true, true, true, true, true, false), List.copyOf(english.getWorkingOnDays().values()));
    assertEquals(List.of(LocalTime.of(11, 0), LocalTime.of(15, 0)), english.getExerciseTimes());
    assertEquals(30, english.getSnoozeTimeInMins());
    assertFalse(english.isPlaySound());
    assertTrue(english.isVideoSubtitleDisplayed());
    assertEquals("eur.male", english.getPreferredCharacter());
    assertTrue(english.isAudioMultipleOptioned());
    assertEquals("male", english.getAudioPreference());
    assertEquals("English", english.getSelectedLocaleName());

    UserConfiguration turkish = call(() -> defaultsFor(new Locale("tr")));
    assertEquals("eur.female", turkish.getPreferredCharacter());
    assertFalse(turkish.isAudioMultipleOptioned());
    assertEquals("female", turkish.getAudioPreference());
    assertEquals("Türkçe", turkish.getSelectedLocaleName());

    // The locale name is worked out from the current default locale, not stored, so a locale
    // without a pack makes the getter throw.
    Locale.setDefault(Locale.GERMAN);
    assertThrows(RuntimeException.class, turkish::getSelectedLocaleName);
  }

  @Test
  void exercisesGoByOrderAndWrapAround() {
    // Trace: previous first gives 1, next then runs 2 to 8, hasNext is false at 8, next wraps to
    // 1, previous wraps to 8 then gives 7, and after reset next gives 1.
    MediaResolver resolver = call(MediaResolver::getInstance);
    assertEquals(1, resolver.getPrevious().getOrder());
    for (int order = 2; order <= 8; order++) {
      assertEquals(order, resolver.getNext().getOrder());
    }
    assertFalse(resolver.hasNext());
    assertEquals(1, resolver.getNext().getOrder());
    assertTrue(resolver.hasNext());
    assertEquals(8, resolver.getPrevious().getOrder());
    assertEquals(7, resolver.getPrevious().getOrder());
    resolver.reset();
    assertEquals(1, resolver.getNext().getOrder());
  }

  @Test
  void reminderCronListsTheWorkingDaysForEachTime() throws Exception {
    UserConfiguration config = UserConfiguration.getInstance();
    Map<Integer, Boolean> days = new LinkedHashMap<>();
    for (int day = 1; day <= 7; day++) {
      days.put(day, day == 1 || day == 7);
    }
    config.setWorkingOnDays(days);
    // Days 1 and 7 at 08:05 give second 0, minute 5, hour 8, any month and days 1,7, in the single
    // time's group showMedia0.
    config.setExerciseTimes(List.of(LocalTime.of(8, 5)));
    // A Stage must be built on the FX thread.
    Stage stage = call(Stage::new);

    SchedulerService.getInstance().resetSchedule(stage);
    assertEquals("0 5 8 ? * 1,7", ((CronTrigger) new StdSchedulerFactory().getScheduler()
        .getTrigger(new TriggerKey("showMediaJob", "showMedia0"))).getCronExpression());

    // With no working day no reminder is scheduled, and the settings can still be saved.
    days.replaceAll((day, working) -> false);
    SchedulerService.getInstance().resetSchedule(stage);
    // A week with no working day leaves no scheduler at all, not an empty one.
    assertTrue(new StdSchedulerFactory().getAllSchedulers().isEmpty());
  }

  @Test
  void settingsLockedByAnotherRunAreNotOpened() throws Exception {
    Fx.newHome();
    // The file must match the path and name PersistenceService opens under the new home.
    File store = Files.createDirectories(Path.of(System.getProperty("user.home"), "pergono")).resolve("pergono_1.0.4.db").toFile();
    // Holding the file open here locks it, so getInstance fails with FileLocked; the try closes it
    // afterwards.
    try (DB otherRun = DBMaker.fileDB(store).make()) {
      assertThrows(DBException.FileLocked.class, PersistenceService::getInstance);
    }
  }

  @Test
  void hourFieldHoldsOnlyOneToTwentyFour() {
    HourTextField field = call(HourTextField::new);
    // A two-digit hour from 01 to 24 is kept: "07" goes into the empty field and "24" replaces
    // both digits.
    field.replaceText(0, 0, "07");
    assertEquals("07", field.getText());
    field.replaceText(0, 2, "24");
    assertEquals("24", field.getText());
    // Each value replaces the whole text through the selection, which ends in the same check; one
    // digit, 00, 25 and letters all leave "24".
    for (String refused : List.of("7", "00", "25", "ab")) {
      field.selectAll();
      field.replaceSelection(refused);
      assertEquals("24", field.getText());
    }
  }
}
