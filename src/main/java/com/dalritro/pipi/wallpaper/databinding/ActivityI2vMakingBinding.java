/*
 * Binds layout activity_i2v_making, a ConstraintLayout that holds fourteen required views: back
 * button, duration and tip texts, two thumbnails, make button, a constraint Group, upload and
 * making containers, a Lottie animation, hint text, progress bar, description image and a
 * StyledPlayerView. inflate builds the tree and passes it to bind. bind checks all fourteen IDs in
 * the order the fields are declared and builds the object only when every one is present. getRoot
 * returns the root typed as ConstraintLayout, which is also the class bind casts it to.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Views of the image-to-video making page: the start group, then the making views.
 */
public final class ActivityI2vMakingBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike the LinearLayout roots of similar bindings, so getRoot gives
   * callers ConstraintLayout methods without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView groupTipView;

  @NonNull
  public final ImageView thumbImageView;

  @NonNull
  public final ImageView thumbImageView2;

  @NonNull
  public final TextView makeButton;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references, so one field can show or hide several views at once.
   */
  @NonNull
  public final Group startGroup;

  @NonNull
  public final LinearLayout uploadView;

  @NonNull
  public final LinearLayout makingView;

  @NonNull
  public final LottieAnimationView makingAnimView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView descView;

  @NonNull
  public final StyledPlayerView playerView;

  private ActivityI2vMakingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView durationText, @NonNull TextView groupTipView, @NonNull ImageView thumbImageView, @NonNull ImageView thumbImageView2, @NonNull TextView makeButton, @NonNull Group startGroup, @NonNull LinearLayout uploadView, @NonNull LinearLayout makingView, @NonNull LottieAnimationView makingAnimView, @NonNull TextView hintTextView, @NonNull ProgressBar progressBar, @NonNull ImageView descView, @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.durationText = durationText;
    this.groupTipView = groupTipView;
    this.thumbImageView = thumbImageView;
    this.thumbImageView2 = thumbImageView2;
    this.makeButton = makeButton;
    this.startGroup = startGroup;
    this.uploadView = uploadView;
    this.makingView = makingView;
    this.makingAnimView = makingAnimView;
    this.hintTextView = hintTextView;
    this.progressBar = progressBar;
    this.descView = descView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the ConstraintLayout root is created without parent LayoutParams
    // and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the result is the ConstraintLayout root; attaching, when
    // asked for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_i2v_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vMakingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up ID, so the thrown message names the first missing view.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.group_tip_view;
      TextView groupTipView = rootView.findViewById(id);
      if (groupTipView == null) {
        break missingId;
      }

      id = R.id.thumb_image_view;
      ImageView thumbImageView = rootView.findViewById(id);
      if (thumbImageView == null) {
        break missingId;
      }

      id = R.id.thumb_image_view2;
      ImageView thumbImageView2 = rootView.findViewById(id);
      if (thumbImageView2 == null) {
        break missingId;
      }

      id = R.id.make_button;
      TextView makeButton = rootView.findViewById(id);
      if (makeButton == null) {
        break missingId;
      }

      // A Group is still a View in the tree with its own ID, so the same findViewById lookup and
      // null check apply to it.
      id = R.id.start_group;
      Group startGroup = rootView.findViewById(id);
      if (startGroup == null) {
        break missingId;
      }

      id = R.id.upload_view;
      LinearLayout uploadView = rootView.findViewById(id);
      if (uploadView == null) {
        break missingId;
      }

      id = R.id.making_view;
      LinearLayout makingView = rootView.findViewById(id);
      if (makingView == null) {
        break missingId;
      }

      id = R.id.making_anim_view;
      // The declared type decides the cast, so a view under making_anim_view that is not a
      // LottieAnimationView throws ClassCastException here.
      LottieAnimationView makingAnimView = rootView.findViewById(id);
      if (makingAnimView == null) {
        break missingId;
      }

      id = R.id.hint_text_view;
      TextView hintTextView = rootView.findViewById(id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.desc_view;
      ImageView descView = rootView.findViewById(id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      // The constructor takes fifteen values in the same order as the field declarations. When a
      // view is added or removed, the field, the constructor parameter, the lookup step and this
      // call all have to change together.
      return new ActivityI2vMakingBinding((ConstraintLayout) rootView, backButton, durationText, groupTipView, thumbImageView, thumbImageView2, makeButton, startGroup, uploadView, makingView, makingAnimView, hintTextView, progressBar, descView, playerView);
    }
    // getResourceName turns the numeric ID into a "package:id/entry" string; for example, a
    // missing progress_bar is reported with an entry name of progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
