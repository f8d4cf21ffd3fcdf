/*
 * Menu click handler that asks PersistenceService to write its data on every mouse event it
 * receives; it keeps no reference to its icon.
 */
package com.melnevel.leprechaun.application.scene.components;

import com.melnevel.leprechaun.eventhandler.menu.MenuIconClickEventHandler;
import com.melnevel.leprechaun.service.PersistenceService;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

public class SaveUserConfigEventHandler implements MenuIconClickEventHandler {

	@Override
	public void handle(MouseEvent event) {
		PersistenceService.getInstance().updateData();
	}

	/**
	 * Empty because the save action does not depend on which node was clicked.
	 */
	@Override
	public void setNode(Node node) {
	}

}
