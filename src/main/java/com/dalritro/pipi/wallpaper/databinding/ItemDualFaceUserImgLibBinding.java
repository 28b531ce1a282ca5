/*
 * Binds a layout with a FrameLayout root holding a FrameLayout, an image view, a plain View and a
 * second image view: inflate builds the tree and bind finds the four by ID in that order. The
 * first missing view throws NullPointerException naming its resource ID, so a returned binding has
 * every field set. vSelected is typed as View, so any view class under v_selected is accepted,
 * while the others must match their field types.
 */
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
 * Binding for an image of the two-person face change's user image library.
 */
public final class ItemDualFaceUserImgLibBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cslUserImg;

  @NonNull
  public final ImageView ivUserImg;

  @NonNull
  public final View vSelected;

  @NonNull
  public final ImageView ivBtnDelete;

  private ItemDualFaceUserImgLibBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cslUserImg,
      @NonNull ImageView ivUserImg, @NonNull View vSelected, @NonNull ImageView ivBtnDelete) {
    this.rootView = rootView;
    this.cslUserImg = cslUserImg;
    this.ivUserImg = ivUserImg;
    this.vSelected = vSelected;
    this.ivBtnDelete = ivBtnDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root; attaching is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dual_face_user_img_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.csl_user_img;
      FrameLayout cslUserImg = rootView.findViewById(id);
      if (cslUserImg == null) {
        break missingId;
      }

      id = R.id.iv_user_img;
      ImageView ivUserImg = rootView.findViewById(id);
      if (ivUserImg == null) {
        break missingId;
      }

      id = R.id.v_selected;
      View vSelected = rootView.findViewById(id);
      if (vSelected == null) {
        break missingId;
      }

      id = R.id.iv_btn_delete;
      ImageView ivBtnDelete = rootView.findViewById(id);
      if (ivBtnDelete == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ItemDualFaceUserImgLibBinding((FrameLayout) rootView, cslUserImg, ivUserImg, vSelected, ivBtnDelete);
    }
    // Example: csl_user_img and iv_user_img found, v_selected missing, so the message ends with
    // package:id/v_selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
