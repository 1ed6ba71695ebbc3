/*
 * Gives typed access to the five named views of the i2v result layout: home and save buttons, a
 * back icon, a StyledPlayerView and a RecyclerView. bind resolves them by id and fails on the
 * first absent one; both inflate overloads end in bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import unnamed.StringDecoder;

public final class ActivityI2vResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView btnHome;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final StyledPlayerView playerView;

  /**
   * A RecyclerView shows nothing until an adapter and layout manager are set on it; this binding
   * only keeps the reference.
   */
  @NonNull
  public final RecyclerView rvShareMedia;

  private ActivityI2vResultBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHome,
      @NonNull TextView btnSave, @NonNull ImageView ivBack, @NonNull StyledPlayerView playerView,
      @NonNull RecyclerView rvShareMedia) {
    this.root = rootView;
    this.btnHome = btnHome;
    this.btnSave = btnSave;
    this.ivBack = ivBack;
    this.playerView = playerView;
    this.rvShareMedia = rvShareMedia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and no attach, so the layout attributes on the root LinearLayout are not
   * turned into layout params.
   */
  @NonNull
  public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, so the LinearLayout joins parent only when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_i2v_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vResultBinding bind(@NonNull View rootView) {
    // Tracks which id is being looked up; after a break it identifies the view that was missing.
    int id;
    missingId: {
      id = R.id.btn_home;
      TextView btnHome = rootView.findViewById(id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rv_share_media;
      RecyclerView rvShareMedia = rootView.findViewById(id);
      if (rvShareMedia == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root view is not a LinearLayout.
      return new ActivityI2vResultBinding((LinearLayout) rootView, btnHome, btnSave, ivBack,
          playerView, rvShareMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }

}
