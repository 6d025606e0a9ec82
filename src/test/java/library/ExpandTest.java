/*
 * Checks the expand helper on a LinearLayout that starts gone with height 0. Expanding makes it
 * visible at once, and after one second of looper time its height equals its measured content
 * height. Collapsing keeps it visible while it shrinks and leaves it gone with height 0 at the
 * end.
 */
package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandTest {
    @Test
    public void expandShowsAndGrowsToItsHeightAndCollapseHidesAtTheEnd() {
        LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setText("one\ntwo\nthree");
        layout.addView(text);
        // Height 0 and GONE is the closed starting state, so expand must measure the content
        // itself to find how tall to grow.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        layout.setVisibility(View.GONE);

        new expand(layout).expandLayout();
        assertEquals(View.VISIBLE, layout.getVisibility());
        // The main looper runs the animation only when idled, and one second of idle time lets it
        // reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Three lines of text must measure taller than 10 px, which shows the layout really grew.
        assertTrue(layout.getMeasuredHeight() > 10);
        assertEquals(layout.getMeasuredHeight(), layout.getLayoutParams().height);

        // Gives the view a laid-out size at its full height so collapse has a height to shrink
        // from.
        layout.layout(0, 0, 100, layout.getMeasuredHeight());
        new expand(layout).collapseLayout();
        assertEquals(View.VISIBLE, layout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(0, layout.getLayoutParams().height);
    }
}
