/*
 * FontAwesome glyph with a hand cursor and hover handlers. The shorter constructors fill in size
 * "2em", no click handler and CSS class "glyph-icon".
 */
package com.melnevel.leprechaun.application.scene.components;

import com.melnevel.leprechaun.eventhandler.menu.MenuIconEnterEventHandler;
import com.melnevel.leprechaun.eventhandler.menu.MenuIconExitEventHandler;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;
import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;

/**
 * 
 *         This component handles mouse events of glyphs
 * 
 */

public class LeprechaunActionableIcon extends FontAwesomeIconView {

	/**
	 * Field initialisers run before the body of the four-argument constructor, so both handlers
	 * already exist, bound to this icon, when the filters are added.
	 */
	MenuIconEnterEventHandler defaultEnterHandler = new MenuIconEnterEventHandler(this);
	MenuIconExitEventHandler defaultExitHandler = new MenuIconExitEventHandler(this);

	public LeprechaunActionableIcon(FontAwesomeIcon fontAwesomeIcon) {
		this(fontAwesomeIcon, "2em");
	}

	public LeprechaunActionableIcon(FontAwesomeIcon fontAwesomeIcon, String size) {
		this(fontAwesomeIcon, size, null);
	}

	public LeprechaunActionableIcon(FontAwesomeIcon fontAwesomeIcon, String size, EventHandler<MouseEvent> clickEvent) {
		this(fontAwesomeIcon, size, clickEvent, "glyph-icon");
	}

	public LeprechaunActionableIcon(FontAwesomeIcon fontAwesomeIcon, String size, EventHandler<MouseEvent> clickEvent,
			String cssClass) {
		this.setSize(size);
		this.setIcon(fontAwesomeIcon);
		this.getStyleClass().add(cssClass);
		this.setCursor(Cursor.HAND);
		// These are added as filters, so they run before any handlers added with addEventHandler
		// on this icon.
		this.addEventFilter(MouseEvent.MOUSE_ENTERED, defaultEnterHandler);
		this.addEventFilter(MouseEvent.MOUSE_EXITED, defaultExitHandler);
		// A null click handler leaves clicks without a filter.
		if (clickEvent != null) {
			this.addEventFilter(MouseEvent.MOUSE_CLICKED, clickEvent);
		}
	}
}
