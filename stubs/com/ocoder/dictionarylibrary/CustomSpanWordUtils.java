/*
 * Stand-in for the dictionary library, which no registry here serves: only what this app calls.
 * The word spans are those of the translate stand-in.
 */
package com.ocoder.dictionarylibrary;

import android.widget.TextView;

import java.util.Collections;

import translate.coder.translate.WordListennerTran;
import translate.coder.translate.WordSpanTran;

public final class CustomSpanWordUtils {
    private CustomSpanWordUtils() {
    }

    public static void init(TextView textView, final TranslateWordListenner listener) {
        WordSpanTran.click(Collections.singletonList(textView), new WordListennerTran() {
            @Override
            public void translateWord(String word) {
                listener.translateWord(word);
            }
        });
    }
}
