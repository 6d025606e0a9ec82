/*
 * Stand-in for the dictionary library's online dictionary, which no registry here serves and
 * which needs its service: a plain dialog for the word.
 */
package com.ocoder.dictionarylibrary;

import android.app.AlertDialog;
import android.content.Context;

public class DictionaryDialogGlobe {
    private final Context context;

    public DictionaryDialogGlobe(Context context) {
        this.context = context;
    }

    public void translate(String word) {
        new AlertDialog.Builder(context)
                .setTitle(word)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
