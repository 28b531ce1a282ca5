/*
 * Binds the one classify-name label of the matting-detail category item. The inflate overloads
 * create the view tree and pass its root to bind. bind finds the label by ID, wraps it with the
 * ConstraintLayout root, and throws a NullPointerException naming the ID if the label is absent.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brabevia.show.R;

public final class YuedongItemImageMattingDetailClassifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvClassifyName;

  private YuedongItemImageMattingDetailClassifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvClassifyName) {
    this.rootView = rootView;
    this.tvClassifyName = tvClassifyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongItemImageMattingDetailClassifyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the view is created detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongItemImageMattingDetailClassifyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only; the addView call below attaches the view when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.yuedong_item_image_matting_detail_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongItemImageMattingDetailClassifyBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here can only mean tv_classify_name was not found, and the message
    // names it.
    missingId: {
      id = R.id.tv_classify_name;
      TextView tvClassifyName = rootView.findViewById(id);
      if (tvClassifyName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new YuedongItemImageMattingDetailClassifyBinding((ConstraintLayout) rootView,
          tvClassifyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
