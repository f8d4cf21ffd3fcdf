/*
 * Shows one exercise video with a translucent title overlay, a clickable play icon and, when
 * subtitles are enabled, a subtitle pane below. The constructor only builds the empty layout.
 * initMediaPackage must then be called for each entry: it releases the previous video and audio
 * players and loads the new ones. Clicking the play icon starts playback, fades the icon out and
 * later slides the title away. When a video ends, the shared MediaResolver decides whether to
 * finish the batch or load the next entry.
 */
package com.melnevel.leprechaun.application.scene.components;

import com.melnevel.leprechaun.application.configuration.UIConfiguration;
import com.melnevel.leprechaun.application.configuration.UserConfiguration;
import com.melnevel.leprechaun.eventhandler.action.ShowVideoAction;
import com.melnevel.leprechaun.eventhandler.menu.CompleteExerciseMenuIconEventHandler;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;
import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import javafx.animation.FadeTransition;
import javafx.animation.TranslateTransition;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.stage.Stage;
import javafx.util.Duration;

import org.slf4j.LoggerFactory;

public class MediaPlayerContainerPane extends VBox {

	private StackPane mediaPlayerWithPlayButtonPane;

	private MediaView mediaPlayerView;

	private MediaPlayer mediaPlayer;

	private StackPane videoTitlePane;

	private Text videoTitleText;

	private SubtitlePane subtitlePane;

	private MediaPlayer audioPlayer;

	private TranslateTransition titleTransition;

	private FontAwesomeIconView playIconView;

	private Stage stage;
	
	private Scene scene;

	public MediaPlayerContainerPane(Scene scene, Stage stage) {
		super();
		this.scene = scene;
		this.stage = stage;
		setAlignment(Pos.BASELINE_CENTER);

		mediaPlayerWithPlayButtonPane = new StackPane();
		mediaPlayerView = new MediaView();
		mediaPlayerView.setFitWidth(UserConfiguration.getInstance().getVideoWidth());
		mediaPlayerView.setFitHeight(UserConfiguration.getInstance().getVideoHeight());
		mediaPlayerView.setPreserveRatio(true);
		// mediaPlayer is still null here, so the view stays empty until initMediaPackage supplies
		// a player.
		mediaPlayerView.setMediaPlayer(mediaPlayer);
		mediaPlayerWithPlayButtonPane.getChildren().add(mediaPlayerView);

		videoTitlePane = new StackPane();
		videoTitlePane.setStyle("-fx-background-color: rgba(255, 255, 255, 0.5);" + "-fx-background-insets: 3;" + "-fx-border-radius: 30 30 30 30;"
				+ "-fx-background-radius: 30 30 30 30;");
		// Children of a StackPane are centred, so this moves the title 120 px below the middle of
		// the video.
		videoTitlePane.setTranslateY(120);

		// Caps the height so the StackPane does not stretch the title band over the whole video.
		videoTitlePane.setMaxHeight(50);
		mediaPlayerWithPlayButtonPane.getChildren().add(videoTitlePane);

		getChildren().add(mediaPlayerWithPlayButtonPane);
	}


	/**
	 * The order of steps matters: the old players are disposed and the old icon is removed before
	 * the new ones replace them.
	 */
	public void initMediaPackage(MediaPackage mediaPackage) {

		if (UserConfiguration.getInstance().isVideoSubtitleDisplayed()) {
			// A fresh subtitle pane is created for each entry, and the old one is removed first so
			// that panes do not pile up.
			if (getChildren().contains(subtitlePane)) {
				getChildren().remove(subtitlePane);
			}
			subtitlePane = new SubtitlePane(UIConfiguration.defaultFont);
			getChildren().add(subtitlePane);
		}

		// Stop and release the old audio before its reference is replaced, or it keeps playing with
		// nothing left to stop it.
		if (audioPlayer != null) {
			audioPlayer.stop();
			audioPlayer.dispose();
		}
		// Drops the previous entry's icon, which may still be showing if it was never clicked,
		// before createPlayIcon adds a new one. On the first call the field is null and nothing is
		// removed.
		mediaPlayerWithPlayButtonPane.getChildren().remove(playIconView);
		audioPlayer = new ShowVideoAction().initAudio(mediaPackage);

		Media media = mediaPackage.getCharacterMedia();

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.dispose();

		}

		// The last play click slid the title right by the fit width, so its position is reset
		// before the new title is shown.
		videoTitlePane.setTranslateX(0);
		videoTitlePane.getTransforms().clear();

		mediaPlayer = new MediaPlayer(media);
		mediaPlayerView.setMediaPlayer(mediaPlayer);

		videoTitleText = new Text(mediaPackage.getTitle());
		videoTitleText.setFont(UIConfiguration.videoHeaderFont);
		videoTitleText.setTextAlignment(TextAlignment.CENTER);
		videoTitleText.wrappingWidthProperty().bind(widthProperty());

		videoTitlePane.getChildren().clear();
		videoTitlePane.getChildren().add(videoTitleText);

		// Stops the previous entry's delayed slide so that it cannot later push the new title off
		// screen.
		if (titleTransition != null) {
			titleTransition.stop();
		}

		// Inside the anonymous Runnable, this refers to the Runnable, so the pane is captured here
		// for the handler call.
		final MediaPlayerContainerPane container = this;
		mediaPlayer.setOnEndOfMedia(new Runnable() {
			@Override
			public void run() {
				LoggerFactory.getLogger(getClass()).info("end of media.");
				// On the last entry (its order equals the entry count), the batch is completed.
				// Otherwise, if queueing is on, the next entry is loaded. That entry gets a fresh
				// play icon and does not start until it is clicked.
				if (!MediaResolver.getInstance().hasNext()) {
					LoggerFactory.getLogger(getClass()).info("completing exercise batch.");
					new CompleteExerciseMenuIconEventHandler(stage, container).trigger();
				} else if (UserConfiguration.getInstance().isQueueVideos()) {
					LoggerFactory.getLogger(getClass()).info("Running next video.");
					initMediaPackage(MediaResolver.getInstance().getNext());
				}
			}
		});

		createPlayIcon();
	}

	/**
	 * The icon's click handler uses the mediaPlayer and audioPlayer fields that are current at
	 * click time, so it always drives the most recently loaded entry.
	 */
	private void createPlayIcon() {
		playIconView = new FontAwesomeIconView(FontAwesomeIcon.PLAY);
		playIconView.getStyleClass().add("media-play-icon");
		mediaPlayerWithPlayButtonPane.getChildren().add(playIconView);
		playIconView.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				mediaPlayer.play();
				// The video always plays, and the audio track joins only when sound is enabled in
				// the user configuration.
				if (UserConfiguration.getInstance().isPlaySound()) {
					audioPlayer.play();
				}
				FadeTransition fadeTransition = new FadeTransition(Duration.seconds(0.5), playIconView);
				fadeTransition.setFromValue(1.0);
				fadeTransition.setToValue(0.0);
				// The icon is removed once it has faded out.
				fadeTransition.setOnFinished(done -> mediaPlayerWithPlayButtonPane.getChildren().remove(fadeTransition.getNode()));
				fadeTransition.play();

				// After a 5 s delay the title slides right by the view's fit width over 0.5 s.
				// With a fit width of 640, for example, it moves 640 px out of view. It is kept in
				// a field so initMediaPackage can stop it.
				titleTransition = new TranslateTransition(Duration.seconds(0.5), videoTitlePane);
				titleTransition.setDelay(Duration.seconds(5));
				titleTransition.setFromX(0);
				titleTransition.setToX(mediaPlayerView.getFitWidth());
				titleTransition.play();
			}
		});
	}

	/**
	 * Both getters return null until initMediaPackage has run once.
	 */
	public MediaPlayer getAudioPlayer() {
		return audioPlayer;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}
}
