/*
 * Ties the cover image and the make button of the image-matting item layout to final fields.
 * inflate builds the view tree, optionally adds it to a parent, and passes the root to bind. bind
 * resolves both children by ID and throws a NullPointerException naming the first one it cannot
 * find. The holder keeps no other state, and getRoot returns the same root view it was built from.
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

import com.noober.background.view.BLTextView;
import com.brabevia.show.R;

public final class YuedongItemImageMattingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final BLTextView tvBtnMake;

  private YuedongItemImageMattingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull BLTextView tvBtnMake) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvBtnMake = tvBtnMake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongItemImageMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongItemImageMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the inflater only uses parent for layout params and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.yuedong_item_image_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongItemImageMattingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the last lookup, so a break reports exactly the view that was
    // missing: iv_cover if the cover is absent, else tv_btn_make.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_btn_make;
      BLTextView tvBtnMake = rootView.findViewById(id);
      if (tvBtnMake == null) {
        break missingId;
      }

      // Reaching this line means both lookups succeeded; the cast needs a ConstraintLayout root.
      return new YuedongItemImageMattingBinding((ConstraintLayout) rootView, ivCover, tvBtnMake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into its package:id/name form, so the message is
    // readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
