/*
 * Declares only the INFORMATION type.
 */
package com.github.plushaze.traynotification.notification;

/**
 * Stand-in for the TrayNotification library's notification types, which no registry reached here
 * serves. Only the type that the program uses is declared.
 */
public enum Notifications {
	INFORMATION
}
