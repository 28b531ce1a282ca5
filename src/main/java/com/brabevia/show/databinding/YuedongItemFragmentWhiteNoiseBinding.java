/*
 * Holds direct references to the icon, play button and title views of the white-noise item layout,
 * so callers do not repeat view lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind finds each child by ID and builds the immutable holder, and it can also
 * be called on its own with a view that already exists. The root must be a BLConstraintLayout and
 * all three children must be present, or bind throws before any instance exists.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.brabevia.show.R;

public final class YuedongItemFragmentWhiteNoiseBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final BLTextView tvBtnPlay;

  @NonNull
  public final TextView tvTitle;

  private YuedongItemFragmentWhiteNoiseBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull BLTextView tvBtnPlay, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvBtnPlay = tvBtnPlay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongItemFragmentWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongItemFragmentWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, while false delays
    // attaching so it happens only when asked for just below; a true attachToParent therefore
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.yuedong_item_fragment_white_noise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongItemFragmentWhiteNoiseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed; the first
    // missing view ends the search, e.g. a missing tv_btn_play gives a message ending in its
    // resource name of the form package:id/tv_btn_play.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_btn_play;
      BLTextView tvBtnPlay = rootView.findViewById(id);
      if (tvBtnPlay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a BLConstraintLayout; any other root type throws
      // ClassCastException here.
      return new YuedongItemFragmentWhiteNoiseBinding((BLConstraintLayout) rootView, ivIcon,
          tvBtnPlay, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
