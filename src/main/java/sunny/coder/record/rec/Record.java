package sunny.coder.record.rec;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import sunny.coder.record.Other.RecordUntil;
import sunny.coder.record.fragment.FragmentDialog;

/**
 * Opens the record dialog for one lesson: recordings go to path, which must end with a separator.
 * The activity must be a FragmentActivity.
 */
public class Record {
    private Activity activity;
    private String path;
    private String name;
    private String text;
    private int color;

    public Record(Activity activity, String path, String name, String text, int color) {
        this.activity = activity;
        this.path = path;
        this.name = name;
        this.text = text;
        this.color = color;
    }

    /**
     * The fragments read the lesson from RecordUntil. Recording needs both the microphone and the
     * storage permission; without them the record button asks for them.
     */
    public void showTheDialog() {
        RecordUntil.filePath = path;
        RecordUntil.name = name;
        RecordUntil.text = text;
        RecordUntil.color = color;
        RecordUntil.permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        new FragmentDialog().show(((FragmentActivity) activity).getSupportFragmentManager(), FragmentDialog.TAG);
    }
}
