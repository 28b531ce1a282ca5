/*
 * Binds a layout whose root is a PageRefreshLayout holding a RecyclerView: inflate creates the
 * tree and bind looks up the refresh layout and then the recycler by ID. Because View.findViewById
 * also matches the view it is called on, pageRefreshLayout is the root itself when the root
 * carries page_refresh_layout, and both fields then hold one object. A missing view throws
 * NullPointerException naming its ID.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.drake.brv.PageRefreshLayout;

/**
 * Views of layout fragment_last_name_avatar_list.
 */
public final class FragmentLastNameAvatarListBinding implements ViewBinding {
  @NonNull
  private final PageRefreshLayout rootView;

  @NonNull
  public final PageRefreshLayout pageRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLastNameAvatarListBinding(@NonNull PageRefreshLayout rootView, @NonNull PageRefreshLayout pageRefreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pageRefreshLayout = pageRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public PageRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the layout root; attaching is done by hand and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_last_name_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_refresh_layout;
      PageRefreshLayout pageRefreshLayout = rootView.findViewById(id);
      if (pageRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casts the given view to PageRefreshLayout; any other root type throws ClassCastException.
      return new FragmentLastNameAvatarListBinding((PageRefreshLayout) rootView, pageRefreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
