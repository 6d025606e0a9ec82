/*
 * Finds the launcher activity through the package manager instead of naming a class, then builds
 * it. It prints the app name and title, then one line per list row: the row name, the score when
 * the result view is visible, and a liked mark when the item's like value is "1".
 */
package calrovan.englishListeningPraticePro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: launches the manifest's launcher activity in Robolectric's host and prints
 * what its list shows. Run by name (mvn -B -q test -Dtest=StartApp); the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The component comes from the manifest's launcher entry. Without one this returns null
        // and getComponent below throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        System.out.println(app.getString(R.string.app_name) + ": " + activity.getTitle());
        // Each row is built from the adapter with no view to reuse, so no layout pass is needed to
        // read the rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView result = row.findViewById(R.id.result);
            NavDrawerItemList item = (NavDrawerItemList) list.getAdapter().getItem(i);
            // A result view that is not visible adds nothing, and any like value other than "1"
            // adds no mark.
            System.out.println("  " + ((TextView) row.findViewById(R.id.name)).getText()
                    + (result.getVisibility() == View.VISIBLE ? "  (" + result.getText() + ")" : "")
                    + ("1".equals(item.getLike()) ? "  [liked]" : ""));
        }
    }
}
