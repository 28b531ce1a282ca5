// Hand-written view binding of layout item_dialog_hair_change_manual_list_haircut (the build runs no view-binding generator).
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
 * Holds a FrameLayout root and one ImageView, found once by bind; both fields are final and set
 * only by the private constructor.
 */
public final class ItemDialogHairChangeManualListHaircutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  private ItemDialogHairChangeManualListHaircutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogHairChangeManualListHaircutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogHairChangeManualListHaircutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the layout root; attaching is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dialog_hair_change_manual_list_haircut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogHairChangeManualListHaircutBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, so a thrown error always names iv_cover.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemDialogHairChangeManualListHaircutBinding((FrameLayout) rootView, ivCover);
    }
    // getResourceName turns the numeric ID into a full name such as package:id/iv_cover for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
