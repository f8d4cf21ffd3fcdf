/*
 * Holds the user's settings in one Serializable object shared through a static instance. The
 * instance is created lazily by getInstance or replaced by setInstance, for example with a copy
 * read back from storage. initializeDefaultWithValues fills in defaults for a first run: the
 * schedule, snooze time, sound, subtitles, character, audio and a video size based on the screen.
 * Choosing a locale also changes the JVM default locale, and getSelectedLocaleName reads that
 * default.
 */
package com.melnevel.leprechaun.application.configuration;

import com.melnevel.leprechaun.application.scene.components.LanguageResource;
import com.melnevel.pergono.language.LocalizationPack;
import com.melnevel.pergono.language.LocalizationService;

import java.io.Serializable;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javafx.geometry.Rectangle2D;
import javafx.stage.Screen;

public class UserConfiguration implements Serializable {

  private static final long serialVersionUID = 469385919453778568L;
  private List<LocalTime> exerciseTimes = new ArrayList<>();

  Locale selectedLocale;
  String audioPreference;
  String preferredCharacter;
  boolean videoSubtitleDisplayed;
  private boolean queueVideos = true;

  private int snoozeTimeInMins;
  private boolean playSound;

  private double videoWidth;
  private double videoHeight;
  /**
   * A static field is not written by serialization, so a deserialized object becomes shared only
   * after it is passed to setInstance.
   */
  static UserConfiguration instance;

  public static void setInstance(UserConfiguration config) {
    instance = config;
  }


  /**
   * Works on the current instance rather than a new one. If it is called again, the map puts
   * simply overwrite, but both exercise times are added to the list a second time.
   */
  public static void initializeDefaultWithValues() {
    instance = getInstance();
    instance.setDefaultVideoResolutionForScreenResolution();
    // Keys 1 and 7 are off and keys 2 to 6 are on.
    instance.workingOnDays.put(1, false);
    instance.workingOnDays.put(2, true);
    instance.workingOnDays.put(3, true);
    instance.workingOnDays.put(4, true);
    instance.workingOnDays.put(5, true);
    instance.workingOnDays.put(6, true);
    instance.workingOnDays.put(7, false);
    instance.exerciseTimes.add(LocalTime.of(11, 0));
    instance.exerciseTimes.add(LocalTime.of(15, 0));
    instance.snoozeTimeInMins = 30;
    instance.playSound = false;
    instance.preferredCharacter = LanguageResource.getString("character.default");
    instance.videoSubtitleDisplayed = true;
    instance.initAudio();
  }
  
  public boolean isAudioMultipleOptioned() {
    // A comma-separated value such as "a,b" splits into 2 parts and returns true, while "a"
    // returns false.
    return LanguageResource.getString("audio.options").split(",").length > 1;
  }
  
  /**
   * With one option, the whole audio.options string becomes the preference. With several options,
   * audio.default is used instead.
   */
  public void initAudio() {
    if(isAudioMultipleOptioned()) {
      setAudioPreference(LanguageResource.getString("audio.default"));
    }else {
      setAudioPreference(LanguageResource.getString("audio.options"));
    }
  }

  protected UserConfiguration() {
  }

  protected Locale getLocale(String name) {
    return LocalizationService.getInstance()
        .getLocale(name);
  }

  /**
   * Returns the key of the first pack, in the map's iteration order, whose locale language starts
   * with the JVM default language. It throws RuntimeException("not found") when no pack matches.
   */
  public String getSelectedLocaleName() {
    for (Map.Entry<String, LocalizationPack> entry : LocalizationService.getInstance()
        .getPacks()
        .entrySet()) {
      if (entry.getValue()
          .getRelatedLocale()
          .getLanguage()
          .startsWith(Locale.getDefault()
              .getLanguage())) {
        return entry.getKey();
      }
    }
    throw new RuntimeException("not found");
  }

  public static UserConfiguration getInstance() {
    if (instance == null) {
      instance = new UserConfiguration();
    }
    return instance;
  }

  public String getPreferredCharacter() {
    return preferredCharacter;
  }

  public void setPreferredCharacter(String preferredCharacter) {
    this.preferredCharacter = preferredCharacter;
  }

  public boolean isQueueVideos() {
    return queueVideos;
  }

  public boolean isVideoSubtitleDisplayed() {
    return videoSubtitleDisplayed;
  }

  public void setVideoSubtitleDisplayed(boolean videoSubtitleDisplayed) {
    this.videoSubtitleDisplayed = videoSubtitleDisplayed;
  }

  public Locale getSelectedLocale() {
    return selectedLocale;
  }

  public void setSelectedLocale(Locale selectedLocale) {
    this.selectedLocale = selectedLocale;
  }

  public int getSnoozeTimeInMins() {
    return snoozeTimeInMins;
  }

  public void setSnoozeTimeInMins(int snoozeTimeInMins) {
    this.snoozeTimeInMins = snoozeTimeInMins;
  }

  public void setPlaySound(Boolean newValue) {
    this.playSound = newValue;
  }

  public boolean isPlaySound() {
    return playSound;
  }

  /**
   * Changes the JVM-wide default locale as well as this setting, which also affects
   * getSelectedLocaleName and any later default-locale lookups.
   */
  public void setSelectedLocaleFromName(String newValue) {
    Locale.setDefault(getLocale(newValue));
    setSelectedLocale(Locale.getDefault());
  }

  public double getVideoWidth() {
    return videoWidth;
  }

  public double getVideoHeight() {
    return videoHeight;
  }

  public void setVideoHeight(double videoHeight) {
    this.videoHeight = videoHeight;
  }

  public void setVideoWidth(double videoWidth) {
    this.videoWidth = videoWidth;
  }

  /**
   * For a screen 1920 wide, w = 640 and h = 640 / 1.33333333, which is about 480.
   */
  public void setDefaultVideoResolutionForScreenResolution() {
    Rectangle2D primaryScreenBounds = Screen.getPrimary()
        .getBounds();
    double w = primaryScreenBounds.getWidth() / 3;
    // roughly a 4:3 aspect ratio
    double h = w / 1.33333333;
    this.videoHeight = h;
    this.videoWidth = w;
  }
  
  /**
   * LinkedHashMap keeps the keys in insertion order, 1 to 7 after the defaults are applied.
   */
  protected Map<Integer, Boolean>  workingOnDays = new LinkedHashMap<>();
  
  /**
   * @return the working days
   */
  public Map<Integer, Boolean> getWorkingOnDays() {
    // Returns the live map, so any change to it changes the configuration directly.
    return workingOnDays;
  }

  public void setWorkingOnDays(Map<Integer, Boolean>  workingOnDays) {
    this.workingOnDays = workingOnDays;
  }

  public List<LocalTime> getExerciseTimes() {
    // Returns the live list. Callers that add times are changing the stored schedule.
    return exerciseTimes;
  }

  public void setExerciseTimes(List<LocalTime> exerciseTimes) {
    this.exerciseTimes = exerciseTimes;
  }

  public String getAudioPreference() {
    return audioPreference;
  }

  public void setAudioPreference(String audioPreference) {
    this.audioPreference = audioPreference;
  }
}
