/*
 * Binds the image and the selection view of a matting-detail image item to final fields. The
 * inflate overloads build the tree and pass its root to bind, which finds both children in order
 * and builds the holder. If either child is missing, bind throws a NullPointerException naming
 * that ID instead of returning an instance. viewSelect is held as a plain View, so the layout may
 * use any widget type for it.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brabevia.show.R;

public final class YuedongItemImageMattingDetailImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final View viewSelect;

  private YuedongItemImageMattingDetailImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongItemImageMattingDetailImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongItemImageMattingDetailImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, so a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.yuedong_item_image_matting_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongItemImageMattingDetailImageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the error after a break names the view that was missing,
    // iv_image before view_select.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.view_select;
      // Only its presence is checked; because the result is a plain View, any widget type with
      // this ID is accepted.
      View viewSelect = rootView.findViewById(id);
      if (viewSelect == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; a different root type throws ClassCastException.
      return new YuedongItemImageMattingDetailImageBinding((ConstraintLayout) rootView, ivImage,
          viewSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
