package calrovan.englishListeningPraticePro;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    @Test
    public void eachOpensTheLessonOnTheSharedLayout() {
        Host.media();
        for (Class<? extends Activity> screen : List.of(QuestionActivity.class, QuestionActivity3132016.class,
                QuestionActivityBackup.class, QuestionActivityMod.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "1").putExtra("type", "Daily");
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            String dialog = ((TextView) activity.findViewById(R.id.dialog)).getText().toString();
            assertTrue(screen.getSimpleName(), dialog.contains("can I have a latte"));
        }
    }
}
