/*
 * Window listing each character pack as a clickable thumbnail, with the current preferred
 * character shown enlarged and shadowed. Clicking a thumbnail resizes all tiles back to normal and
 * stores the new choice through UserConfiguration and PersistenceService. It then highlights the
 * clicked tile and opens the media scene.
 */
package com.melnevel.leprechaun.application.scene.components;

import com.melnevel.leprechaun.application.configuration.UserConfiguration;
import com.melnevel.leprechaun.eventhandler.menu.ShowMediaSceneEventHandler;
import com.melnevel.leprechaun.service.PersistenceService;
import com.melnevel.pergono.character.CharacterPack;
import com.melnevel.pergono.character.CharacterService;

import java.util.Map;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.TilePane;
import javafx.stage.Stage;

import jfxtras.scene.layout.VBox;

public class CharacterChooserPane extends AbstractWindowedPane {

	public CharacterChooserPane(Stage stage, boolean init) {
		super(stage, init);
	}

	/**
	 * No bottom bar: the base constructor skips setBottom when this returns null.
	 */
	@Override
	protected Pane createBottomPane(Stage stage, double width) {
		return null;
	}

	@Override
	protected Pane createCenterPane() {

		VBox vbox = new VBox();

		Label languageTitle = new Label(LanguageResource.getString("languagechooser.title"));
		languageTitle.getStyleClass().add("window-title");

		TilePane tile = new TilePane();
		// Three preferred columns give the tile pane a preferred width of three tiles.
		tile.setPrefColumns(3);
		tile.setPadding(new Insets(10, 10, 10, 10));
		tile.setHgap(10);

		Map<String, CharacterPack> characterPacks = CharacterService.getInstance().getPacks();
		for (String character : characterPacks.keySet()) {

			// The thumbnail path comes from that character's own bundle. A missing key returns
			// "!character.thumbnail!", which getResource cannot find, so toExternalForm throws.
			ImageView imageView = new ImageView(getClass().getClassLoader().getResource(CharacterResource.getString(character, "character.thumbnail")).toExternalForm());

			imageView.setCursor(Cursor.HAND);

			// A filter runs before handlers on the same node, so persistence is initialised and
			// the choice stored before ShowMediaSceneEventHandler runs. Initialising first keeps
			// the defaults it fills in from replacing the choice.
			imageView.addEventFilter(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent event) {

					// Every child is an ImageView because the loop adds nothing else, so these
					// casts hold.
					for (Node tileChild : tile.getChildren()) {
						((ImageView)tileChild).setFitWidth(120.0);
						((ImageView)tileChild).setFitHeight(150.0);
						// Reset the style of all tiles
						((ImageView)tileChild).setStyle("");
					}

					PersistenceService.getInstance().initialize();
					UserConfiguration.getInstance().setPreferredCharacter(character);
					PersistenceService.getInstance().updateData();

					// Mark this tile as being selected
					imageView.setFitWidth(160.0);
					imageView.setFitHeight(200.0);
					imageView.setStyle(
							"-fx-effect: dropshadow(three-pass-box, rgba(0,0,0,0.8), 10, 0, 0, 0);" +
							"-fx-padding: 10; -fx-background-color: red;" +
							"-fx-background-radius: 5;");
				}
			});

			imageView.addEventHandler(MouseEvent.MOUSE_CLICKED, new ShowMediaSceneEventHandler(stage));

			// Marks the stored preferred character at build time with the same 160×200 size and
			// shadow used on click. The preferred character must be non-null or equals throws.
			if (UserConfiguration.getInstance().getPreferredCharacter().equals(character)) {

				imageView.setFitWidth(160.0);
				imageView.setFitHeight(200.0);
				imageView.setStyle(
						"-fx-effect: dropshadow(three-pass-box, rgba(0,0,0,0.8), 10, 0, 0, 0);" +
						"-fx-padding: 10; -fx-background-color: red;" +
						"-fx-background-radius: 5;");
			} else {
				// Unselected tiles use 120×150, the size every tile returns to on a click.
				imageView.setFitWidth(120.0);
				imageView.setFitHeight(150.0);
			}

			tile.getChildren().add(imageView);
		}

		// The title text comes from the languagechooser.title key.
		vbox.add(languageTitle);
		vbox.add(tile);

		return vbox;
	}
}
