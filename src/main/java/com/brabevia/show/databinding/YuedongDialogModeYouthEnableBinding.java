/*
 * Binds yuedong_dialog_mode_youth_enable, whose LinearLayout root must contain a view with ID
 * tv_btn_enable; the youth-mode dialog binding looks up that same ID in its own layout. Inflating
 * goes through bind, which either returns an instance holding that TextView or throws a
 * NullPointerException naming the missing ID.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabevia.show.R;

/** View binding of yuedong_dialog_mode_youth_enable.xml. */
public final class YuedongDialogModeYouthEnableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBtnEnable;

  private YuedongDialogModeYouthEnableBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBtnEnable) {
    this.rootView = rootView;
    this.tvBtnEnable = tvBtnEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongDialogModeYouthEnableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongDialogModeYouthEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the detached root; the root joins the parent
    // only in the branch below.
    View root = inflater.inflate(R.layout.yuedong_dialog_mode_youth_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongDialogModeYouthEnableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_btn_enable;
      TextView tvBtnEnable = rootView.findViewById(id);
      if (tvBtnEnable == null) {
        break missingId;
      }

      // This cast ties the binding to a LinearLayout root; any other root type throws
      // ClassCastException.
      return new YuedongDialogModeYouthEnableBinding((LinearLayout) rootView, tvBtnEnable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
