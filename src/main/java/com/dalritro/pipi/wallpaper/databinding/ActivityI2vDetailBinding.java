/*
 * Wraps the views of layout activity_i2v_detail in one object whose public final fields give typed
 * access to a back button, title text, cover image, StyledPlayerView and make button. Both inflate
 * overloads end in bind, which looks up each child by ID in a fixed order and builds the instance
 * only when all five are found. The layout's root must be a LinearLayout because bind casts it,
 * and callers show the tree through getRoot.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Views of the image-to-video style detail.
 */
public final class ActivityI2vDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final TextView makeButton;

  private ActivityI2vDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull ImageView coverImage, @NonNull StyledPlayerView playerView, @NonNull TextView makeButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.playerView = playerView;
    this.makeButton = makeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build LayoutParams from,
    // so the inflater drops them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the call returns the
    // layout's own root rather than the parent, while the parent still supplies LayoutParams. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_i2v_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up ID, so the thrown message names the first missing view.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.make_button;
      TextView makeButton = rootView.findViewById(id);
      if (makeButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is anything other than a
      // LinearLayout.
      return new ActivityI2vDetailBinding((LinearLayout) rootView, backButton, titleText, coverImage, playerView, makeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
