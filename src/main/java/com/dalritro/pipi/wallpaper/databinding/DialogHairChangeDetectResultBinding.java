// Hand-written view binding of layout dialog_hair_change_detect_result (the build runs no view-binding generator).
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Fields carry the same camelCase names as the layout's IDs (btnChange, btnClose, ivPhoto,
 * tvFaceShape, tvRecommend, tvTitle), and the root is a LinearLayout that bind casts to.
 */
public final class DialogHairChangeDetectResultBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChange;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvFaceShape;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvTitle;

  private DialogHairChangeDetectResultBinding(@NonNull LinearLayout rootView, @NonNull TextView btnChange, @NonNull TextView btnClose, @NonNull ImageView ivPhoto, @NonNull TextView tvFaceShape, @NonNull TextView tvRecommend, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.btnClose = btnClose;
    this.ivPhoto = ivPhoto;
    this.tvFaceShape = tvFaceShape;
    this.tvRecommend = tvRecommend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes are dropped at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; when attachToParent is
    // true the root is added by hand, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_hair_change_detect_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the six IDs in declaration order and builds the binding only if every one is found;
   * the first missing ID ends the search and is named in the thrown exception.
   */
  @NonNull
  public static DialogHairChangeDetectResultBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so the ID of the failing step is still readable after the
    // break.
    int id;
    missingId: {
      // IDs here are camelCase, for example btnChange, where other layouts use snake_case; a
      // mismatch between this constant and the layout's ID makes the lookup return null and bind
      // throw.
      id = R.id.btnChange;
      TextView btnChange = rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvFaceShape;
      TextView tvFaceShape = rootView.findViewById(id);
      if (tvFaceShape == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = rootView.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the root cast throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new DialogHairChangeDetectResultBinding((LinearLayout) rootView, btnChange, btnClose, ivPhoto, tvFaceShape, tvRecommend, tvTitle);
    }
    // getResourceName gives the "package:id/entry" form; for example, a layout without tvRecommend
    // produces a message ending in id/tvRecommend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
