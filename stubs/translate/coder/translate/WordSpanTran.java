/*
 * Stand-in for the translate library, which no registry here serves: only what this app calls.
 * The word spans are real: each word of each view becomes clickable.
 */
package translate.coder.translate;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WordSpanTran {
    private static final Pattern WORD = Pattern.compile("[A-Za-z]+(['-][A-Za-z]+)*");

    private WordSpanTran() {
    }

    /** Keeps the views' own styling; a tap on a word hands that word to the listener. */
    public static void click(List<TextView> textViews, final WordListennerTran listener) {
        for (TextView textView : textViews) {
            SpannableString text = new SpannableString(textView.getText());
            Matcher matcher = WORD.matcher(text);
            while (matcher.find()) {
                final String word = matcher.group();
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.translateWord(word);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                    }
                }, matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
