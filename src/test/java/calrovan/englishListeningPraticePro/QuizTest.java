package calrovan.englishListeningPraticePro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import calrovan.englishpratice.model.DatabaseHandler;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @Before
    public void setUp() {
        Host.media();
    }

    @Test
    public void oneOfTwoRightScoresHalfAndTheListShowsIt() {
        AudioPlayerActivity activity = Host.open("1", "Daily");
        activity.findViewById(R.id.show_question).performClick();
        // question 0 option 2 (right: id 2), question 1 option 2 (wrong, right is option 1: id 11)
        activity.findViewById(R.id.boder).findViewById(2).performClick();
        activity.findViewById(R.id.boder).findViewById(12).performClick();
        activity.findViewById(R.id.check_answer).performClick();

        assertEquals("Score = 50%", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(Color.parseColor("#F08080"), ((ColorDrawable) activity.findViewById(R.id.boder).findViewById(11).getBackground()).getColor());
        assertEquals("1/2", new DatabaseHandler(activity).getAll("Daily").get(0).getResult());

        ListActivity list = Robolectric.setupActivity(ListActivity.class);
        ListView rows = list.findViewById(android.R.id.list);
        TextView result = rows.getAdapter().getView(0, null, rows).findViewById(R.id.result);
        assertEquals("Score : 1/2", result.getText().toString());
    }

    @Test
    public void checkWithNothingChosenAsksForAnAnswer() {
        AudioPlayerActivity activity = Host.open("1", "Daily");
        activity.findViewById(R.id.show_question).performClick();
        activity.findViewById(R.id.check_answer).performClick();
        assertEquals("Please chose your answer", ShadowToast.getTextOfLatestToast());
        assertEquals("0", new DatabaseHandler(activity).getAll("Daily").get(0).getResult());
    }
}
