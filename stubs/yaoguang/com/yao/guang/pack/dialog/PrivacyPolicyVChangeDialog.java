// Stand-in for the maker SDK's notice that the privacy policy changed: a plain dialog with the server's message.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.yao.guang.R;

public class PrivacyPolicyVChangeDialog {

    public static AlertDialog show(Activity activity, String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.sdk_privacy_title)
                .setMessage(message)
                .setPositiveButton(R.string.sdk_privacy_agree, null)
                .create();
        dialog.show();
        return dialog;
    }
}
