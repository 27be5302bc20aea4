package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtil {

    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted; an empty list gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; host must be an Activity. The rationale is not shown. */
    public static void requestPermissions(Context host, String rationale, int requestCode, String... permissions) {
        // The answer arrives in the activity's onRequestPermissionsResult with this request code.
        // A host that is not an Activity fails the cast.
        ActivityCompat.requestPermissions((Activity) host, permissions, requestCode);
    }
}
