/*
 * Binds layout item_activity_i2v_list: inflate builds the view tree and bind finds an image view,
 * then a title text, then a tag text by ID, keeping them in final fields. The first missing view
 * throws NullPointerException naming its resource ID, and the root must be a LinearLayout or the
 * cast in bind fails.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Views of one style of the image-to-video list.
 */
public final class ItemActivityI2vListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView vipTag;

  private ItemActivityI2vListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg, @NonNull TextView tvTitle, @NonNull TextView vipTag) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvTitle = tvTitle;
    this.vipTag = vipTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root that bind expects;
    // attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_activity_i2v_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityI2vListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up ID, so the thrown message names the first missing view.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vip_tag;
      TextView vipTag = rootView.findViewById(id);
      if (vipTag == null) {
        break missingId;
      }

      // Each lookup was cast to its field type when assigned, so a view of another class under
      // iv_img, tv_title or vip_tag throws ClassCastException.
      return new ItemActivityI2vListBinding((LinearLayout) rootView, ivImg, tvTitle, vipTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
