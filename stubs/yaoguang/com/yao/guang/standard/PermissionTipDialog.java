// Stand-in for the maker SDK's permission tip: a plain dialog that explains a denied permission, with go-to-settings and cancel.
package com.yao.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

import com.yao.guang.R;

public class PermissionTipDialog {

    private final Activity activity;

    public PermissionTipDialog(Activity activity) {
        this.activity = activity;
    }

    /** runs {@code onSettings} or {@code onCancel} with the user's choice */
    public AlertDialog show(String title, String message, Runnable onSettings, Runnable onCancel) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.sdk_permission_settings, (d, which) -> onSettings.run())
                .setNegativeButton(R.string.sdk_permission_cancel, (d, which) -> onCancel.run())
                .create();
        dialog.show();
        return dialog;
    }
}
