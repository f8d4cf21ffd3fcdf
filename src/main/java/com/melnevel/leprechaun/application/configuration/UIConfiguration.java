/*
 * Holds the UI fonts in public static fields, along with two background flags, behind a lazily
 * created instance. Creating the instance loads the fonts, so they are null until getInstance has
 * been called. The regular font (14) and the video header font (22) come from resource paths named
 * in LanguageResource. The header font (18) always comes from a fixed Open Sans Bold path.
 */
package com.melnevel.leprechaun.application.configuration;

import com.melnevel.leprechaun.application.scene.components.LanguageResource;

import javafx.scene.text.Font;

public class UIConfiguration {

  public static Font defaultFont;
  public static Font headerFont;
  public static Font videoHeaderFont;
  static UIConfiguration instance;

  protected UIConfiguration() {
    initialize();
  }

  boolean transparentBgPresent = false;

  boolean mediaPlayerBackgroundIsEmpty = true;

  public boolean isMediaPlayerBackgroundIsEmpty() {
    return mediaPlayerBackgroundIsEmpty;
  }

  public void setMediaPlayerBackgroundIsEmpty(boolean mediaPlayerBackgroundIsEmpty) {
    this.mediaPlayerBackgroundIsEmpty = mediaPlayerBackgroundIsEmpty;
  }

  public boolean isTransparentBgPresent() {
    return transparentBgPresent;
  }

  public void setTransparentBgPresent(boolean transparentBgPresent) {
    this.transparentBgPresent = transparentBgPresent;
  }

  /**
   * Gets the shared instance, creating it on first use.
   * 
   * @return UIConfiguration instance
   */
  public static UIConfiguration getInstance() {
    // No locking is used, so the first caller to reach this check creates the instance and loads
    // the fonts.
    if (instance == null) {
      instance = new UIConfiguration();
    }
    return instance;
  }



  /**
   * Calling this again reloads the fonts from whatever paths LanguageResource returns at that
   * moment. If a path is not found, getResource returns null and toExternalForm throws a
   * NullPointerException.
   */
  public void initialize() {
    defaultFont = Font.loadFont(UIConfiguration.class.getClassLoader()
        .getResource(LanguageResource.getString("font.regular"))
        .toExternalForm(), 14);
    headerFont = Font.loadFont(UIConfiguration.class.getClassLoader()
        .getResource("fonts/opensans/OpenSans-Bold.ttf")
        .toExternalForm(), 18);
    videoHeaderFont = Font.loadFont(UIConfiguration.class.getClassLoader()
        .getResource(LanguageResource.getString("font.bold"))
        .toExternalForm(), 22);
  }
}
