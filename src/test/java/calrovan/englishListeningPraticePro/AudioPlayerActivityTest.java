package calrovan.englishListeningPraticePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {
    @Before
    public void setUp() {
        Host.media();
    }

    private static String text(AudioPlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shown(AudioPlayerActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensLessonAndTabsSwitchViews() {
        AudioPlayerActivity activity = Host.open("1", "Daily");
        assertEquals("At the Coffee Shop", text(activity, R.id.name_listening));
        assertTrue(text(activity, R.id.dialog).contains("can I have a latte"));
        assertTrue(text(activity, R.id.voca).contains("coffee with hot milk"));
        assertEquals(View.VISIBLE, shown(activity, R.id.dialog_layout));
        assertEquals(View.GONE, shown(activity, R.id.boder));

        activity.findViewById(R.id.show_voca).performClick();
        assertEquals(View.VISIBLE, shown(activity, R.id.voca_layout));
        assertEquals(View.GONE, shown(activity, R.id.dialog_layout));

        activity.findViewById(R.id.show_question).performClick();
        assertEquals(View.VISIBLE, shown(activity, R.id.boder));
        assertEquals(View.VISIBLE, shown(activity, R.id.check_answer));
        assertEquals(View.GONE, shown(activity, R.id.voca_layout));

        activity.findViewById(R.id.show_dialog).performClick();
        assertEquals(View.VISIBLE, shown(activity, R.id.dialog_layout));
        assertEquals(View.GONE, shown(activity, R.id.boder));
    }

    @Test
    public void lessonWithoutDialogOpensOnQuestionsAndWithoutVocabularyHidesItsTab() {
        AudioPlayerActivity noDialog = Host.open("6", "Difficult");
        assertEquals(View.VISIBLE, shown(noDialog, R.id.boder));
        assertEquals(View.VISIBLE, shown(noDialog, R.id.check_answer));
        assertEquals(View.VISIBLE, shown(noDialog, R.id.show_voca));

        AudioPlayerActivity noVocabulary = Host.open("4", "Daily");
        assertEquals(View.GONE, shown(noVocabulary, R.id.show_voca));
    }

    @Test
    public void nextAndPrevSkipTheDisabledLessonAndStayAtTheEnds() {
        Global global = (Global) RuntimeEnvironment.getApplication();
        AudioPlayerActivity activity = Host.open("2", "Daily");
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("4", global.get_position());
        Intent reload = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), reload.getComponent().getClassName());

        AudioPlayerActivity last = Robolectric.buildActivity(AudioPlayerActivity.class, reload).setup().get();
        assertEquals("At the Doctor", text(last, R.id.name_listening));
        last.findViewById(R.id.btn_next).performClick();
        assertEquals("4", global.get_position());

        last.findViewById(R.id.btn_prev).performClick();
        assertEquals("2", global.get_position());

        global.set_position("1");
        AudioPlayerActivity first = Host.open("1", "Daily");
        first.findViewById(R.id.btn_prev).performClick();
        assertEquals("1", global.get_position());
    }
}
