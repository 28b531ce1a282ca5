/*
 * Binds yuedong_activity_main to two typed fields, a TabLayout and a ViewPager2, under a
 * LinearLayout root. The inflate overloads build the tree and pass it to bind, which looks up
 * tb_main and then vp2_container and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.brabevia.show.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of yuedong_activity_main.xml. */
public final class YuedongActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tbMain;

  @NonNull
  public final ViewPager2 vp2Container;

  /**
   * Private; only bind calls it, with both views already checked to be non-null.
   */
  private YuedongActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tbMain, @NonNull ViewPager2 vp2Container) {
    this.rootView = rootView;
    this.tbMain = tbMain;
    this.vp2Container = vp2Container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used only to build the root's layout params, because attaching
    // is left to the addView call below.
    View root = inflater.inflate(R.layout.yuedong_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tb_main;
      TabLayout tbMain = rootView.findViewById(id);
      if (tbMain == null) {
        break missingId;
      }

      id = R.id.vp2_container;
      ViewPager2 vp2Container = rootView.findViewById(id);
      if (vp2Container == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new YuedongActivityMainBinding((LinearLayout) rootView, tbMain, vp2Container);
    }
    // If tb_main is missing, id still holds R.id.tb_main and vp2_container is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
