/*
 * Stand-in for MaterialIconLib, which no registry here serves: the icon values this app uses, each
 * a plain placeholder of its own colour and word (see MaterialIconView).
 */
package net.steamcrafted.materialiconlib;

import android.graphics.Color;

public final class MaterialDrawableBuilder {
    private MaterialDrawableBuilder() {
    }

    public enum IconValue {
        MICROPHONE(Color.rgb(198, 40, 40), "Rec"),
        MICROPHONE_OFF(Color.rgb(66, 66, 66), "Stop"),
        PLAY(Color.rgb(46, 125, 50), "Play"),
        PAUSE(Color.rgb(239, 108, 0), "Pause"),
        DELETE(Color.rgb(109, 76, 65), "Del");

        final int color;
        final String word;

        IconValue(int color, String word) {
            this.color = color;
            this.word = word;
        }
    }
}
