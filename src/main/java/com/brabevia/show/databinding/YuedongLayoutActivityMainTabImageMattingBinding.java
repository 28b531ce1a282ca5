/*
 * Binds the tab label and the indicator strip of an image-matting tab in the main activity. The
 * layout's root is a LinearLayout. inflate builds the tree and passes the root to bind, which
 * resolves both children and builds the holder. A missing child makes bind throw a
 * NullPointerException naming that child's ID, so callers get either a complete holder or none.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLView;
import com.brabevia.show.R;

public final class YuedongLayoutActivityMainTabImageMattingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTabName;

  @NonNull
  public final BLView viewIndicator;

  private YuedongLayoutActivityMainTabImageMattingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTabName, @NonNull BLView viewIndicator) {
    this.rootView = rootView;
    this.tvTabName = tvTabName;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongLayoutActivityMainTabImageMattingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The view is created detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongLayoutActivityMainTabImageMattingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; addView below attaches the view and needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.yuedong_layout_activity_main_tab_image_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongLayoutActivityMainTabImageMattingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so a break reports the failing one, tv_tab_name first, then
    // view_indicator.
    missingId: {
      id = R.id.tv_tab_name;
      TextView tvTabName = rootView.findViewById(id);
      if (tvTabName == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      // Assigning the result to BLView inserts a runtime type check, so a view with this ID of
      // another class throws ClassCastException, not the missing-ID error.
      BLView viewIndicator = rootView.findViewById(id);
      if (viewIndicator == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new YuedongLayoutActivityMainTabImageMattingBinding((LinearLayout) rootView, tvTabName,
          viewIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
