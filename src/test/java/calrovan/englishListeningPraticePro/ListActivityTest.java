/*
 * Exercises ListActivity on the bundled lessons. The tests cover the Daily list at start,
 * switching type from the options menu, opening a lesson or favorites, reading rows again on
 * resume, and the like toggle on a row. Rows are read by asking the adapter for a view at each
 * position.
 */
package calrovan.englishListeningPraticePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calrovan.englishpratice.model.Content;
import calrovan.englishpratice.model.DatabaseHandler;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    /**
     * Collects the name text of every row in adapter order.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Ids of the liked lessons, read straight from the database rather than from the screen.
     */
    private static List<String> likedIds(DatabaseHandler db) {
        List<String> ids = new ArrayList<>();
        for (Content content : db.getLike()) ids.add(content.getId());
        return ids;
    }

    @Test
    public void listsTheTypeMenuSwitchesItAndARowOpensTheLesson() {
        ListActivity activity = Robolectric.setupActivity(ListActivity.class);
        ListView list = activity.findViewById(android.R.id.list);
        // Without a "type" extra the screen lists Daily, in this order.
        assertEquals(List.of("At the Coffee Shop", "Asking for Directions", "Booking a Hotel Room", "At the Doctor"), names(list));

        // A PopupMenu's Menu serves as the options menu, so its items can be passed to
        // onOptionsItemSelected. The difficult item's title becomes the new type.
        Menu menu = new PopupMenu(activity, list).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.difficult));
        // The ListView is looked up again, because showList gave it a new adapter holding the
        // Difficult rows.
        list = activity.findViewById(android.R.id.list);
        assertEquals(List.of("Job Interview", "Climate Change Debate", "Business Meeting"), names(list));

        // Row 2 of Difficult is lesson 7. The intent carries the current type, not the one the
        // screen started with.
        list.performItemClick(row(list, 2), 2, 2);
        Intent lesson = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("7", lesson.getStringExtra("id"));
        assertEquals("Difficult", lesson.getStringExtra("type"));

        activity.onOptionsItemSelected(menu.findItem(R.id.favorite));
        assertEquals(FavoriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsLoadAgainWhenTheListShowsAgain() {
        ActivityController<ListActivity> controller = Robolectric.buildActivity(ListActivity.class).setup();
        // Scores lesson 2 after the screen is already showing. Pause and resume run onResume,
        // which reads the rows again, so row 1 shows "Score : 3/4" while unscored row 0 keeps its
        // result hidden.
        new DatabaseHandler(controller.get()).updateResult(2, "3/4");
        controller.pause().resume();
        ListView list = controller.get().findViewById(android.R.id.list);
        TextView result = row(list, 1).findViewById(R.id.result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("Score : 3/4", result.getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.result).getVisibility());
    }

    @Test
    public void likeIconTogglesLikeInTheDatabase() {
        ListActivity activity = Robolectric.setupActivity(ListActivity.class);
        ListView list = activity.findViewById(android.R.id.list);
        DatabaseHandler db = new DatabaseHandler(activity);

        View row = row(list, 1);
        // The first click likes lesson 2, and a newly built row 1 shows the like drawable, so the
        // change is in the adapter's data and not only in the clicked view.
        row.findViewById(R.id.like).performClick();
        assertTrue(likedIds(db).contains("2"));
        assertEquals(R.drawable.like, shadowOf(((ImageView) row(list, 1).findViewById(R.id.like)).getDrawable()).getCreatedFromResId());

        // Clicking the same view again unlikes lesson 2. Only lesson 5, liked in the bundled data,
        // remains, and row 1 shows like_press again.
        row.findViewById(R.id.like).performClick();
        assertEquals(List.of("5"), likedIds(db));
        assertEquals(R.drawable.like_press, shadowOf(((ImageView) row(list, 1).findViewById(R.id.like)).getDrawable()).getCreatedFromResId());
    }
}
