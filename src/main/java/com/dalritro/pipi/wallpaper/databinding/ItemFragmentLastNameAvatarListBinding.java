/*
 * Binds a layout with a ConstraintLayout root: inflate builds the view tree and bind finds an
 * image view and then a tag text by ID, storing them in final fields. If either is absent, bind
 * throws NullPointerException with that ID's resource name instead of returning a binding.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/**
 * Views of layout item_fragment_last_name_avatar_list.
 */
public final class ItemFragmentLastNameAvatarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView vipTag;

  private ItemFragmentLastNameAvatarListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivThumb, @NonNull TextView vipTag) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.vipTag = vipTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the layout root; attaching is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fragment_last_name_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.vip_tag;
      TextView vipTag = rootView.findViewById(id);
      if (vipTag == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new ItemFragmentLastNameAvatarListBinding((ConstraintLayout) rootView, ivThumb, vipTag);
    }
    // Example: iv_thumb found but vip_tag missing gives a message ending in package:id/vip_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
