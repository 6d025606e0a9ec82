/*
 * Drives the quiz on the lesson screens. Clicking show_question builds the option views inside
 * boder, options are clicked by view id, and check_answer scores the choices. The score appears in
 * a dialog, is stored per lesson as a "right/total" string through DatabaseHandler, and is shown
 * by ListActivity. A helper rewrites lesson 1's questions in the database, so one test can run the
 * same eleven-question quiz on five screens.
 */
package calrovan.englishListeningPraticePro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        // The option views exist only after this click, so the findViewById calls below depend on
        // it.
        activity.findViewById(R.id.show_question).performClick();
        // question 0 option 2 (right: id 2), question 1 option 2 (wrong, right is option 1: id 11)
        activity.findViewById(R.id.boder).findViewById(2).performClick();
        // Option view ids follow question index * 10 + option number: 12 is question 1 option 2,
        // and 11 is that question's right option. One right answer out of two gives 50% and the
        // stored "1/2".
        activity.findViewById(R.id.boder).findViewById(12).performClick();
        activity.findViewById(R.id.check_answer).performClick();

        assertEquals("Score = 50%", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The right option of the missed question, id 11, is painted #F08080 so the right answer
        // is marked.
        assertEquals(Color.parseColor("#F08080"), ((ColorDrawable) activity.findViewById(R.id.boder).findViewById(11).getBackground()).getColor());
        assertEquals("1/2", new DatabaseHandler(activity).getAll("Daily").get(0).getResult());

        ListActivity list = Robolectric.setupActivity(ListActivity.class);
        ListView rows = list.findViewById(android.R.id.list);
        // Row 0 is built straight from the adapter, so no layout pass is needed, and the stored
        // "1/2" comes back with a "Score : " prefix.
        TextView result = rows.getAdapter().getView(0, null, rows).findViewById(R.id.result);
        assertEquals("Score : 1/2", result.getText().toString());
    }

    @Test
    public void checkWithNothingChosenAsksForAnAnswer() {
        AudioPlayerActivity activity = Host.open("1", "Daily");
        activity.findViewById(R.id.show_question).performClick();
        activity.findViewById(R.id.check_answer).performClick();
        // With no choice made, no score is kept and the stored result stays "0".
        assertEquals("Please chose your answer", ShadowToast.getTextOfLatestToast());
        assertEquals("0", new DatabaseHandler(activity).getAll("Daily").get(0).getResult());
    }

    /** Lesson 1 with eleven two-option questions; the right options are 1, but 2 for question 10. */
    private static void elevenQuestions() throws Exception {
        // Question k goes under "data"+k with its options as a nested JSON string, and its right
        // option goes under "ans"+k. k runs from 0 to 10, so index 10 is the only two-digit
        // question, and its option 2 gets view id 102.
        JSONObject quiz = new JSONObject();
        JSONObject key = new JSONObject();
        for (int k = 0; k <= 10; k++) {
            quiz.put("data" + k, new JSONObject().put("quiz", "Q" + k).put("ans", new JSONObject().put("1", "a").put("2", "b").toString()));
            key.put("ans" + k, k == 10 ? "2" : "1");
        }
        // createDataBase runs before the write so the Content table exists. The UPDATE then
        // replaces QUESTION and ANS for lesson 1 with the JSON built above.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.getWritableDatabase().execSQL("UPDATE Content SET QUESTION = ?, ANS = ? WHERE ID = 1",
                new Object[]{quiz.toString(), key.toString()});
    }

    @Test
    public void theEleventhQuestionIsScoredOnEveryScreen() throws Exception {
        elevenQuestions();
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        for (Class<? extends Activity> screen : List.of(AudioPlayerActivity.class, QuestionActivity3132016.class,
                QuestionActivityBackup.class, QuestionActivityMod.class, QuestionActivity.class)) {
            // The result is reset to "0" before each screen, so a score left by the previous
            // screen cannot make the check pass.
            db.updateResult(1, "0");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "1").putExtra("type", "Daily");
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            activity.findViewById(R.id.show_question).performClick();
            ViewGroup questions = activity.findViewById(R.id.boder);
            // question 10, option 2, the only right answer given
            questions.findViewById(102).performClick();
            if (screen == QuestionActivity.class) {
                // its check button is the one after the questions, and it keeps no score
                questions.getChildAt(questions.getChildCount() - 1).performClick();
                // This screen writes the score as "1 / 11" with spaces and keeps nothing in the
                // database.
                assertEquals("Result your answer: 1 / 11", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            } else {
                activity.findViewById(R.id.check_answer).performClick();
                // The screen's simple name is the failure message, so a failing check names the
                // screen.
                assertEquals(screen.getSimpleName(), "1/11", db.getAll("Daily").get(0).getResult());
            }
        }
    }
}
