/*
 * Builds the settings window: a grid of controls that take their starting state from the
 * UserConfiguration singleton and write each change straight back to it, plus a bottom bar of icon
 * actions. Each create method takes the grid and a row index, puts a label in column 0 and its
 * control in column 1 (or one control across both), and returns the same grid, so createCenterPane
 * stacks them by bumping the row. Picking a language rebuilds the whole scene so every label is
 * read again from the new bundle. The save icon reloads language, UI and media state, resets the
 * schedule and stores the configuration.
 */
package com.melnevel.leprechaun.application.scene.components;

import com.melnevel.leprechaun.application.configuration.UIConfiguration;
import com.melnevel.leprechaun.application.configuration.UserConfiguration;
import com.melnevel.leprechaun.eventhandler.menu.ExitMenuIconEventHandler;
import com.melnevel.leprechaun.eventhandler.menu.ShowMediaSceneEventHandler;
import com.melnevel.leprechaun.timer.SchedulerService;
import com.melnevel.pergono.character.CharacterService;
import com.melnevel.pergono.language.LocalizationService;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import java.text.DateFormatSymbols;
import java.time.LocalTime;
import java.util.Locale;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ToggleButton;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.TilePane;
import javafx.stage.Stage;

import jfxtras.scene.control.LocalTimeTextField;

import org.controlsfx.control.SegmentedButton;
import org.controlsfx.control.ToggleSwitch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsPane extends AbstractWindowedPane {

    public SettingsPane(Stage stage, boolean startup) {
        super(stage, startup);
    }

    @Override
    protected Pane createBottomPane(Stage stage, double width) {
        HBox settingsMenuPane = new HBox(40.0);
        settingsMenuPane.setPrefWidth(width);
        settingsMenuPane.getStyleClass().add("settings-menu-pane");
        settingsMenuPane.setAlignment(Pos.CENTER);
        settingsMenuPane.setPrefHeight(70);

        // startupInitialization comes from the superclass; when the pane is shown at startup only
        // the save icon appears, so the user can neither return to the media scene nor use the
        // exit icon.
        if (!startupInitialization)
            settingsMenuPane.getChildren().add(new LeprechaunActionableIcon(FontAwesomeIcon.REPLY, "3em", new ShowMediaSceneEventHandler(stage)));

        // Extends the media-scene handler so its inherited handle runs in the middle of the save
        // sequence: minimize the window, reload the bundle and UI configuration, reload the media
        // packages, run the inherited handler, reset the schedule for the stage, then save the
        // configuration.
        settingsMenuPane.getChildren().add(new LeprechaunActionableIcon(FontAwesomeIcon.SAVE, "3em", new ShowMediaSceneEventHandler(stage) {
            @Override
            public void handle(MouseEvent event) {
                stage.setIconified(true);
                LanguageResource.initResourceBundle();
                UIConfiguration.getInstance().initialize();
                try {
                    MediaResolver.getInstance().initializePackages();
                    super.handle(event);
                    SchedulerService.getInstance().resetSchedule(stage);
                    new SaveUserConfigEventHandler().handle(event);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

            }
        }));
        if (!startupInitialization) {
            settingsMenuPane.getChildren().add(new LeprechaunActionableIcon(FontAwesomeIcon.WINDOW_CLOSE_ALT, "3em", new ExitMenuIconEventHandler(stage)));
        }
        return settingsMenuPane;
    }

    @Override
    protected Pane createCenterPane() {
        GridPane settingsCenterPane = new GridPane();
        settingsCenterPane.setAlignment(Pos.CENTER);
        settingsCenterPane.setHgap(10);
        settingsCenterPane.setVgap(10);
        settingsCenterPane.setPadding(new Insets(25, 25, 25, 25));

        // Rows start at 1 and each builder takes one row, except createWorkingHours, which takes
        // one for the working days plus one per exercise time; without the audio row the working
        // days land on row 6 and the exercise times on row 7 onward.
        int row = 1;

        settingsCenterPane = createSubtitleOnOff(settingsCenterPane, row);
        row++;

        settingsCenterPane = createSoundOnOff(settingsCenterPane, row);
        row++;

        settingsCenterPane = createLanguageSelect(settingsCenterPane, row);
        row++;

        // The audio choice gets a row only when the configuration offers several options, shifting
        // every later row down by one.
        if (UserConfiguration.getInstance().isAudioMultipleOptioned()) {
            settingsCenterPane = createAudioOptionSelect(settingsCenterPane, row);
            row++;
        }


        settingsCenterPane = createSnoozeTime(settingsCenterPane, row);
        row++;

        settingsCenterPane = createCharacterSelect(settingsCenterPane, row);
        row++;

        // This must stay the last builder: it advances only its own copy of row, so anything added
        // after it would overlap the exercise-time rows.
        settingsCenterPane = createWorkingHours(settingsCenterPane, row);
        row++;

        return settingsCenterPane;
    }

    protected GridPane createAudioOptionSelect(GridPane pane, int row) {
        Label chooseAudioOptionLabel = new Label(LanguageResource.getString("settings.audio.option.name"));

        SegmentedButton sb = new SegmentedButton();

        // Options come from the comma-separated localized string under audio.options, and each
        // button's text is looked up under audio.<option>.name.
        for (final String audioOption : LanguageResource.getString("audio.options").split(",")) {
            ToggleButton option = new ToggleButton(LanguageResource.getString("audio." + audioOption + ".name"));

            // The matching button is selected before its listener is attached, so restoring the
            // stored preference does not write it back.
            if (UserConfiguration.getInstance().getAudioPreference().equals(audioOption)) {
                option.setSelected(true);
            }

            option.selectedProperty().addListener(new ChangeListener<Boolean>() {
                @Override
                public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                    UserConfiguration.getInstance().setAudioPreference(audioOption);
                }
            });
            sb.getButtons().add(option);
        }
        sb.getStyleClass().add("dark");
        pane.add(chooseAudioOptionLabel, 0, row);
        pane.add(sb, 1, row);

        return pane;
    }

    protected GridPane createSnoozeTime(GridPane pane, int row) {
        Label chooseSnoozeTimeLabel = new Label(LanguageResource.getString("settings.snoozetimer.label"));

        // Each button writes its minute count only when it becomes selected, so deselecting one
        // leaves the preference alone.
        ToggleButton tenMins = new ToggleButton("10 " + LanguageResource.getString("settings.snoozetimer.mins"));
        tenMins.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue)
                    UserConfiguration.getInstance().setSnoozeTimeInMins(10);
            }
        });
        ToggleButton thirtyMins = new ToggleButton("30 " + LanguageResource.getString("settings.snoozetimer.mins"));
        thirtyMins.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue)
                    UserConfiguration.getInstance().setSnoozeTimeInMins(30);
            }
        });
        ToggleButton oneHours = new ToggleButton("60 " + LanguageResource.getString("settings.snoozetimer.mins"));
        oneHours.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue)
                    UserConfiguration.getInstance().setSnoozeTimeInMins(60);
            }
        });

        // The listeners are already attached here, so restoring the selection writes the same
        // value back; a stored value other than 10, 30 or 60 leaves no button selected.
        if (UserConfiguration.getInstance().getSnoozeTimeInMins() == 10) {
            tenMins.setSelected(true);
        } else if (UserConfiguration.getInstance().getSnoozeTimeInMins() == 30) {
            thirtyMins.setSelected(true);
        } else if (UserConfiguration.getInstance().getSnoozeTimeInMins() == 60) {
            oneHours.setSelected(true);
        }

        SegmentedButton sb = new SegmentedButton(new ToggleButton[]{tenMins, thirtyMins, oneHours});
        sb.getStyleClass().add("dark");
        pane.add(chooseSnoozeTimeLabel, 0, row);
        pane.add(sb, 1, row);

        return pane;
    }

    protected GridPane createCharacterSelect(GridPane pane, int row) {
        TilePane tile = new TilePane();
        tile.setPrefColumns(3);
        tile.setPadding(new Insets(10, 10, 10, 10));
        tile.setHgap(10);

        // One thumbnail per character pack key; the preferred character is drawn at 40x50 with a
        // drop shadow, the rest at 30x37.5, both in a 4:5 ratio.
        for (String character : CharacterService.getInstance().getPacks().keySet()) {
            // If the thumbnail path is not on the classpath, getResource returns null and
            // toExternalForm throws, aborting construction of the pane.
            ImageView imageView = new ImageView(getClass().getClassLoader().getResource(CharacterResource.getString(character, "character.thumbnail")).toExternalForm());
            imageView.setCursor(Cursor.HAND);
            imageView.addEventFilter(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    // Every tile is shrunk first and then the clicked one enlarged, so only one
                    // thumbnail has the large size; the cast requires that the tile holds only
                    // these ImageViews.
                    for (Node tileChild : tile.getChildren()) {
                        ((ImageView) tileChild).setFitWidth(30);
                        ((ImageView) tileChild).setFitHeight(37.5);
                    }
                    UserConfiguration.getInstance().setPreferredCharacter(character);
                    imageView.setFitWidth(40.0);
                    imageView.setFitHeight(50.0);
                    imageView.setStyle("-fx-effect: dropshadow(three-pass-box, rgba(0,0,0,0.8), 10, 0, 0, 0);" +
                            "-fx-padding: 10; -fx-background-color: red;" +
                            "-fx-background-radius: 5;");
                }
            });
            // equals is called on the stored preference, so it must not be null.
            if (UserConfiguration.getInstance().getPreferredCharacter().equals(character)) {
                imageView.setFitWidth(40.0);
                imageView.setFitHeight(50.0);
                imageView.setStyle("-fx-effect: dropshadow(three-pass-box, rgba(0,0,0,0.8), 10, 0, 0, 0);" +
                        "-fx-padding: 10; -fx-background-color: red;" +
                        "-fx-background-radius: 5;");
            } else {
                imageView.setFitWidth(30);
                imageView.setFitHeight(37.5);
            }
            tile.getChildren().add(imageView);
        }

        Label characterLabel = new Label(LanguageResource.getString("settings.selectedchar"));
        pane.add(characterLabel, 0, row);
        pane.add(tile, 1, row);

        return pane;
    }

    protected GridPane createLanguageSelect(GridPane pane, int row) {
        Label chooseLanguageLabel = new Label(LanguageResource.getString("settings.language"));
        pane.add(chooseLanguageLabel, 0, row);

        ObservableList<String> options =
                FXCollections.observableArrayList(
                        LocalizationService.getInstance().getPacks().keySet());

        ComboBox<String> comboBox = new ComboBox<>(options);

        // The current locale name is set before the listener is attached, so filling the box does
        // not trigger a rebuild.
        comboBox.setValue(UserConfiguration.getInstance().getSelectedLocaleName());
        comboBox.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                // Order matters: the locale is switched before the bundle is reloaded, and the
                // bundle before character.default is read, so the default character comes from the
                // new language's bundle.
                UserConfiguration.getInstance().setSelectedLocaleFromName(newValue);
                LanguageResource.initResourceBundle();
                UserConfiguration.getInstance().setPreferredCharacter(LanguageResource.getString("character.default"));
                UserConfiguration.getInstance().initAudio();
                // The scene is rebuilt so every label is read again from the new bundle; passing
                // false means the rebuilt pane shows the back and exit icons even if this one was
                // opened at startup.
                stage.setScene(new SettingsScene(stage, false));
                stage.show();
            }
        });

        pane.add(comboBox, 1, row);
        return pane;
    }

    protected GridPane createWorkingHours(GridPane pane, int row) {
        TilePane tile = new TilePane();
        tile.setPrefColumns(3);

        // getWeekdays returns eight entries with index 0 empty and 1 (Sunday) through 7
        // (Saturday), so counter starts at 1 and the map can hold at most seven entries.
        int counter = 1;
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        String[] localeWeekDays = symbols.getWeekdays();

        for (final Map.Entry<Integer, Boolean> workingOnDaysEntry : UserConfiguration.getInstance().getWorkingOnDays().entrySet()) {
            // The text comes from the entry's position in iteration order, while the listener
            // writes by the entry's key; the two match only when the map yields its days in
            // weekday-array order.
            CheckBox workingOnDay = new CheckBox(localeWeekDays[counter]);
            workingOnDay.setSelected(workingOnDaysEntry.getValue());
            workingOnDay.selectedProperty().addListener(new ChangeListener<Boolean>() {
                @Override
                public void changed(ObservableValue<? extends Boolean> ov, Boolean old_val, Boolean new_val) {
                    UserConfiguration.getInstance().getWorkingOnDays().put(workingOnDaysEntry.getKey(), new_val);
                }
            });
            tile.getChildren().add(workingOnDay);
            counter++;
        }

        Label chooseWorkingDays = new Label(LanguageResource.getString("settings.workDays"));
        pane.add(chooseWorkingDays, 0, row);
        pane.add(tile, 1, row);

        // Exercise times start on the row below the working days, one row each.
        row++;

        int exerciseTimeIndex = 0;
        for (final LocalTime exerciseTime : UserConfiguration.getInstance().getExerciseTimes()) {
            Label startHourLabel = new Label(LanguageResource.getString("settings.exerciseAtTime"));

            // index of this exercise time in the configured list
            final int currentIndex = exerciseTimeIndex;
            LocalTimeTextField timePicker = new LocalTimeTextField(exerciseTime);
            timePicker.withLocalTime(exerciseTime);
            timePicker.setLocale(Locale.getDefault());
            // The listener replaces the list entry at the captured index, so the list from
            // getExerciseTimes must support set; the copy is needed because the loop counter keeps
            // changing.
            timePicker.localTimeProperty().addListener(new ChangeListener<LocalTime>() {
                @Override
                public void changed(ObservableValue<? extends LocalTime> observable, LocalTime oldValue, LocalTime newValue) {
                    Logger logger = LoggerFactory.getLogger(getClass());
                    logger.info("Adding exercise time {} at index {}", newValue, currentIndex);
                    UserConfiguration.getInstance().getExerciseTimes().set(currentIndex, newValue);
                }
            });
            pane.add(startHourLabel, 0, row);
            pane.add(timePicker, 1, row);
            row++;
            exerciseTimeIndex++;
        }

        return pane;
    }

    protected GridPane createSoundOnOff(GridPane pane, int row) {
        ToggleSwitch toggleSwitch = new ToggleSwitch(LanguageResource.getString("settings.playsound"));
        toggleSwitch.setScaleShape(true);
        toggleSwitch.setSelected(UserConfiguration.getInstance().isPlaySound());
        toggleSwitch.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                UserConfiguration.getInstance().setPlaySound(newValue);
            }
        });
        // Spans both columns because the switch carries its own text; the stored flag is restored
        // before the listener is attached.
        pane.add(toggleSwitch, 0, row, 2, 1);

        return pane;
    }

    protected GridPane createSubtitleOnOff(GridPane pane, int row) {
        ToggleSwitch toggleSwitch = new ToggleSwitch(LanguageResource.getString("settings.showVideoSubtitles"));
        toggleSwitch.setScaleShape(true);
        toggleSwitch.setSelected(UserConfiguration.getInstance().isVideoSubtitleDisplayed());
        toggleSwitch.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                UserConfiguration.getInstance().setVideoSubtitleDisplayed(newValue);
            }
        });
        // Same layout as the sound switch: one row across both columns, with the stored flag
        // restored before the listener is added.
        pane.add(toggleSwitch, 0, row, 2, 1);

        return pane;
    }
}
