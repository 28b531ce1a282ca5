package com.quaronia.nature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quaronia.nature.R;

/** View binding of nature_dialog_permission_guide.xml. */
public final class NatureDialogPermissionGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView huaweiTip;

  @NonNull
  public final TextView settingsButton;

  private NatureDialogPermissionGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton, @NonNull TextView descriptionText, @NonNull TextView huaweiTip, @NonNull TextView settingsButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descriptionText = descriptionText;
    this.huaweiTip = huaweiTip;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NatureDialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureDialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nature_dialog_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureDialogPermissionGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.huawei_tip;
      TextView huaweiTip = rootView.findViewById(id);
      if (huaweiTip == null) {
        break missingId;
      }

      id = R.id.settings_button;
      TextView settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      return new NatureDialogPermissionGuideBinding((LinearLayout) rootView, cancelButton, descriptionText, huaweiTip, settingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
