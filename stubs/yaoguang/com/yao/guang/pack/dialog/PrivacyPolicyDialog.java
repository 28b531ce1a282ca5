// Stand-in for the maker SDK's privacy-policy dialog: a plain dialog with agree and refuse buttons.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.yao.guang.R;

public class PrivacyPolicyDialog {

    private final Activity activity;

    public PrivacyPolicyDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the policy; runs {@code onAgree} or {@code onRefuse} with the user's choice. */
    public AlertDialog show(Runnable onAgree, Runnable onRefuse) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.sdk_privacy_title)
                .setMessage(R.string.sdk_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.sdk_privacy_agree, (d, which) -> onAgree.run())
                .setNegativeButton(R.string.sdk_privacy_refuse, (d, which) -> onRefuse.run())
                .create();
        dialog.show();
        return dialog;
    }
}
