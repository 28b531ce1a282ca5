/*
 * Binds the name label and the image RecyclerView of an image-list item layout to final fields.
 * The inflate overloads build the view tree and pass its root to bind, which looks up both
 * children in order and then builds the holder. When a child is missing, bind throws a
 * NullPointerException that names that child's resource, so no partly filled instance is ever
 * returned.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabevia.show.R;

public final class YuedongItemImageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvName;

  private YuedongItemImageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvImages, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rvImages = rvImages;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongItemImageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached, so no container supplies layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongItemImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; the view is added to it just below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.yuedong_item_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongItemImageListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rv_images then tv_name; if both are absent, the message names rv_images, because
    // the search stops at the first failure.
    missingId: {
      id = R.id.rv_images;
      RecyclerView rvImages = rootView.findViewById(id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type throws
      // ClassCastException.
      return new YuedongItemImageListBinding((ConstraintLayout) rootView, rvImages, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
