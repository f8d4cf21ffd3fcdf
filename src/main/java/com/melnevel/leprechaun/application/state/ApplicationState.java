/*
 * Lists the four application states that StateFactory.getNextState moves between.
 */
package com.melnevel.leprechaun.application.state;

public enum ApplicationState {SPLASHING,JUSTSTARTED,RUNNING,SLEEP}
