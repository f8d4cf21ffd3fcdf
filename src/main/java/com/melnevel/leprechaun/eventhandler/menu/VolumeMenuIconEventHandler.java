/*
 * Toggles the mute state of one MediaPlayer on each click of the volume icon and swaps the icon
 * glyph to match. setNode must supply the icon view before the first click, since handle writes to
 * it.
 */
package com.melnevel.leprechaun.eventhandler.menu;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;
import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.MediaPlayer;

public class VolumeMenuIconEventHandler implements MenuIconClickEventHandler {

  private FontAwesomeIconView iconView;
  private MediaPlayer audioPlayer;

  public VolumeMenuIconEventHandler(MediaPlayer audioPlayer) {
    this.audioPlayer = audioPlayer;
  }

  @Override
  public void setNode(Node node) {
    // The node must be a FontAwesomeIconView; any other node type throws a ClassCastException
    // here.
    iconView = (FontAwesomeIconView) node;
  }

  @Override
  public void handle(MouseEvent event) {
    // The icon follows the new state: unmuting shows VOLUME_UP and muting shows VOLUME_OFF.
    if (audioPlayer.isMute()) {
      audioPlayer.setMute(false);
      iconView.setIcon(FontAwesomeIcon.VOLUME_UP);
    } else {
      audioPlayer.setMute(true);
      iconView.setIcon(FontAwesomeIcon.VOLUME_OFF);
    }
  }
}
