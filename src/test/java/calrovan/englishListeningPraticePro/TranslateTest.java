/*
 * Checks word lookup on the lesson screen. The dialog, vocabulary and title text views carry
 * clickable spans over words. Tapping one opens an AlertDialog titled with that word, but only
 * while the network is on.
 */
package calrovan.englishListeningPraticePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    @Before
    public void setUp() {
        Host.media();
    }

    /** Taps the word as the text view's link movement would. */
    private static void tap(TextView view, String word) {
        // The cast works only after the screen has set its clickable text on the view.
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // The span's text must equal the word exactly, so a span that takes in nearby
            // punctuation would not match.
            if (word.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                span.onClick(view);
                return;
            }
        }
        // No span with that text means the screen did not make the word clickable.
        throw new AssertionError("no span for " + word);
    }

    @Test
    public void tappingAWordOfTheLessonOpensItsDialog() {
        AudioPlayerActivity activity = Host.open("1", "Daily");
        tap(activity.findViewById(R.id.dialog), "latte");
        assertEquals("latte", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        tap(activity.findViewById(R.id.voca), "customers");
        assertEquals("customers", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        tap(activity.findViewById(R.id.name_listening), "Coffee");
        assertEquals("Coffee", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void withoutNetworkNothingOpens() {
        AudioPlayerActivity activity = Host.open("1", "Daily");
        // The network goes off after the screen is built, so the spans already exist and only the
        // reaction to a tap is tested.
        Host.offline();
        tap(activity.findViewById(R.id.dialog), "latte");
        // Robolectric clears the latest dialog between tests, so null here means this tap opened
        // none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
