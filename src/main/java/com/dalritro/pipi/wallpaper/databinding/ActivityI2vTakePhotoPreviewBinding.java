/*
 * Binds layout activity_i2v_take_photo_preview, a LinearLayout root with back, play and share
 * image views. inflate creates the tree and bind checks the three IDs in order, throwing if any is
 * absent, then stores them in final fields. getRoot hands back the root so the caller can make it
 * the visible content.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Views of the image-to-video photo preview.
 */
public final class ActivityI2vTakePhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnShare;

  private ActivityI2vTakePhotoPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull ImageView btnPlay, @NonNull ImageView btnShare) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlay = btnPlay;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vTakePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching; callers who need parent LayoutParams use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vTakePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand keeps the returned view the
    // LinearLayout root, which bind needs for its cast.
    View root = inflater.inflate(R.layout.activity_i2v_take_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vTakePhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up ID, so the thrown message names the first missing view.
    missingId: {
      // Each lookup is tried only if the ones before it succeeded, so with btn_back absent
      // btn_play and btn_share are never searched.
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityI2vTakePhotoPreviewBinding((LinearLayout) rootView, btnBack, btnPlay, btnShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
