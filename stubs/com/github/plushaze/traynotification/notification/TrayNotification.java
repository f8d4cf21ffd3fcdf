/*
 * Keeps the title, message and type set earlier, then shows a ControlsFX notification that hides
 * after the given delay.
 */
package com.github.plushaze.traynotification.notification;

import javafx.util.Duration;

/**
 * Stand-in for the TrayNotification library, which no registry reached here serves. It hands the
 * title and message on to ControlsFX notifications, hidden after the given duration.
 */
public class TrayNotification {

	private String title;
	private String message;
	private Notifications notification;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNotification(Notifications notification) {
		this.notification = notification;
	}

	public void showAndDismiss(Duration dismissDelay) {
		org.controlsfx.control.Notifications notifications = org.controlsfx.control.Notifications.create()
				.title(title).text(message).hideAfter(dismissDelay);
		if (notification == Notifications.INFORMATION) {
			notifications.showInformation();
		} else {
			notifications.show();
		}
	}
}
