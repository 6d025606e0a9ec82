/*
 * Stand-in for the dictionary library, which no registry here serves: only what this app calls.
 */
package com.ocoder.dictionarylibrary;

public interface TranslateWordListenner {
    void translateWord(String word);
}
