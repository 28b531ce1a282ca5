/*
 * Holds typed references to the back icon, the PageRefreshLayout from the BRV library and the
 * RecyclerView of layout activity_i2v_list. An instance comes from inflate, which builds the tree
 * and then calls bind, or from calling bind on a tree that already exists. In both cases each of
 * the three views is looked up once and kept in a final field for the life of the binding.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.drake.brv.PageRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Views of the image-to-video style list.
 */
public final class ActivityI2vListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  private ActivityI2vListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root's layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the optional addView below keeps the returned root equal
    // to the layout root.
    View root = inflater.inflate(R.layout.activity_i2v_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up ID, so the thrown message names the first missing view.
    missingId: {
      // findViewById searches the root and all of its descendants, and if an ID appears more than
      // once it returns the first match it finds.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PageRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so changing the layout's top-level element to another
      // class throws ClassCastException here.
      return new ActivityI2vListBinding((LinearLayout) rootView, ivBack, refreshLayout, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
