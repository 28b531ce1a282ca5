/*
 * Binds the views of the yuedong_activity_image_matting_detail layout to typed fields, so callers
 * do not have to look them up. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up twelve child views by ID in a fixed order and builds an instance through the
 * private constructor only when each one is found. The first missing ID stops the lookups and ends
 * in a NullPointerException that names it, so an instance never holds a null field. The root must
 * be a FrameLayout, because bind casts it to one.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabevia.show.R;
import com.quaronia.nature.imagematting.stickerview.NatureImageMattingView;

/** View binding of yuedong_activity_image_matting_detail.xml. */
public final class YuedongActivityImageMattingDetailBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; it is typed as FrameLayout because bind casts
   * the given root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomOptions;

  @NonNull
  public final NatureImageMattingView cvImage;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackgroundImage;

  @NonNull
  public final ImageView ivForegroundImage;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llMaking;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final RecyclerView rvTabList;

  @NonNull
  public final TextView tvAddImage;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view;
   * each field is final and set once here.
   */
  private YuedongActivityImageMattingDetailBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clBottomOptions, @NonNull NatureImageMattingView cvImage, @NonNull FrameLayout flImage, @NonNull ImageView ivBack, @NonNull ImageView ivBackgroundImage, @NonNull ImageView ivForegroundImage, @NonNull ImageView ivLoading, @NonNull LinearLayout llMaking, @NonNull RecyclerView rvImageList, @NonNull RecyclerView rvTabList, @NonNull TextView tvAddImage, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.clBottomOptions = clBottomOptions;
    this.cvImage = cvImage;
    this.flImage = flImage;
    this.ivBack = ivBack;
    this.ivBackgroundImage = ivBackgroundImage;
    this.ivForegroundImage = ivForegroundImage;
    this.ivLoading = ivLoading;
    this.llMaking = llMaking;
    this.rvImageList = rvImageList;
    this.rvTabList = rvTabList;
    this.tvAddImage = tvAddImage;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and the caller must add it to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested, so the parent only supplies layout params for
    // the root; the attach happens below as a separate step.
    View root = inflater.inflate(R.layout.yuedong_activity_image_matting_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because parent is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongActivityImageMattingDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; it is set before each findViewById so that, after a
    // break, it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.cl_bottom_options;
      ConstraintLayout clBottomOptions = rootView.findViewById(id);
      if (clBottomOptions == null) {
        break missingId;
      }

      id = R.id.cv_image;
      NatureImageMattingView cvImage = rootView.findViewById(id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.fl_image;
      FrameLayout flImage = rootView.findViewById(id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_background_image;
      ImageView ivBackgroundImage = rootView.findViewById(id);
      if (ivBackgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_foreground_image;
      ImageView ivForegroundImage = rootView.findViewById(id);
      if (ivForegroundImage == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_making;
      LinearLayout llMaking = rootView.findViewById(id);
      if (llMaking == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView rvImageList = rootView.findViewById(id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.rv_tab_list;
      RecyclerView rvTabList = rootView.findViewById(id);
      if (rvTabList == null) {
        break missingId;
      }

      id = R.id.tv_add_image;
      TextView tvAddImage = rootView.findViewById(id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new YuedongActivityImageMattingDetailBinding((FrameLayout) rootView, clBottomOptions, cvImage, flImage, ivBack, ivBackgroundImage, ivForegroundImage, ivLoading, llMaking, rvImageList, rvTabList, tvAddImage, tvConfirm);
    }
    // For example, if cl_bottom_options is found but cv_image is not, id still holds
    // R.id.cv_image, getResourceName returns a name of the form package:id/cv_image, and the
    // exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
