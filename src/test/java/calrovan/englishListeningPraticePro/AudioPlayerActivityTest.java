/*
 * Drives AudioPlayerActivity through Robolectric on the bundled lessons. Each test opens a lesson
 * by id and type through Host, then clicks its buttons. It checks the visible views, the position
 * held in Global, the intents started and the states of the shadow MediaPlayers. Host.idle runs
 * the main looper so that posted work, such as a completion or a progress update, has happened
 * before a check.
 */
package calrovan.englishListeningPraticePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {
    @Before
    public void setUp() {
        // Clears the recorded players and makes every source prepare at once with a 3 s length.
        // Host.players is static, so without the clear, players from earlier tests would shift the
        // indexes used below.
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
        // R.id.boder shows with the question tab and stays hidden while the dialog tab shows.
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
        // Lesson 6 of Difficult opens with the question views showing and its vocabulary tab
        // visible, while lesson 4 of Daily has its vocabulary tab gone.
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
        // From lesson 2, next lands on 4 and skips 3. It restarts the screen with a new intent
        // rather than changing the lesson in place.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("4", global.get_position());
        Intent reload = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), reload.getComponent().getClassName());

        // Builds the screen that the reload intent names. At the Doctor, lesson 4, is the Daily
        // end, so next there leaves the position at 4.
        AudioPlayerActivity last = Robolectric.buildActivity(AudioPlayerActivity.class, reload).setup().get();
        assertEquals("At the Doctor", text(last, R.id.name_listening));
        last.findViewById(R.id.btn_next).performClick();
        assertEquals("4", global.get_position());

        last.findViewById(R.id.btn_prev).performClick();
        assertEquals("2", global.get_position());

        // Global keeps the position across screens, so it is set back to 1 before the first lesson
        // opens. Prev there must leave it at 1.
        global.set_position("1");
        AudioPlayerActivity first = Host.open("1", "Daily");
        first.findViewById(R.id.btn_prev).performClick();
        assertEquals("1", global.get_position());
    }

    @Test
    public void repeatPlaysTheLessonAgainOnANewPlayerAndFreesTheEndedOne() {
        Global global = (Global) RuntimeEnvironment.getApplication();
        AudioPlayerActivity activity = Host.open("1", "Daily");
        // Repeat turns Global's loop flag on. When the first player completes, the screen releases
        // it (state END), and a second player, index 1, plays the lesson again.
        activity.findViewById(R.id.btn_repeat).performClick();
        assertTrue(global.getLoop());
        MediaPlayer ended = Host.players.get(0);
        shadowOf(ended).invokeCompletionListener();
        Host.idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ended).getState());
        assertTrue(Host.players.get(1).isPlaying());
    }

    @Test
    public void leavingWhilePlayingEndsTheProgressUpdates() {
        // With no active network, next cannot start a stream. After the activity is destroyed, no
        // task may be left on the main looper, which getNextScheduledTaskTime reports as
        // Duration.ZERO.
        Host.offline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity.class)
                .putExtra("id", "1").putExtra("type", "Daily");
        ActivityController<AudioPlayerActivity> controller = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup();
        Host.idle();
        controller.get().findViewById(R.id.btn_next).performClick();
        controller.pause().stop().destroy();
        Host.idle();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aCancelledPermissionRequestAsksNothing() {
        AudioPlayerActivity activity = Host.open("1", "Daily");
        // A result with empty arrays is how a cancelled permission request arrives. The screen
        // must not open any dialog for it.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
