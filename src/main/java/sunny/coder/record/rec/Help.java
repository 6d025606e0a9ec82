/*
 * Checks, for the activity it wraps, whether any network is active, and asks that activity's user
 * for the microphone and storage permissions that recording needs.
 */
package sunny.coder.record.rec;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.ActivityCompat;

public class Help {
    /**
     * The request code that comes back with the user's answer in the activity's permission result.
     */
    private static final int REQUEST_RECORD = 2;
    private Activity activity;

    public Help(Activity activity) {
        this.activity = activity;
    }

    public boolean isInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected means any active network is reported; null means none.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Asks for what recording needs: the microphone, and storage for the files.
     */
    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_RECORD);
    }
}
