/*
 * Adds one tray icon for the program on first use. The icon's tooltip is the application name at
 * that moment, and activating the icon runs ShowApplication for the stage. Where the desktop has
 * no tray, the constructor returns early and the service exists without an icon.
 */
package com.melnevel.leprechaun.service;

import com.melnevel.leprechaun.MainApp;
import com.melnevel.leprechaun.eventhandler.action.ShowApplication;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;

import javafx.stage.Stage;

import org.slf4j.LoggerFactory;

/**
 * Lazily created singleton that puts the program's icon into the desktop's system tray, where
 * there is one. Activating the icon shows the player again.
 */
public class SystemTrayService {

  static SystemTrayService instance;

  protected SystemTrayService(Stage stage) {
    if (!SystemTray.isSupported()) {
      return;
    }
    TrayIcon trayIcon = new TrayIcon(Toolkit.getDefaultToolkit()
        .getImage(getClass().getClassLoader().getResource("images/Pergono.png")), MainApp.applicationName);
    trayIcon.setImageAutoSize(true);
    trayIcon.addActionListener(event -> new ShowApplication(stage).run());
    try {
      SystemTray.getSystemTray().add(trayIcon);
    } catch (AWTException e) {
      LoggerFactory.getLogger(getClass()).error("tray icon could not be added.", e);
    }
  }

  /**
   * The stage passed in is used only on the first call.
   */
  public static SystemTrayService getInstance(Stage stage) {
    if (instance == null) {
      instance = new SystemTrayService(stage);
    }
    return instance;
  }
}
