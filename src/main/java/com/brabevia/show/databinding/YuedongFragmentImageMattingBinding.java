/*
 * Binds yuedong_fragment_image_matting, a LinearLayout holding a TabLayout and a ViewPager, to
 * typed fields. This pager is the androidx.viewpager ViewPager, not the ViewPager2 used by the
 * main activity binding, so code that links the tabs to it needs the ViewPager APIs and not the
 * ViewPager2 ones. bind finds tab_layout, then vp_list_image_matting, and throws a
 * NullPointerException naming whichever is absent first.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.brabevia.show.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of yuedong_fragment_image_matting.xml. */
public final class YuedongFragmentImageMattingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager vpListImageMatting;

  /**
   * Private; called only from bind, once both lookups have succeeded.
   */
  private YuedongFragmentImageMattingBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager vpListImageMatting) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.vpListImageMatting = vpListImageMatting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongFragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongFragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding the root to it.
    View root = inflater.inflate(R.layout.yuedong_fragment_image_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongFragmentImageMattingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_list_image_matting;
      ViewPager vpListImageMatting = rootView.findViewById(id);
      if (vpListImageMatting == null) {
        break missingId;
      }

      return new YuedongFragmentImageMattingBinding((LinearLayout) rootView, tabLayout, vpListImageMatting);
    }
    // id holds the ID whose lookup failed; it is turned into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
