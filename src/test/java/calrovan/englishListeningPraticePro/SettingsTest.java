/*
 * Exercises the settings dialog opened from the lesson's setting button. Seek bars set speed and
 * zoom on Global and resize the lesson text, a switch turns auto-next on and off, and an export
 * button writes the lesson as a PDF and starts a viewer. The PDF is checked by pulling its text
 * out with the lowagie reader. Global is the application object, so values stored there are shared
 * by every screen in a test.
 */
package calrovan.englishListeningPraticePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Switch;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.xw.repo.BubbleSeekBar;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Global global;

    @Before
    public void setUp() {
        Host.media();
        global = (Global) RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the latest dialog, which is the settings dialog because it is the last one shown
     * after the click.
     */
    private static Dialog settings(AudioPlayerActivity activity) {
        activity.findViewById(R.id.setting).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void speedAndZoomChangeGlobalAndTheTextSize() {
        AudioPlayerActivity activity = Host.open("1", "Daily");
        Dialog dialog = settings(activity);
        BubbleSeekBar speed = dialog.findViewById(R.id.seebar);
        speed.setProgress(3f);
        assertEquals(3f, global.getSpeed(), 0);
        // Progress 0 does not give speed 0: it maps to 1f, so the lowest setting plays at normal
        // speed, while progress 3 is kept as 3f.
        speed.setProgress(0f);
        assertEquals(1f, global.getSpeed(), 0);

        ((BubbleSeekBar) dialog.findViewById(R.id.zoom)).setProgress(3f);
        assertEquals(3f, global.getZoom(), 0);
        // Zoom 3 must bring both text views to 20sp. That value is turned into pixels with the
        // display metrics, so the check holds at any density, and 0.01 absorbs float rounding.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, activity.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) activity.findViewById(R.id.dialog)).getTextSize(), 0.01);
        assertEquals(px, ((TextView) activity.findViewById(R.id.voca)).getTextSize(), 0.01);
    }

    @Test
    public void autoNextOpensTheNextLessonAtTheEndOfTheAudio() {
        AudioPlayerActivity activity = Host.open("1", "Daily");
        Switch autoNext = settings(activity).findViewById(R.id.goback);
        autoNext.setChecked(true);
        assertTrue(global.getNext());

        // Firing the first player's completion listener stands for the end of the audio. With
        // auto-next on, the global position moves from "1" to "2" and AudioPlayerActivity is
        // started again.
        shadowOf(Host.players.get(0)).invokeCompletionListener();
        assertEquals("2", global.get_position());
        assertEquals(AudioPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        autoNext.setChecked(false);
        assertFalse(global.getNext());
    }

    @Test
    public void exportWritesTheLessonAsPdfAndOpensAViewer() throws Exception {
        AudioPlayerActivity activity = Host.open("1", "Daily");
        File folder = new File(Host.appFolder(), "listenAudio");
        // The folder is made first because write returns false without it, as the last test shows.
        folder.mkdirs();
        settings(activity).findViewById(R.id.export).performClick();

        // The PDF is named after the lesson title with .pdf added.
        File pdf = new File(folder, "At the Coffee Shop.pdf");
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1, so the loop runs from 1 to getNumberOfPages inclusive.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page));
        }
        reader.close();
        for (String expected : new String[]{"At the Coffee Shop", "Dialog", "can I have a latte", "Question",
                "What does Anna order?", "A latte", "How much does it cost?", "Five dollars"}) {
            assertTrue(expected, text.toString().contains(expected));
        }

        // The viewer intent is read from the application's shadow, not the activity's.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals(Uri.fromFile(pdf), viewer.getData());
    }

    @Test
    public void writeWithoutTheFolderReturnsFalse() {
        // No listenAudio folder exists in this test, so write must fail and return false.
        assertFalse(new Pdf(RuntimeEnvironment.getApplication()).write("x", "x", "dialog", "{}", "listenAudio"));
    }
}
