/*
 * Binds layout activity_last_name_avatar_list: a back button, a LinearLayout content container, a
 * FrameLayout fragment container, a Material TabLayout and a ViewPager2. inflate makes the tree
 * and passes it to bind, which looks each of the five IDs up once in declaration order. The
 * binding only holds references; linking the tabs to the pager and filling the containers are left
 * to the caller.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.dalritro.pipi.wallpaper.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of layout activity_last_name_avatar_list.
 */
public final class ActivityLastNameAvatarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * A nested LinearLayout under its own ID, separate from the root, which stays private and is
   * reached through getRoot.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityLastNameAvatarListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout contentView, @NonNull FrameLayout fragmentContainer, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentView = contentView;
    this.fragmentContainer = fragmentContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only lends LayoutParams here; attaching happens by hand so the
    // returned root is the LinearLayout that bind casts.
    View root = inflater.inflate(R.layout.activity_last_name_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first ID that finds no view ends the search, and the exception names that ID.
   */
  @NonNull
  public static ActivityLastNameAvatarListBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the labelled block before the constructor call, so control falls through to
    // building the message and throwing.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // ViewPager2 comes from androidx, so a layout using the older support ViewPager under
      // view_pager throws ClassCastException at this assignment.
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The constructor arguments follow the field order; all five are non-null at this point.
      return new ActivityLastNameAvatarListBinding((LinearLayout) rootView, backButton, contentView, fragmentContainer, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
