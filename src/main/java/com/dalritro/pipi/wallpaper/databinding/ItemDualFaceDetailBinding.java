/*
 * Binds a layout with a FrameLayout root, an image view and a text: inflate builds the tree and
 * bind finds iv_cover, then tv_btn_set, by ID. A missing view throws NullPointerException with its
 * resource name, so callers either get both views or no binding.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Binding for a two-person template page.
 */
public final class ItemDualFaceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvBtnSet;

  private ItemDualFaceDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvBtnSet) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvBtnSet = tvBtnSet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind gets the layout root; when attaching is asked for,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_dual_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDualFaceDetailBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view breaks out with id set to its ID; for example, if only tv_btn_set is
    // absent, id is R.id.tv_btn_set.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_btn_set;
      TextView tvBtnSet = rootView.findViewById(id);
      if (tvBtnSet == null) {
        break missingId;
      }

      return new ItemDualFaceDetailBinding((FrameLayout) rootView, ivCover, tvBtnSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
