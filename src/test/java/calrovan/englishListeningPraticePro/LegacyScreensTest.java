/*
 * Runs the same checks over four older question screens that share one layout. Each screen opens
 * lesson 1 of Daily and must show its dialog and stream its audio. It must free the old audio when
 * next is pressed offline and the screen is destroyed, must not start a player that is still
 * preparing, and must give next and prev back when the audio fails. The last test counts the live
 * threads whose stacks pass through QuestionActivity classes, to show that each screen's wait for
 * an interstitial ends once the screen finishes.
 */
package calrovan.englishListeningPraticePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    /**
     * The order matters: LOADING_SCREENS takes indexes 1 to 3 of this list, and
     * theAdWaitEndsWhenTheScreenIsLeft pairs its presses array with that order.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(QuestionActivity.class,
            QuestionActivity3132016.class, QuestionActivityBackup.class, QuestionActivityMod.class);
    /** The screens that keep next and prev off while the audio is prepared. */
    private static final List<Class<? extends Activity>> LOADING_SCREENS = SCREENS.subList(1, 4);

    @Before
    public void setUp() {
        // Every player made is recorded and prepares at once with a 3 s length, unless a test
        // calls buffering.
        Host.media();
    }

    private static ActivityController<? extends Activity> open(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "1").putExtra("type", "Daily");
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Audio that never finishes preparing, as while a stream is still buffering. */
    private static void buffering() {
        // A preparation delay of -1 keeps the shadow player in PREPARING, so neither its prepared
        // callback nor playback ever happens.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, -1));
    }

    @Test
    public void eachOpensTheLessonOnTheSharedLayoutWithItsAudio() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = open(screen).get();
            String dialog = ((TextView) activity.findViewById(R.id.dialog)).getText().toString();
            assertTrue(screen.getSimpleName(), dialog.contains("can I have a latte"));
            // The newest recorded player is the one this screen made last, and its data source
            // must be lesson 1's audio address.
            assertEquals(screen.getSimpleName(), DataSource.toDataSource("http://localhost:8000/1.wav"),
                    shadowOf(Host.players.get(Host.players.size() - 1)).getDataSource());
        }
    }

    @Test
    public void nextOfflineStopsTheOldAudioWhenTheScreenGoes() {
        Host.offline();
        for (Class<? extends Activity> screen : SCREENS) {
            ActivityController<? extends Activity> controller = open(screen);
            MediaPlayer player = Host.players.get(Host.players.size() - 1);
            // Offline, the screen still plays the player that prepared at once. Next then finishes
            // the screen, and destroying the screen must release that player to END.
            assertTrue(screen.getSimpleName(), player.isPlaying());
            controller.get().findViewById(R.id.btn_next).performClick();
            assertTrue(controller.get().isFinishing());
            controller.pause().stop().destroy();
            assertEquals(screen.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void playWhileBufferingLeavesTheStartToThePreparedAudio() {
        buffering();
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = open(screen).get();
            MediaPlayer player = Host.players.get(Host.players.size() - 1);
            // a start before the audio is prepared throws on a device
            shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            // With ASSERT set, a start on a preparing player fails the test. Play must therefore
            // leave the player in PREPARING.
            activity.findViewById(R.id.btn_play).performClick();
            assertEquals(screen.getSimpleName(), ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
        }
    }

    @Test
    public void audioThatFailsToPrepareGivesNextAndPrevBack() {
        Host.offline();
        buffering();
        for (Class<? extends Activity> screen : LOADING_SCREENS) {
            Activity activity = open(screen).get();
            // Next stays disabled while the audio prepares. An error callback must turn next and
            // prev back on and show the connection message.
            assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
            shadowOf(Host.players.get(Host.players.size() - 1)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            assertTrue(screen.getSimpleName(), activity.findViewById(R.id.btn_next).isEnabled());
            assertTrue(activity.findViewById(R.id.btn_prev).isEnabled());
            assertEquals("Please check your connect", ((TextView) activity.findViewById(R.id.textLoading)).getText().toString());
        }
    }

    /**
     * The threads waiting for an interstitial that never loads (the ad stand-in fills none), once
     * their count is the expected one or 3 s have passed.
     */
    private static long adPollers(long expected) throws InterruptedException {
        // The deadline stops a count that never reaches the expected value from hanging the test.
        long end = System.currentTimeMillis() + 3000;
        while (true) {
            // A thread counts if any of its frames is in a class whose name starts with
            // QuestionActivity's full name. That covers QuestionActivity3132016,
            // QuestionActivityBackup, QuestionActivityMod and inner classes alike.
            long count = Thread.getAllStackTraces().values().stream().filter(stack -> {
                for (StackTraceElement frame : stack) {
                    if (frame.getClassName().startsWith(QuestionActivity.class.getName())) return true;
                }
                return false;
            }).count();
            // Returns as soon as the count matches, or else the count at the deadline, so a failed
            // assertion shows the actual number.
            if (count == expected || System.currentTimeMillis() > end) return count;
            Thread.sleep(100);
        }
    }

    @Test
    public void theAdWaitEndsWhenTheScreenIsLeft() throws InterruptedException {
        Global global = (Global) RuntimeEnvironment.getApplication();
        // the count of online next presses at which each screen asks for an interstitial
        int[] presses = {3, 5, 4};
        Activity[] screens = new Activity[presses.length];
        for (int i = 0; i < presses.length; i++) {
            // Each screen is opened after Global.setTien gets its entry. The three resulting waits
            // are then expected as three threads.
            global.setTien(presses[i]);
            screens[i] = open(LOADING_SCREENS.get(i)).get();
        }
        assertEquals(3, adPollers(3));
        for (Activity screen : screens) {
            // Finishing each screen must end its waiting thread, so adPollers finds none within 3
            // s.
            screen.finish();
        }
        assertEquals(0, adPollers(0));
    }
}
