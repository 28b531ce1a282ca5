/*
 * Binds layout dialog_dual_face_selecting, whose LinearLayout root holds cancel and manage icons,
 * a DualFaceTargetBundleView, a DualFaceUserImgLibView and a start button. The two custom views
 * come from the app's dual_face_change selecting package and are bound with their own classes, so
 * callers can use their methods directly. inflate creates the tree and bind resolves the five IDs
 * in order, throwing if one is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceTargetBundleView;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceUserImgLibView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Binding for the two-person face change's photo selecting dialog.
 */
public final class DialogDualFaceSelectingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView manageButton;

  /**
   * Typed as the custom class; a layout that puts any other view class under target_bundle_view
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final DualFaceTargetBundleView targetBundleView;

  @NonNull
  public final DualFaceUserImgLibView userImgLibView;

  @NonNull
  public final TextView startButton;

  private DialogDualFaceSelectingBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelButton, @NonNull ImageView manageButton, @NonNull DualFaceTargetBundleView targetBundleView, @NonNull DualFaceUserImgLibView userImgLibView, @NonNull TextView startButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.manageButton = manageButton;
    this.targetBundleView = targetBundleView;
    this.userImgLibView = userImgLibView;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the dialog's root is inflated without parent LayoutParams and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated LinearLayout, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.dialog_dual_face_selecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks cancel_button, manage_button, target_bundle_view, user_img_lib_view and start_button in
   * order; the first lookup that returns null stops the walk, and id still holds that step's ID
   * for the message.
   */
  @NonNull
  public static DialogDualFaceSelectingBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the only way to reach the throw below; finishing it normally
    // always returns.
    missingId: {
      id = R.id.cancel_button;
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.manage_button;
      ImageView manageButton = rootView.findViewById(id);
      if (manageButton == null) {
        break missingId;
      }

      id = R.id.target_bundle_view;
      DualFaceTargetBundleView targetBundleView = rootView.findViewById(id);
      if (targetBundleView == null) {
        break missingId;
      }

      id = R.id.user_img_lib_view;
      DualFaceUserImgLibView userImgLibView = rootView.findViewById(id);
      if (userImgLibView == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      // All five views passed their null checks here, and the root is cast to LinearLayout.
      return new DialogDualFaceSelectingBinding((LinearLayout) rootView, cancelButton, manageButton, targetBundleView, userImgLibView, startButton);
    }
    // The numeric ID becomes its "package:id/entry" name, so a missing start_button is reported as
    // start_button rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
