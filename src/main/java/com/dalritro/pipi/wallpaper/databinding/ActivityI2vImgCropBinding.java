/*
 * Binds layout activity_i2v_img_crop, pairing a CropImageView from the CanHub cropper library with
 * back, select and confirm controls. inflate builds the view tree and hands it to bind. bind
 * resolves the four IDs in order and fails fast with a NullPointerException if any is absent.
 * Calling bind directly wraps a tree that was inflated elsewhere.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.canhub.cropper.CropImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Views of the image-to-video photo crop page.
 */
public final class ActivityI2vImgCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final TextView confirmButton;

  private ActivityI2vImgCropBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull CropImageView cropImageView, @NonNull TextView selectButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cropImageView = cropImageView;
    this.selectButton = selectButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vImgCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root keeps no layout_ parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vImgCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand after inflation, so the value passed to bind is
    // always the inflated LinearLayout; inflating with attachToRoot true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.activity_i2v_img_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vImgCropBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up ID, so the thrown message names the first missing view.
    missingId: {
      id = R.id.back_button;
      // findViewById's generic result is cast at this assignment, so a view that has this ID but
      // another class throws ClassCastException here rather than being skipped.
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.select_button;
      TextView selectButton = rootView.findViewById(id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what lets each public
      // field carry @NonNull.
      return new ActivityI2vImgCropBinding((LinearLayout) rootView, backButton, cropImageView, selectButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
