/*
 * Checks FavoriteActivity against the bundled lessons. It lists only the liked lessons with their
 * scores, opens a lesson when a row is tapped, and unlikes a lesson only after the user confirms
 * in a dialog.
 */
package calrovan.englishListeningPraticePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import calrovan.englishpratice.model.DatabaseHandler;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsLikedLessonsWithScoresAndATapOpensOne() {
        // A ListActivity is set up first because its onCreate creates and opens the database.
        // Lesson 1 is then liked and given the score "2/2".
        DatabaseHandler db = new DatabaseHandler(Robolectric.setupActivity(ListActivity.class));
        db.update(1, "1");
        db.updateResult(1, "2/2");
        FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
        ListView list = activity.findViewById(android.R.id.list);
        // Two rows appear: lesson 1 from above, and lesson 5, which is already liked in the
        // bundled data. Lesson 5 has no score, so its result view is gone.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("At the Coffee Shop", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("Score : 2/2", ((TextView) row(list, 0).findViewById(R.id.result)).getText().toString());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.result).getVisibility());

        list.performItemClick(row(list, 1), 1, 1);
        Intent lesson = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), lesson.getComponent().getClassName());
        // The tapped row's own id and type go into the intent, so a favorite opens under its real
        // type, here Difficult.
        assertEquals("5", lesson.getStringExtra("id"));
        assertEquals("Difficult", lesson.getStringExtra("type"));
    }

    @Test
    public void deleteAsksAndOnlyYesUnlikesAndDropsTheRow() {
        FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
        ListView list = activity.findViewById(android.R.id.list);
        DatabaseHandler db = new DatabaseHandler(activity);

        // Tapping a row's like icon asks for confirmation first; it does not unlike at once.
        row(list, 0).findViewById(R.id.like).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm delete", shadowOf(ask).getTitle().toString());
        // Pressing the positive button keeps both the row and the like. Host.idle lets any posted
        // list refresh run before the counts are checked.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // NO
        Host.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, db.getLike().size());

        row(list, 0).findViewById(R.id.like).performClick();
        // The negative button removes the like from the database and the row from the adapter,
        // which leaves both empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // YES
        Host.idle();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(db.getLike().isEmpty());
    }
}
