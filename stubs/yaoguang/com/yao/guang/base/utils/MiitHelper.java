// Stand-in for the maker SDK's OAID reader over the MSA (Miit) device-id SDK: this machine has no OAID service, so it answers failure.
package com.yao.guang.base.utils;

import android.content.Context;

import androidx.annotation.NonNull;

public class MiitHelper {
    /** the answer when no OAID can be had */
    public static final int CODE_NOT_SUPPORTED = -1;

    private final ResultCallback callback;

    public MiitHelper(ResultCallback callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context) {
        callback.onFailure(CODE_NOT_SUPPORTED);
    }

    public interface ResultCallback {
        void onSuccess(@NonNull String id);

        void onFailure(int code);
    }
}
