/*
 * Window that lists the localisation packs in columns of three. Clicking a name switches the
 * locale, reloads language-dependent configuration and replaces the scene with the character
 * chooser.
 */
package com.melnevel.leprechaun.application.scene.components;

import com.melnevel.leprechaun.application.configuration.UIConfiguration;
import com.melnevel.leprechaun.application.configuration.UserConfiguration;
import com.melnevel.leprechaun.eventhandler.menu.MenuIconEnterEventHandler;
import com.melnevel.leprechaun.eventhandler.menu.MenuIconExitEventHandler;
import com.melnevel.pergono.language.LocalizationService;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import jfxtras.scene.layout.VBox;

/**
 * Pane that lists the languages where a user can select the language.
 * 
 *
 */
public class LanguageChooserPane extends AbstractWindowedPane {

	public LanguageChooserPane(Stage stage, boolean init) {
		super(stage, init);
	}

	@Override
	protected Pane createBottomPane(Stage stage, double width) {
		return null;
	}

	@Override
	protected Pane createCenterPane() {

		List<String> languages = new ArrayList<>(LocalizationService.getInstance().getPacks().keySet());

		HBox hbox = new HBox();
		hbox.setAlignment(Pos.CENTER);

		final int languagesPerColumn = 3;
		VBox pane = null;
		int counter = 0;
		// Walks the list backwards; with languages A to E this gives columns E D C and B A.
		for (ListIterator<String> iter = languages.listIterator(languages.size()); iter.hasPrevious(); counter++) {

			// A new column starts at counter 0, 3, 6 and so on.
			if ((counter % languagesPerColumn) == 0) {
				pane = new VBox();
				pane.getStyleClass().add("language-chooser-content");
			}
			final String language = iter.previous();
			Label label = new Label(language);
			// The hover enter and exit handlers are the same ones used for menu icons.
			label.addEventHandler(MouseEvent.MOUSE_ENTERED, new MenuIconEnterEventHandler(label));
			label.addEventHandler(MouseEvent.MOUSE_EXITED, new MenuIconExitEventHandler(label));
			label.getStyleClass().add("label-language-chooser");
			EventHandler<MouseEvent> eventHandler = new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent event) {
					UserConfiguration.getInstance().setSelectedLocaleFromName(language);
					LanguageResource.initResourceBundle();
					UIConfiguration.getInstance().initialize();
					// Runs after the bundle reload so the default character comes from the newly
					// selected language.
					UserConfiguration.getInstance().setPreferredCharacter(LanguageResource.getString("character.default"));
					UserConfiguration.getInstance().initAudio();
					stage.setScene(new CharacterChooserScene(stage, false));
					stage.show();
				}
			};
			// Set on action
			label.addEventHandler(MouseEvent.MOUSE_CLICKED, eventHandler);
			pane.add(label);
			// Each column is added to the row once, with its first label; later labels reach it
			// through the same VBox.
			if ((counter % languagesPerColumn) == 0) {
				hbox.getChildren().add(pane);
			}
		}
		// With no packs the row is empty.
		return hbox;
	}
}
