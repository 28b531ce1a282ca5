/*
 * Binds yuedong_item_fragment_main_ringtone, a LinearLayout root with four TextViews, to typed
 * fields. bind looks up tv_btn_download, tv_btn_play, tv_play_times and tv_song_name in that order
 * and builds the binding only when each one is found. The first miss stops the lookups and throws
 * a NullPointerException carrying that view's resource name.
 */
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabevia.show.R;

/** View binding of yuedong_item_fragment_main_ringtone.xml. */
public final class YuedongItemFragmentMainRingtoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBtnDownload;

  @NonNull
  public final TextView tvBtnPlay;

  @NonNull
  public final TextView tvPlayTimes;

  @NonNull
  public final TextView tvSongName;

  /**
   * Private; the four TextViews come from bind already checked for null.
   */
  private YuedongItemFragmentMainRingtoneBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBtnDownload, @NonNull TextView tvBtnPlay, @NonNull TextView tvPlayTimes, @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.tvBtnDownload = tvBtnDownload;
    this.tvBtnPlay = tvBtnPlay;
    this.tvPlayTimes = tvPlayTimes;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongItemFragmentMainRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent, so the root is created detached and its layout
    // params do not come from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongItemFragmentMainRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true; attaching is done only by the addView
    // call below.
    View root = inflater.inflate(R.layout.yuedong_item_fragment_main_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongItemFragmentMainRingtoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_btn_download;
      TextView tvBtnDownload = rootView.findViewById(id);
      if (tvBtnDownload == null) {
        break missingId;
      }

      id = R.id.tv_btn_play;
      TextView tvBtnPlay = rootView.findViewById(id);
      if (tvBtnPlay == null) {
        break missingId;
      }

      id = R.id.tv_play_times;
      TextView tvPlayTimes = rootView.findViewById(id);
      if (tvPlayTimes == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = rootView.findViewById(id);
      if (tvSongName == null) {
        break missingId;
      }

      return new YuedongItemFragmentMainRingtoneBinding((LinearLayout) rootView, tvBtnDownload, tvBtnPlay, tvPlayTimes, tvSongName);
    }
    // If tv_btn_play and tv_song_name are both missing, the break happens at tv_btn_play, so only
    // that ID appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
