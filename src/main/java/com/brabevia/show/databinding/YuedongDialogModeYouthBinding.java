/*
 * Binds yuedong_dialog_mode_youth, a LinearLayout root holding an ImageView and a TextView, to
 * typed fields. Both inflate overloads end in bind, which looks up iv_btn_close first and
 * tv_btn_enable second. It stops at the first ID it cannot find and reports that ID in a
 * NullPointerException.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabevia.show.R;

/** View binding of yuedong_dialog_mode_youth.xml. */
public final class YuedongDialogModeYouthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final TextView tvBtnEnable;

  /**
   * Called only from bind; rootView is stored privately and exposed through getRoot.
   */
  private YuedongDialogModeYouthBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtnClose, @NonNull TextView tvBtnEnable) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.tvBtnEnable = tvBtnEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongDialogModeYouthBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the caller decides
    // where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongDialogModeYouthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yuedong_dialog_mode_youth, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongDialogModeYouthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_btn_close;
      ImageView ivBtnClose = rootView.findViewById(id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.tv_btn_enable;
      TextView tvBtnEnable = rootView.findViewById(id);
      if (tvBtnEnable == null) {
        break missingId;
      }

      return new YuedongDialogModeYouthBinding((LinearLayout) rootView, ivBtnClose, tvBtnEnable);
    }
    // If only tv_btn_enable is missing, id was last set to R.id.tv_btn_enable, so the message
    // names that view and not iv_btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
