/*
 * Stand-in for the translate library, which no registry here serves: only what this app calls.
 */
package translate.coder.translate;

public interface WordListennerTran {
    void translateWord(String word);
}
