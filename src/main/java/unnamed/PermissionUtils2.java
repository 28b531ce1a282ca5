package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

// 权限判断和申请
public class PermissionUtils2
{
    /** * Check that all given permissions have been granted by verifying that each entry in the given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
     * An empty array counts as not granted. */
    public static boolean allZero(int[] grantResults) {
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    /** * Returns true if the context has been granted all given permissions, or if the SDK is below 23.
     */
    public static boolean hasPermissions(@NonNull
            Context context, @NonNull @Size(min = 1L)
            String...permissions) { if (Build.VERSION.SDK_INT < 23) {
        return true; }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false; }
        }
        return true; }

    /** * Calls {@link Activity#startActivityForResult(Intent, int)} with an intent whose data is this app's package URI. **/
    public static void startPackageIntentForResult(Activity activity, int requestCode)
    { try
    {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode); } catch (Exception exception)
    { exception.printStackTrace(); } }
}
