// Hand-written view binding of layout activity_hair_change_exec (the build runs no view-binding generator).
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/**
 * Exposes the 36 views of layout activity_hair_change_exec as final fields: inflate builds the
 * view tree and passes its root to bind, which looks up each view and returns a binding only when
 * all exist. Fields and lookups both run in alphabetical order of field name, and each resource ID
 * is spelled like its field.
 */
public final class ActivityHairChangeExecBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed LinearLayout because bind casts the root it is given to that class,
   * so a layout whose top view is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every TextView field, assigned through the generic findViewById, so a view of an
   * unrelated class under this ID throws ClassCastException in bind rather than giving null.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView collapseButton;

  /**
   * Declared as plain View, as are the other collapsed and expanded views, the three level
   * indicators and viewCompare, so any widget class under these IDs binds.
   */
  @NonNull
  public final View collapsedBottomView;

  @NonNull
  public final View collapsedTopView;

  @NonNull
  public final View expandedBottomView;

  @NonNull
  public final View expandedTopView;

  @NonNull
  public final TextView hintFirst;

  @NonNull
  public final TextView hintSecond;

  /**
   * ImageView fields such as this accept ImageView subclasses too, since the lookup result is only
   * cast to ImageView.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLevelButton;

  @NonNull
  public final ImageView ivOriginal;

  @NonNull
  public final ImageView ivResult;

  /**
   * ivTony1, ivTony2 and ivTony3 are three separate IDs, each checked on its own; a missing
   * ivTony2 stops bind even when ivTony1 was found.
   */
  @NonNull
  public final ImageView ivTony1;

  @NonNull
  public final ImageView ivTony2;

  @NonNull
  public final ImageView ivTony3;

  @NonNull
  public final ImageView ivUnlock;

  /**
   * layoutPreview, layoutResultPanel, levelBackground and pulseContainer are all FrameLayout, so
   * each must be a FrameLayout or a subclass in the layout.
   */
  @NonNull
  public final FrameLayout layoutPreview;

  @NonNull
  public final FrameLayout layoutResultPanel;

  @NonNull
  public final FrameLayout levelBackground;

  @NonNull
  public final ImageView levelBorder;

  @NonNull
  public final TextView levelHint;

  @NonNull
  public final TextView levelHintExtra;

  /**
   * levelOneIndicator, levelThreeIndicator and levelTwoIndicator follow alphabetical, not numeric,
   * order in the fields, the lookups and the constructor arguments; a new view must be added in
   * step in all three places.
   */
  @NonNull
  public final View levelOneIndicator;

  @NonNull
  public final View levelThreeIndicator;

  @NonNull
  public final View levelTwoIndicator;

  @NonNull
  public final LinearLayout panelContainer;

  @NonNull
  public final FrameLayout pulseContainer;

  /**
   * bind only finds this RecyclerView; it sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvHaircutList;

  @NonNull
  public final LinearLayout slotFirst;

  @NonNull
  public final LinearLayout slotSecond;

  @NonNull
  public final LinearLayout slotThird;

  @NonNull
  public final TextView testHintFirst;

  @NonNull
  public final TextView testHintSecond;

  @NonNull
  public final TextView tvLevelDesc;

  @NonNull
  public final TextView tvPanelTitle;

  @NonNull
  public final View viewCompare;

  /**
   * Private, so only bind builds instances, after all 36 lookups succeed; the 37 arguments are
   * positional, so their order must match the call at the end of bind, or views of the same type
   * land in the wrong fields.
   */
  private ActivityHairChangeExecBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave, @NonNull TextView collapseButton, @NonNull View collapsedBottomView, @NonNull View collapsedTopView, @NonNull View expandedBottomView, @NonNull View expandedTopView, @NonNull TextView hintFirst, @NonNull TextView hintSecond, @NonNull ImageView ivBack, @NonNull ImageView ivLevelButton, @NonNull ImageView ivOriginal, @NonNull ImageView ivResult, @NonNull ImageView ivTony1, @NonNull ImageView ivTony2, @NonNull ImageView ivTony3, @NonNull ImageView ivUnlock, @NonNull FrameLayout layoutPreview, @NonNull FrameLayout layoutResultPanel, @NonNull FrameLayout levelBackground, @NonNull ImageView levelBorder, @NonNull TextView levelHint, @NonNull TextView levelHintExtra, @NonNull View levelOneIndicator, @NonNull View levelThreeIndicator, @NonNull View levelTwoIndicator, @NonNull LinearLayout panelContainer, @NonNull FrameLayout pulseContainer, @NonNull RecyclerView rvHaircutList, @NonNull LinearLayout slotFirst, @NonNull LinearLayout slotSecond, @NonNull LinearLayout slotThird, @NonNull TextView testHintFirst, @NonNull TextView testHintSecond, @NonNull TextView tvLevelDesc, @NonNull TextView tvPanelTitle, @NonNull View viewCompare) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.collapseButton = collapseButton;
    this.collapsedBottomView = collapsedBottomView;
    this.collapsedTopView = collapsedTopView;
    this.expandedBottomView = expandedBottomView;
    this.expandedTopView = expandedTopView;
    this.hintFirst = hintFirst;
    this.hintSecond = hintSecond;
    this.ivBack = ivBack;
    this.ivLevelButton = ivLevelButton;
    this.ivOriginal = ivOriginal;
    this.ivResult = ivResult;
    this.ivTony1 = ivTony1;
    this.ivTony2 = ivTony2;
    this.ivTony3 = ivTony3;
    this.ivUnlock = ivUnlock;
    this.layoutPreview = layoutPreview;
    this.layoutResultPanel = layoutResultPanel;
    this.levelBackground = levelBackground;
    this.levelBorder = levelBorder;
    this.levelHint = levelHint;
    this.levelHintExtra = levelHintExtra;
    this.levelOneIndicator = levelOneIndicator;
    this.levelThreeIndicator = levelThreeIndicator;
    this.levelTwoIndicator = levelTwoIndicator;
    this.panelContainer = panelContainer;
    this.pulseContainer = pulseContainer;
    this.rvHaircutList = rvHaircutList;
    this.slotFirst = slotFirst;
    this.slotSecond = slotSecond;
    this.slotThird = slotThird;
    this.testHintFirst = testHintFirst;
    this.testHintSecond = testHintSecond;
    this.tvLevelDesc = tvLevelDesc;
    this.tvPanelTitle = tvPanelTitle;
    this.viewCompare = viewCompare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, cast to LinearLayout.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityHairChangeExecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly;
   * with it false, parent may be null.
   */
  @NonNull
  public static ActivityHairChangeExecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams for the root from
    // parent before addView, and keeps bind working on the root rather than on the parent that an
    // attaching inflate returns.
    View root = inflater.inflate(R.layout.activity_hair_change_exec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHairChangeExecBinding bind(@NonNull View rootView) {
    // Holds the ID most recently tried; after a break it is the ID that was not found, which the
    // error message reports.
    int id;
    // A labelled block: any break jumps past the return to the throw below, and reaching the
    // return means all 36 views exist.
    missingId: {
      // findViewById also matches the root itself and searches all its descendants, so a view
      // nested at any depth satisfies the lookup.
      id = R.id.btnSave;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.collapseButton;
      TextView collapseButton = rootView.findViewById(id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.collapsedBottomView;
      View collapsedBottomView = rootView.findViewById(id);
      if (collapsedBottomView == null) {
        break missingId;
      }

      id = R.id.collapsedTopView;
      View collapsedTopView = rootView.findViewById(id);
      if (collapsedTopView == null) {
        break missingId;
      }

      id = R.id.expandedBottomView;
      View expandedBottomView = rootView.findViewById(id);
      if (expandedBottomView == null) {
        break missingId;
      }

      id = R.id.expandedTopView;
      View expandedTopView = rootView.findViewById(id);
      if (expandedTopView == null) {
        break missingId;
      }

      id = R.id.hintFirst;
      TextView hintFirst = rootView.findViewById(id);
      if (hintFirst == null) {
        break missingId;
      }

      id = R.id.hintSecond;
      TextView hintSecond = rootView.findViewById(id);
      if (hintSecond == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLevelButton;
      ImageView ivLevelButton = rootView.findViewById(id);
      if (ivLevelButton == null) {
        break missingId;
      }

      id = R.id.ivOriginal;
      ImageView ivOriginal = rootView.findViewById(id);
      if (ivOriginal == null) {
        break missingId;
      }

      id = R.id.ivResult;
      ImageView ivResult = rootView.findViewById(id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.ivTony1;
      ImageView ivTony1 = rootView.findViewById(id);
      if (ivTony1 == null) {
        break missingId;
      }

      id = R.id.ivTony2;
      ImageView ivTony2 = rootView.findViewById(id);
      if (ivTony2 == null) {
        break missingId;
      }

      id = R.id.ivTony3;
      ImageView ivTony3 = rootView.findViewById(id);
      if (ivTony3 == null) {
        break missingId;
      }

      id = R.id.ivUnlock;
      ImageView ivUnlock = rootView.findViewById(id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.layoutPreview;
      FrameLayout layoutPreview = rootView.findViewById(id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layoutResultPanel;
      FrameLayout layoutResultPanel = rootView.findViewById(id);
      if (layoutResultPanel == null) {
        break missingId;
      }

      id = R.id.levelBackground;
      FrameLayout levelBackground = rootView.findViewById(id);
      if (levelBackground == null) {
        break missingId;
      }

      id = R.id.levelBorder;
      ImageView levelBorder = rootView.findViewById(id);
      if (levelBorder == null) {
        break missingId;
      }

      id = R.id.levelHint;
      TextView levelHint = rootView.findViewById(id);
      if (levelHint == null) {
        break missingId;
      }

      id = R.id.levelHintExtra;
      TextView levelHintExtra = rootView.findViewById(id);
      if (levelHintExtra == null) {
        break missingId;
      }

      id = R.id.levelOneIndicator;
      View levelOneIndicator = rootView.findViewById(id);
      if (levelOneIndicator == null) {
        break missingId;
      }

      id = R.id.levelThreeIndicator;
      View levelThreeIndicator = rootView.findViewById(id);
      if (levelThreeIndicator == null) {
        break missingId;
      }

      // Lookups run in field order, so if both levelTwoIndicator and slotFirst are missing, only
      // levelTwoIndicator's name appears in the error, and adding it then brings out slotFirst.
      id = R.id.levelTwoIndicator;
      View levelTwoIndicator = rootView.findViewById(id);
      if (levelTwoIndicator == null) {
        break missingId;
      }

      id = R.id.panelContainer;
      LinearLayout panelContainer = rootView.findViewById(id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.pulseContainer;
      FrameLayout pulseContainer = rootView.findViewById(id);
      if (pulseContainer == null) {
        break missingId;
      }

      id = R.id.rvHaircutList;
      RecyclerView rvHaircutList = rootView.findViewById(id);
      if (rvHaircutList == null) {
        break missingId;
      }

      id = R.id.slotFirst;
      LinearLayout slotFirst = rootView.findViewById(id);
      if (slotFirst == null) {
        break missingId;
      }

      id = R.id.slotSecond;
      LinearLayout slotSecond = rootView.findViewById(id);
      if (slotSecond == null) {
        break missingId;
      }

      id = R.id.slotThird;
      LinearLayout slotThird = rootView.findViewById(id);
      if (slotThird == null) {
        break missingId;
      }

      id = R.id.testHintFirst;
      TextView testHintFirst = rootView.findViewById(id);
      if (testHintFirst == null) {
        break missingId;
      }

      id = R.id.testHintSecond;
      TextView testHintSecond = rootView.findViewById(id);
      if (testHintSecond == null) {
        break missingId;
      }

      id = R.id.tvLevelDesc;
      TextView tvLevelDesc = rootView.findViewById(id);
      if (tvLevelDesc == null) {
        break missingId;
      }

      id = R.id.tvPanelTitle;
      TextView tvPanelTitle = rootView.findViewById(id);
      if (tvPanelTitle == null) {
        break missingId;
      }

      id = R.id.viewCompare;
      View viewCompare = rootView.findViewById(id);
      if (viewCompare == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup succeeds, so a missing child is
      // reported before a wrong root type.
      return new ActivityHairChangeExecBinding((LinearLayout) rootView, btnSave, collapseButton, collapsedBottomView, collapsedTopView, expandedBottomView, expandedTopView, hintFirst, hintSecond, ivBack, ivLevelButton, ivOriginal, ivResult, ivTony1, ivTony2, ivTony3, ivUnlock, layoutPreview, layoutResultPanel, levelBackground, levelBorder, levelHint, levelHintExtra, levelOneIndicator, levelThreeIndicator, levelTwoIndicator, panelContainer, pulseContainer, rvHaircutList, slotFirst, slotSecond, slotThird, testHintFirst, testHintSecond, tvLevelDesc, tvPanelTitle, viewCompare);
    }
    // getResourceName yields a name of the form package:id/entry, e.g. one ending in id/ivBack
    // when ivBack is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, while a wrong view or root class is a
    // ClassCastException; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
