// Stand-in for the maker SDK's dialog that revokes the privacy consent: keep it, or revoke it.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.yao.guang.R;

public class RevokePrivacyPolicyDialog {

    /** runs {@code onKeep} or {@code onRevoke} with the user's choice */
    public static AlertDialog show(Activity activity, Runnable onKeep, Runnable onRevoke) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.sdk_privacy_title)
                .setMessage(R.string.sdk_privacy_revoke_message)
                .setPositiveButton(R.string.sdk_privacy_keep, (d, which) -> onKeep.run())
                .setNegativeButton(R.string.sdk_privacy_revoke, (d, which) -> onRevoke.run())
                .create();
        dialog.show();
        return dialog;
    }
}
