/*
 * Binds layout dialog_i2v_img_select: inflate builds the view tree and hands its root to bind,
 * which finds eight child views by ID and stores them in final public fields. Each slot has a
 * container, an image view and a remove button; slot one is looked up first, then slot two, then
 * the generate and confirm buttons. A missing view stops the lookup and throws
 * NullPointerException naming its resource ID, so a returned binding always has every field set.
 * The root must be a LinearLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Views of the two-photo selection dialog.
 */
public final class DialogI2vImgSelectBinding implements ViewBinding {
  /**
   * Backs getRoot; set from the view passed to bind after a cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout slotOneContainer;

  @NonNull
  public final ImageView imgSlotOne;

  @NonNull
  public final ImageView removeSlotOneButton;

  @NonNull
  public final FrameLayout slotTwoContainer;

  @NonNull
  public final ImageView imgSlotTwo;

  @NonNull
  public final ImageView removeSlotTwoButton;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final TextView confirmButton;

  private DialogI2vImgSelectBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout slotOneContainer, @NonNull ImageView imgSlotOne, @NonNull ImageView removeSlotOneButton, @NonNull FrameLayout slotTwoContainer, @NonNull ImageView imgSlotTwo, @NonNull ImageView removeSlotTwoButton, @NonNull TextView generateButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.slotOneContainer = slotOneContainer;
    this.imgSlotOne = imgSlotOne;
    this.removeSlotOneButton = removeSlotOneButton;
    this.slotTwoContainer = slotTwoContainer;
    this.imgSlotTwo = imgSlotTwo;
    this.removeSlotTwoButton = removeSlotTwoButton;
    this.generateButton = generateButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogI2vImgSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root is not attached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogI2vImgSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root that bind
    // expects, not the parent; parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_i2v_img_select, parent, false);
    // If true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogI2vImgSelectBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up ID, so the thrown message names the first missing view.
    missingId: {
      id = R.id.slot_one_container;
      FrameLayout slotOneContainer = rootView.findViewById(id);
      if (slotOneContainer == null) {
        break missingId;
      }

      id = R.id.img_slot_one;
      ImageView imgSlotOne = rootView.findViewById(id);
      if (imgSlotOne == null) {
        break missingId;
      }

      id = R.id.remove_slot_one_button;
      ImageView removeSlotOneButton = rootView.findViewById(id);
      if (removeSlotOneButton == null) {
        break missingId;
      }

      id = R.id.slot_two_container;
      FrameLayout slotTwoContainer = rootView.findViewById(id);
      if (slotTwoContainer == null) {
        break missingId;
      }

      id = R.id.img_slot_two;
      ImageView imgSlotTwo = rootView.findViewById(id);
      if (imgSlotTwo == null) {
        break missingId;
      }

      id = R.id.remove_slot_two_button;
      ImageView removeSlotTwoButton = rootView.findViewById(id);
      if (removeSlotTwoButton == null) {
        break missingId;
      }

      id = R.id.generate_button;
      TextView generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // Each lookup was cast to its field type at assignment, so a view found under the right ID
      // but of another class throws ClassCastException before this line.
      return new DialogI2vImgSelectBinding((LinearLayout) rootView, slotOneContainer, imgSlotOne, removeSlotOneButton, slotTwoContainer, imgSlotTwo, removeSlotTwoButton, generateButton, confirmButton);
    }
    // Example: the container and image of slot one are found but remove_slot_one_button is
    // missing, so id is that ID and the message ends with its full name,
    // package:id/remove_slot_one_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
