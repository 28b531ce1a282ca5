/*
 * Binds layout activity_dual_face_detail: inflate builds the tree and hands its root to bind,
 * which finds the RecyclerView rv_list and the RelativeLayout rl_back and returns a binding only
 * when both exist and the root is a FrameLayout. Otherwise bind throws, naming the first missing
 * ID in lookup order, so no field is ever null.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Binding for the two-person face change's template pages.
 */
public final class ActivityDualFaceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RelativeLayout rlBack;

  private ActivityDualFaceDetailBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvList, @NonNull RelativeLayout rlBack) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.rlBack = rlBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is not attached and gets no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dual_face_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDualFaceDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return, leaving id set to the ID just found missing.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = rootView.findViewById(id);
      if (rlBack == null) {
        break missingId;
      }

      return new ActivityDualFaceDetailBinding((FrameLayout) rootView, rvList, rlBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without rl_back, for example, gives a message ending in id/rl_back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
