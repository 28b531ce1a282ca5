/*
 * Binds a layout with a FrameLayout root holding three image views and a text: inflate builds the
 * view tree and bind finds iv_cover, iv_state, tv_state and cb_select by ID in that order. The
 * first missing one throws NullPointerException naming its resource ID, so a returned binding has
 * no null field. cbSelect is bound as an ImageView, so the view under cb_select must be an
 * ImageView or a subclass.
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
 * Views of one image-to-video work.
 */
public final class ItemMineWorkListI2vBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final ImageView cbSelect;

  private ItemMineWorkListI2vBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView ivState, @NonNull TextView tvState, @NonNull ImageView cbSelect) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivState = ivState;
    this.tvState = tvState;
    this.cbSelect = cbSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root bind expects; attaching is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mine_work_list_i2v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineWorkListI2vBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up ID, so the thrown message names the first missing view.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.cb_select;
      ImageView cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      // All four views were found; the root cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new ItemMineWorkListI2vBinding((FrameLayout) rootView, ivCover, ivState, tvState, cbSelect);
    }
    // Example: iv_cover and iv_state found, tv_state missing, so id is R.id.tv_state and the
    // message ends with package:id/tv_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
