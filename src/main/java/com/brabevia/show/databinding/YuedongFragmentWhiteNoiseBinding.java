/*
 * Binds yuedong_fragment_white_noise, a FrameLayout root with one RecyclerView under ID
 * rv_list_white_noise. The inflate overloads pass the root to bind, which returns an instance when
 * that view exists and otherwise throws a NullPointerException naming the ID.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabevia.show.R;

/** View binding of yuedong_fragment_white_noise.xml. */
public final class YuedongFragmentWhiteNoiseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvListWhiteNoise;

  /**
   * Private, so rvListWhiteNoise can be set only from bind's checked lookup.
   */
  private YuedongFragmentWhiteNoiseBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvListWhiteNoise) {
    this.rootView = rootView;
    this.rvListWhiteNoise = rvListWhiteNoise;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongFragmentWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongFragmentWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params here; the addView call below does the
    // attaching when it is requested.
    View root = inflater.inflate(R.layout.yuedong_fragment_white_noise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongFragmentWhiteNoiseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_list_white_noise;
      RecyclerView rvListWhiteNoise = rootView.findViewById(id);
      if (rvListWhiteNoise == null) {
        break missingId;
      }

      return new YuedongFragmentWhiteNoiseBinding((FrameLayout) rootView, rvListWhiteNoise);
    }
    // getResourceName turns the numeric ID into a name such as package:id/rv_list_white_noise for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
