/*
 * Binds layout activity_last_name_avatar_edit, combining a LastNameAvatarView from the app's
 * last_name_avatar package with an EditText, a TextView and back and save controls. inflate builds
 * the LinearLayout tree and bind turns it into typed final fields, failing with a
 * NullPointerException when any of the five IDs is missing.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.view.LastNameAvatarView;

/**
 * Views of layout activity_last_name_avatar_edit.
 */
public final class ActivityLastNameAvatarEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LastNameAvatarView avatarView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView saveButton;

  private ActivityLastNameAvatarEditBinding(@NonNull LinearLayout rootView, @NonNull LastNameAvatarView avatarView, @NonNull ImageView backButton, @NonNull EditText nameEditText, @NonNull TextView nameTextView, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.backButton = backButton;
    this.nameEditText = nameEditText;
    this.nameTextView = nameTextView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent LayoutParams, and nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned and passed
    // to bind.
    View root = inflater.inflate(R.layout.activity_last_name_avatar_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up avatar_view, back_button, name_edit_text, name_text_view and save_button in that
   * order; a null at any step jumps out of the labelled block with id still set to that step's ID,
   * and the message is built from it.
   */
  @NonNull
  public static ActivityLastNameAvatarEditBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value is still in scope after a break.
    int id;
    missingId: {
      id = R.id.avatar_view;
      // The assignment casts to LastNameAvatarView, so a layout that puts another view class under
      // avatar_view throws ClassCastException here.
      LastNameAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      EditText nameEditText = rootView.findViewById(id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root is cast to LinearLayout.
      return new ActivityLastNameAvatarEditBinding((LinearLayout) rootView, avatarView, backButton, nameEditText, nameTextView, saveButton);
    }
    // getResourceName gives the "package:id/entry" form, so a missing save_button is reported by
    // its entry name save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
