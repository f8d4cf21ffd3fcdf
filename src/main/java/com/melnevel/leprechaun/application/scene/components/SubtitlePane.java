/*
 * Scrollable box holding the current media item's content as wrapped text, read once at
 * construction; it scrolls only vertically.
 */
package com.melnevel.leprechaun.application.scene.components;

import javafx.scene.control.ScrollPane;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class SubtitlePane extends ScrollPane {


    public Text text;

    public SubtitlePane(Font defaultFont) {
        setMinHeight(100);
        setTranslateX(5);
        setMaxWidth(390);
        setHbarPolicy(ScrollBarPolicy.NEVER);
        setVbarPolicy(ScrollBarPolicy.AS_NEEDED);

        this.text = new Text(MediaResolver.getInstance().getCurrent().getContent());

        this.text.setFont(defaultFont);
        // Binding the wrapping width to the pane's width makes lines wrap instead of needing a
        // horizontal bar.
        this.text.wrappingWidthProperty().bind(this.widthProperty());
        this.setFitToHeight(true);
        this.setContent(text);

    }

}
