/*
 * Binds the icon, the label and the container of a main tab item whose root is a LinearLayout. The
 * inflate overloads build the tree and pass its root to bind, which resolves the icon and the
 * label by ID. It reuses the root itself as the container, so rootView and llTabContainer hold the
 * same object. A missing icon or label makes bind throw a NullPointerException naming that ID.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brabevia.show.R;

public final class YuedongMainTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final LinearLayout llTabContainer;

  @NonNull
  public final TextView tvTabName;

  private YuedongMainTabItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTabIcon,
      @NonNull LinearLayout llTabContainer, @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.llTabContainer = llTabContainer;
    this.tvTabName = tvTabName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongMainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is created detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongMainTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, so the inflater uses parent only for layout params; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.yuedong_main_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongMainTabItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last ID looked up, so a break names the missing view: iv_tab_icon or
    // tv_tab_name.
    missingId: {
      id = R.id.iv_tab_icon;
      ImageView ivTabIcon = rootView.findViewById(id);
      if (ivTabIcon == null) {
        break missingId;
      }

      // The root layout itself is the tab container.
      LinearLayout llTabContainer = (LinearLayout) rootView;

      // The container above takes no lookup and cannot fail, so id moves straight from the icon to
      // the label.
      id = R.id.tv_tab_name;
      TextView tvTabName = rootView.findViewById(id);
      if (tvTabName == null) {
        break missingId;
      }

      // rootView and llTabContainer are the same object, so a change made through either field,
      // such as padding or a listener, affects the same view.
      return new YuedongMainTabItemBinding((LinearLayout) rootView, ivTabIcon, llTabContainer,
          tvTabName);
    }
    // getResourceName turns the numeric ID into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
