/*
 * Tests the recording dialog opened from lesson 1's fab button. It is a FragmentDialog with two
 * child pages: page 0 holds the mic and play buttons, and page 1 lists the takes in
 * listenAudio/record1. RecordUntil.current and RecordUntil.listMedia are static, so they live
 * across tests, and setUp clears current first. Permissions are granted through the application's
 * shadow before the dialog is opened.
 */
package sunny.coder.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaPlayer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import calrovan.englishListeningPraticePro.AudioPlayerActivity;
import calrovan.englishListeningPraticePro.Host;
import sunny.coder.record.Other.RecordUntil;
import sunny.coder.record.fragment.FragmentDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private AudioPlayerActivity activity;
    /**
     * The lesson 1 recordings folder that the list reads and recording writes into.
     */
    private File folder;

    @Before
    public void setUp() {
        // Static state would otherwise keep a player from an earlier test.
        RecordUntil.current = null;
        Host.media();
        folder = new File(Host.appFolder(), "listenAudio/record1");
    }

    /** Opens lesson 1 and taps its round button. */
    private DialogFragment openDialog() {
        activity = Host.open("1", "Daily");
        // R is written out in full because this package's own R holds the dialog's view ids.
        activity.findViewById(calrovan.englishListeningPraticePro.R.id.fab).performClick();
        // Lets the fragment transaction commit, so the dialog can be found by its tag.
        Host.idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FragmentDialog.TAG);
    }

    /**
     * Child fragments come back in the order they were added: 0 is the record page and 1 is the
     * list page.
     */
    private static Fragment page(DialogFragment dialog, int position) {
        return dialog.getChildFragmentManager().getFragments().get(position);
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String[] rowNames(DialogFragment dialog) {
        ViewGroup rows = page(dialog, 1).getView().findViewById(R.id.vocView);
        String[] names = new String[rows.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.nameVoc)).getText().toString();
        }
        return names;
    }

    /**
     * Index 0 in a row's audio group is the play/pause button and index 4 is delete, as the test
     * below uses them.
     */
    private static View rowButton(DialogFragment dialog, int row, int index) {
        ViewGroup rows = page(dialog, 1).getView().findViewById(R.id.vocView);
        return ((ViewGroup) rows.getChildAt(row).findViewById(R.id.audio)).getChildAt(index);
    }

    @Test
    public void recordThenStopLeavesTheTakeReadyAndReloadsTheList() {
        grant();
        DialogFragment dialog = openDialog();
        assertEquals("At the Coffee Shop", ((TextView) dialog.getDialog().findViewById(R.id.name)).getText().toString());
        // The folder is empty at first, so opening the dialog reports that there are no records.
        assertEquals("No records for this lesson", ShadowToast.getTextOfLatestToast());

        View listBefore = page(dialog, 1).getView();
        View mic = page(dialog, 0).getView().findViewById(R.id.micRecord);
        mic.performClick();
        // The first tap starts recording and turns the mic's description to "Stop". The second tap
        // stops it.
        assertEquals("Stop", mic.getContentDescription());
        mic.performClick();
        Host.idle();

        assertEquals("Rec", mic.getContentDescription());
        // After the stop, the take is loaded but not playing, and the play button shows "Play".
        assertFalse(RecordUntil.current.isPlaying());
        View play = page(dialog, 0).getView().findViewById(R.id.playAudio);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals("Play", play.getContentDescription());
        play.performClick();
        assertTrue(RecordUntil.current.isPlaying());
        // A new page 1 view means the list was rebuilt after the take was saved.
        assertNotSame(listBefore, page(dialog, 1).getView());
    }

    @Test
    public void listsTheRecordingsNewestFirstPlaysOneAtATimeAndDeletes() throws Exception {
        grant();
        folder.mkdirs();
        File older = new File(folder, "20200101_100000.mp3");
        File newer = new File(folder, "20200102_100000.mp3");
        older.createNewFile();
        newer.createNewFile();
        older.setLastModified(1_000_000L);
        // The two files get modification times 1,000 seconds apart, and the newer one must be
        // listed first.
        newer.setLastModified(2_000_000L);
        DialogFragment dialog = openDialog();
        assertArrayEquals(new String[]{newer.getName(), older.getName()}, rowNames(dialog));
        // the lesson's own player comes first
        List<MediaPlayer> rowPlayers = new ArrayList<>(Host.players.subList(1, Host.players.size()));
        assertEquals(2, rowPlayers.size());

        rowButton(dialog, 0, 0).performClick();
        assertTrue(RecordUntil.listMedia.get(0).isPlaying);
        // Playing row 1 while row 0 plays must stop row 0, so only one take plays at a time.
        rowButton(dialog, 1, 0).performClick();
        assertFalse(RecordUntil.listMedia.get(0).isPlaying);
        assertTrue(RecordUntil.listMedia.get(1).isPlaying);
        // A second tap on the playing row pauses it.
        rowButton(dialog, 1, 0).performClick();
        assertFalse(RecordUntil.listMedia.get(1).isPlaying);

        // Delete removes the file and rebuilds the list. Every row player, including the deleted
        // row's, must end up released in the END state.
        rowButton(dialog, 0, 4).performClick();
        assertFalse(newer.exists());
        assertArrayEquals(new String[]{older.getName()}, rowNames(dialog));
        for (MediaPlayer player : rowPlayers) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void withoutPermissionARecordTapAsksAndRecordsNothing() {
        // storage granted (the lesson asks for it on opening), the microphone not
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DialogFragment dialog = openDialog();
        View mic = page(dialog, 0).getView().findViewById(R.id.micRecord);
        mic.performClick();
        // The request names RECORD_AUDIO first, and the mic stays at "Rec" because recording never
        // began.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Rec", mic.getContentDescription());
        // No folder means no take was written.
        assertFalse(folder.exists());
    }
}
