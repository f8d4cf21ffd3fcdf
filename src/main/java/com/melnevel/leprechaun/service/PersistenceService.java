/*
 * Stores the user configuration in a MapDB file under the user's home directory and loads it back
 * at startup. A single shared instance opens the file once. initialize must run before createMap
 * or updateData, because it opens the hash map that both use. The configuration sits under one key
 * in that map, and the version string is part of the file name, the map name and that key.
 */
package com.melnevel.leprechaun.service;

import com.melnevel.leprechaun.MainApp;
import com.melnevel.leprechaun.application.configuration.UserConfiguration;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ConcurrentMap;

import org.mapdb.DB;
import org.mapdb.DBException;
import org.mapdb.DBMaker;
import org.slf4j.LoggerFactory;

public class PersistenceService {

  private DB db;
  private ConcurrentMap map;

  /**
   * Changing this value makes the service use a different file, map and key, so settings saved
   * under the old value are not read.
   */
  private static String DBVERSION = "1.0.4";
  static PersistenceService instance;

  protected PersistenceService() {
    String currentUsersHomeDir = System.getProperty("user.home");
    String directoryPath = currentUsersHomeDir + "/pergono/";
    String dbPath = directoryPath + "pergono_" + DBVERSION + ".db";

    File directory = new File(directoryPath);
    if (!directory.exists()) {
      directory.mkdir();
    }

    try {
      // The file closes when the JVM exits; a DBException, e.g. a file locked by another running
      // instance, is logged and thrown on.
      db = DBMaker.fileDB(dbPath)
              .checksumHeaderBypass()
              .closeOnJvmShutdown()
              .make();
    } catch (DBException e) {
      LoggerFactory.getLogger(getClass()).error("db could not be initialized.", e);
      throw e;
    }
  }

  public static PersistenceService getInstance() {
    if (instance == null) {
      instance = new PersistenceService();
    }
    return instance;
  }

  protected String getMapName() {
    return "map_" + DBVERSION;
  }

  public boolean isPresent() {
    String mapName = getMapName();
    boolean exists = false;

    if (db.exists(mapName)) {
      LoggerFactory.getLogger(MainApp.class).info("DB is present.");
      exists = true;
    } else {
      exists = false;
    }

    return exists;
  }

  public boolean initialize() {
    String mapName = getMapName();
    // Checked before createOrOpen so the return value reports whether the map had to be created:
    // true means it did not exist beforehand.
    boolean exists = isPresent();
    db.exists(mapName);
    map = db.hashMap(mapName).createOrOpen();

    LoggerFactory.getLogger(MainApp.class).info("Loading configuration from mapdb");

    if (map.get("userConfiguration_" + DBVERSION) != null) {
      UserConfiguration.setInstance((UserConfiguration) map.get("userConfiguration_" + DBVERSION));

      if (UserConfiguration.getInstance().getSelectedLocale() != null) {
        Locale.setDefault(UserConfiguration.getInstance().getSelectedLocale());
      }
    } else {
      // With no saved configuration, defaults are set and stored in the map; createMap itself does
      // not call commit.
      UserConfiguration.initializeDefaultWithValues();
      createMap();
    }

    return !exists;
  }

  public void createMap() {
    map.put("userConfiguration_" + DBVERSION, UserConfiguration.getInstance());
  }

  public void updateData() {
    LoggerFactory.getLogger(MainApp.class).info("Saving configuration to mapdb");
    // replace writes only when the key already exists, which initialize ensures; commit then makes
    // the change durable.
    map.replace("userConfiguration_" + DBVERSION, UserConfiguration.getInstance());
    db.commit();
  }

}
