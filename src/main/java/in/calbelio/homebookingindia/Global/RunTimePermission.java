package in.calbelio.homebookingindia.Global;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Asks for the runtime permissions that are not yet granted. The listener hears at once when all
 * are granted, otherwise once the activity hands the dialog's answer on through
 * onRequestPermissionsResult.
 */
public class RunTimePermission {

    private static final int REQUEST_CODE = 100;
    private Activity activity;
    private RunTimePermissionListener runTimePermissionListener;

    public RunTimePermission(Activity activity) {
        this.activity = activity;
    }

    public interface RunTimePermissionListener {
        void permissionGranted();

        void permissionDenied();
    }

    public void requestPermission(String[] permissions, RunTimePermissionListener listener) {
        runTimePermissionListener = listener;
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.size() == 0) {
            listener.permissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || runTimePermissionListener == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                runTimePermissionListener.permissionDenied();
                return;
            }
        }
        if (grantResults.length > 0) {
            runTimePermissionListener.permissionGranted();
        } else {
            runTimePermissionListener.permissionDenied();
        }
    }
}
