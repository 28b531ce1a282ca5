/*
 * Binds layout activity_dual_face_making: inflate builds the tree and passes its root to bind,
 * which looks up thumb_image, back_button and tv_estimated_time in that order and builds the
 * binding once all three exist. The third view is typed EstimatedTimeTextView, so the layout must
 * use that class or a subclass under that ID.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.EstimatedTimeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Binding for the two-person face change's making page.
 */
public final class ActivityDualFaceMakingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EstimatedTimeTextView tvEstimatedTime;

  private ActivityDualFaceMakingBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbImage, @NonNull ImageView backButton, @NonNull EstimatedTimeTextView tvEstimatedTime) {
    this.rootView = rootView;
    this.thumbImage = thumbImage;
    this.backButton = backButton;
    this.tvEstimatedTime = tvEstimatedTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, a call that needs no parent at all.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root can take LayoutParams from parent,
    // and the return value is the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_dual_face_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thumb_image;
      ImageView thumbImage = rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_estimated_time;
      EstimatedTimeTextView tvEstimatedTime = rootView.findViewById(id);
      // A view of another class under tv_estimated_time fails the cast on the assignment above
      // instead of reaching this null check.
      if (tvEstimatedTime == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all three children are found, so a
      // missing child is reported before a wrong root type.
      return new ActivityDualFaceMakingBinding((FrameLayout) rootView, thumbImage, backButton, tvEstimatedTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
