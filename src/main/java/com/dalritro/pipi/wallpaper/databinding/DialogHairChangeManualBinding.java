// Hand-written view binding of layout dialog_hair_change_manual (the build runs no view-binding generator).
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Holds the root LinearLayout and five child views, each found once by bind; all fields are final
 * and set only by the private constructor.
 */
public final class DialogHairChangeManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnPrev;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogHairChangeManualBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull TextView btnConfirm, @NonNull TextView btnNext, @NonNull TextView btnPrev, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHairChangeManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHairChangeManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root, which bind needs;
    // attaching, when asked, is done by hand below.
    View root = inflater.inflate(R.layout.dialog_hair_change_manual, parent, false);
    // Needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHairChangeManualBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break leaves id set to that view's ID, so the error names the
    // first missing one.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      TextView btnPrev = rootView.findViewById(id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all five views exist; the root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new DialogHairChangeManualBinding((LinearLayout) rootView, btnClose, btnConfirm, btnNext, btnPrev, recyclerView);
    }
    // Example: btnClose found, btnConfirm missing, so id is R.id.btnConfirm and the message ends
    // with its full name in the package:id/btnConfirm form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
