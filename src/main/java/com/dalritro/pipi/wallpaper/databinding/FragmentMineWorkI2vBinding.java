/*
 * Binds a layout with a LinearLayout root holding a LinearLayout, two TextViews, a
 * PageRefreshLayout and a RecyclerView. inflate builds the tree and passes its root to bind, which
 * finds the five child views by ID in field order and keeps them in final fields. The first
 * missing view stops the lookup and throws NullPointerException with its resource name, so a
 * returned binding never holds a null field.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.drake.brv.PageRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Views of the image-to-video tab of my works.
 */
public final class FragmentMineWorkI2vBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tbTitleLayout;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final PageRefreshLayout svRefreshLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView layoutEmpty;

  private FragmentMineWorkI2vBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tbTitleLayout, @NonNull TextView tvDelete, @NonNull PageRefreshLayout svRefreshLayout, @NonNull RecyclerView rvContent, @NonNull TextView layoutEmpty) {
    this.rootView = rootView;
    this.tbTitleLayout = tbTitleLayout;
    this.tvDelete = tvDelete;
    this.svRefreshLayout = svRefreshLayout;
    this.rvContent = rvContent;
    this.layoutEmpty = layoutEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineWorkI2vBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineWorkI2vBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case so inflate returns the layout root itself; parent only
    // supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.fragment_mine_work_i2v, parent, false);
    // Needs a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineWorkI2vBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up ID, so the thrown message names the first missing view.
    missingId: {
      id = R.id.tb_title_layout;
      LinearLayout tbTitleLayout = rootView.findViewById(id);
      if (tbTitleLayout == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.sv_refresh_layout;
      PageRefreshLayout svRefreshLayout = rootView.findViewById(id);
      if (svRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      TextView layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      // All five lookups succeeded; each was cast to its field type when assigned, so a view of
      // the wrong class under one of these IDs throws ClassCastException rather than the
      // missing-view error.
      return new FragmentMineWorkI2vBinding((LinearLayout) rootView, tbTitleLayout, tvDelete, svRefreshLayout, rvContent, layoutEmpty);
    }
    // Example: tv_delete found but sv_refresh_layout missing, so id is R.id.sv_refresh_layout and
    // the message ends with package:id/sv_refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
