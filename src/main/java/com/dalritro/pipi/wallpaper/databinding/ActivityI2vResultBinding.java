/*
 * Binds layout activity_i2v_result: back and home icons, an ExoPlayer StyledPlayerView, a
 * RecyclerView named shareMediaList and a save text view. inflate creates the tree and then calls
 * bind, which finds the five views by ID in a fixed order and keeps them in final fields. A tree
 * that lacks any of them is rejected with a NullPointerException instead of yielding a partly
 * filled binding.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Views of the image-to-video result page.
 */
public final class ActivityI2vResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final ImageView homeView;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final RecyclerView shareMediaList;

  @NonNull
  public final TextView saveView;

  private ActivityI2vResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView backView, @NonNull ImageView homeView, @NonNull StyledPlayerView playerView, @NonNull RecyclerView shareMediaList, @NonNull TextView saveView) {
    this.rootView = rootView;
    this.backView = backView;
    this.homeView = homeView;
    this.playerView = playerView;
    this.shareMediaList = shareMediaList;
    this.saveView = saveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends LayoutParams during inflation; the root is attached by
    // the optional addView below so the inflater returns the root itself.
    View root = inflater.inflate(R.layout.activity_i2v_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vResultBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up ID, so the thrown message names the first missing view.
    missingId: {
      // Example: a layout that lacks both home_view and save_view stops at home_view, which is
      // reported, and save_view is never looked up.
      id = R.id.back_view;
      ImageView backView = rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.home_view;
      ImageView homeView = rootView.findViewById(id);
      if (homeView == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      // A RecyclerView is bound but not set up here; its adapter and layout manager are left to
      // the caller.
      id = R.id.share_media_list;
      RecyclerView shareMediaList = rootView.findViewById(id);
      if (shareMediaList == null) {
        break missingId;
      }

      id = R.id.save_view;
      TextView saveView = rootView.findViewById(id);
      if (saveView == null) {
        break missingId;
      }

      // Every local passed here has passed its null check, so no public field of the result can be
      // null.
      return new ActivityI2vResultBinding((LinearLayout) rootView, backView, homeView, playerView, shareMediaList, saveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raising NullPointerException, not returning null, means callers never hold a half-built
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
