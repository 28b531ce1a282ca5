/*
 * Binds yuedong_fragment_mine, a ScrollView root, to ten typed fields: eight ConstraintLayouts, an
 * ImageView and a TextView. Both inflate overloads pass the new root to bind, which looks up the
 * views by ID in declaration order and builds an instance only when each one is found. The first
 * ID not found ends the lookups and is named in a NullPointerException, so the IDs after it are
 * not checked.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.brabevia.show.R;

/** View binding of yuedong_fragment_mine.xml. */
public final class YuedongFragmentMineBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to that class; a root of any other view type
   * fails that cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clBeianInfo;

  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clLaunchThirdPartySdkInfo;

  @NonNull
  public final ConstraintLayout clLaunchUserList;

  @NonNull
  public final ConstraintLayout clModeYouth;

  @NonNull
  public final ConstraintLayout clPrivacyAgreement;

  @NonNull
  public final ConstraintLayout clRevokeUserAgreement;

  @NonNull
  public final ConstraintLayout clUserAgreement;

  @NonNull
  public final ImageView ivModeYouthSwitch;

  @NonNull
  public final TextView tvBeianInfo;

  /**
   * Private; bind is the only caller and passes views it has already checked, so none of the ten
   * public fields is null.
   */
  private YuedongFragmentMineBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout clBeianInfo, @NonNull ConstraintLayout clFeedback, @NonNull ConstraintLayout clLaunchThirdPartySdkInfo, @NonNull ConstraintLayout clLaunchUserList, @NonNull ConstraintLayout clModeYouth, @NonNull ConstraintLayout clPrivacyAgreement, @NonNull ConstraintLayout clRevokeUserAgreement, @NonNull ConstraintLayout clUserAgreement, @NonNull ImageView ivModeYouthSwitch, @NonNull TextView tvBeianInfo) {
    this.rootView = rootView;
    this.clBeianInfo = clBeianInfo;
    this.clFeedback = clFeedback;
    this.clLaunchThirdPartySdkInfo = clLaunchThirdPartySdkInfo;
    this.clLaunchUserList = clLaunchUserList;
    this.clModeYouth = clModeYouth;
    this.clPrivacyAgreement = clPrivacyAgreement;
    this.clRevokeUserAgreement = clRevokeUserAgreement;
    this.clUserAgreement = clUserAgreement;
    this.ivModeYouthSwitch = ivModeYouthSwitch;
    this.tvBeianInfo = tvBeianInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller decides where the returned
    // ScrollView goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the inflated ScrollView and not the parent;
    // bind needs that root so it can cast it.
    View root = inflater.inflate(R.layout.yuedong_fragment_mine, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongFragmentMineBinding bind(@NonNull View rootView) {
    // Set before every findViewById so that, after a break, it still holds the ID of the view that
    // was not found.
    int id;
    missingId: {
      // Lookups run in field order; moving one changes which ID is reported when several views are
      // missing.
      id = R.id.cl_beian_info;
      ConstraintLayout clBeianInfo = rootView.findViewById(id);
      if (clBeianInfo == null) {
        break missingId;
      }

      id = R.id.cl_feedback;
      ConstraintLayout clFeedback = rootView.findViewById(id);
      if (clFeedback == null) {
        break missingId;
      }

      id = R.id.cl_launch_third_party_sdk_info;
      ConstraintLayout clLaunchThirdPartySdkInfo = rootView.findViewById(id);
      if (clLaunchThirdPartySdkInfo == null) {
        break missingId;
      }

      id = R.id.cl_launch_user_list;
      ConstraintLayout clLaunchUserList = rootView.findViewById(id);
      if (clLaunchUserList == null) {
        break missingId;
      }

      id = R.id.cl_mode_youth;
      ConstraintLayout clModeYouth = rootView.findViewById(id);
      if (clModeYouth == null) {
        break missingId;
      }

      id = R.id.cl_privacy_agreement;
      ConstraintLayout clPrivacyAgreement = rootView.findViewById(id);
      if (clPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.cl_revoke_user_agreement;
      ConstraintLayout clRevokeUserAgreement = rootView.findViewById(id);
      if (clRevokeUserAgreement == null) {
        break missingId;
      }

      id = R.id.cl_user_agreement;
      ConstraintLayout clUserAgreement = rootView.findViewById(id);
      if (clUserAgreement == null) {
        break missingId;
      }

      id = R.id.iv_mode_youth_switch;
      ImageView ivModeYouthSwitch = rootView.findViewById(id);
      if (ivModeYouthSwitch == null) {
        break missingId;
      }

      id = R.id.tv_beian_info;
      TextView tvBeianInfo = rootView.findViewById(id);
      if (tvBeianInfo == null) {
        break missingId;
      }

      // Runs only after all ten lookups have returned non-null views.
      return new YuedongFragmentMineBinding((ScrollView) rootView, clBeianInfo, clFeedback, clLaunchThirdPartySdkInfo, clLaunchUserList, clModeYouth, clPrivacyAgreement, clRevokeUserAgreement, clUserAgreement, ivModeYouthSwitch, tvBeianInfo);
    }
    // For example, if cl_feedback and tv_beian_info are both missing, the break happens at
    // cl_feedback, so id is R.id.cl_feedback and tv_beian_info is not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
