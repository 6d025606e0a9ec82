/*
 * Stand-in for the translate library's online translator, which no registry here serves and
 * which needs its service: a plain dialog that names the word under the caption, in the colour set.
 */
package translate.coder.translate;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

public class TranslateTran {
    private final Context context;
    private int color;
    private String fromLang;
    private String textFromLang;

    public TranslateTran(Context context) {
        this.context = context;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFromLang(String fromLang) {
        this.fromLang = fromLang;
    }

    public void setTextFromLang(String textFromLang) {
        this.textFromLang = textFromLang;
    }

    public void settupLang(String word) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(word)
                .setMessage(textFromLang + " (" + fromLang + ")")
                .setPositiveButton(android.R.string.ok, null)
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setTextColor(color);
    }
}
