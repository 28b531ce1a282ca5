// Hand-written view binding of layout item_activity_hair_change_exec_haircut_list (the build runs no view-binding generator).
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Holds a FrameLayout root with two ImageViews, found once by bind; the fields are final and set
 * only by the private constructor.
 */
public final class ItemActivityHairChangeExecHaircutListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView selectedMark;

  private ItemActivityHairChangeExecHaircutListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivThumb, @NonNull ImageView selectedMark) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.selectedMark = selectedMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to give the root layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind gets the layout root rather than the parent; attaching
    // is done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_activity_hair_change_exec_haircut_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still holding that view's ID, which the message
    // below names.
    missingId: {
      id = R.id.ivThumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.selectedMark;
      ImageView selectedMark = rootView.findViewById(id);
      if (selectedMark == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemActivityHairChangeExecHaircutListBinding((FrameLayout) rootView, ivThumb, selectedMark);
    }
    // Example: ivThumb present and selectedMark missing gives id R.id.selectedMark and a message
    // ending in package:id/selectedMark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
