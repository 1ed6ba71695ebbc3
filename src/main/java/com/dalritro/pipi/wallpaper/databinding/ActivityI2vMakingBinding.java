/*
 * Gives typed access to the fourteen named views of the i2v making layout: badge, tag and two
 * preview images, a start button, a duration text, a making panel with a progress bar and text, a
 * Lottie animation, an ExoPlayer StyledPlayerView and a loading spinner. Both inflate overloads
 * inflate the layout and pass it to bind, which resolves every id in a fixed order and fails on
 * the first absent one. Fields are final and set only in the constructor, so one instance stays
 * tied to one inflated view tree.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritro.pipi.wallpaper.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import unnamed.StringDecoder;

public final class ActivityI2vMakingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView badgeOne;

  @NonNull
  public final TextView durationText;

  /**
   * A ConstraintLayout Group draws nothing itself; visibility set on it is applied to the views it
   * references, so one call can show or hide that whole set.
   */
  @NonNull
  public final Group introGroup;

  /**
   * Separate from progressBar below: both are ProgressBar views bound from different ids, so
   * updates must go to the intended field.
   */
  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LinearLayout makingView;

  /**
   * StyledPlayerView shows no video until a Player is set on it; this binding only holds the
   * reference.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final ImageView previewOne;

  @NonNull
  public final ImageView previewTwo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final ImageView tagImage;

  private ActivityI2vMakingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView badgeOne, @NonNull TextView durationText,
      @NonNull Group introGroup, @NonNull ProgressBar loadingView,
      @NonNull LottieAnimationView lottieView, @NonNull LinearLayout makingView,
      @NonNull StyledPlayerView playerView, @NonNull ImageView previewOne,
      @NonNull ImageView previewTwo, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull TextView startButton, @NonNull ImageView tagImage) {
    this.root = rootView;
    this.backButton = backButton;
    this.badgeOne = badgeOne;
    this.durationText = durationText;
    this.introGroup = introGroup;
    this.loadingView = loadingView;
    this.lottieView = lottieView;
    this.makingView = makingView;
    this.playerView = playerView;
    this.previewOne = previewOne;
    this.previewTwo = previewTwo;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.startButton = startButton;
    this.tagImage = tagImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflating without a parent leaves the root ConstraintLayout without parent-derived layout
   * params, so the layout attributes on its root are not applied.
   */
  @NonNull
  public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached by addView after
    // inflation, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_i2v_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vMakingBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, on a break, it still holds the id that returned
    // null.
    int id;
    // The labeled block gives one exit for all fourteen checks: finishing it returns a binding,
    // breaking out of it falls through to the exception.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.badge_one;
      ImageView badgeOne = rootView.findViewById(id);
      if (badgeOne == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.intro_group;
      Group introGroup = rootView.findViewById(id);
      if (introGroup == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.making_view;
      LinearLayout makingView = rootView.findViewById(id);
      if (makingView == null) {
        break missingId;
      }

      // findViewById is generic, so a view of another class under this id fails with
      // ClassCastException at this assignment rather than yielding null.
      id = R.id.player_view;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.preview_one;
      ImageView previewOne = rootView.findViewById(id);
      if (previewOne == null) {
        break missingId;
      }

      id = R.id.preview_two;
      ImageView previewTwo = rootView.findViewById(id);
      if (previewTwo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tag_image;
      ImageView tagImage = rootView.findViewById(id);
      if (tagImage == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityI2vMakingBinding((ConstraintLayout) rootView, backButton, badgeOne,
          durationText, introGroup, loadingView, lottieView, makingView, playerView, previewOne,
          previewTwo, progressBar, progressText, startButton, tagImage);
    }
    // The resource name of the missing id is appended to the string from StringDecoder, so the
    // exception names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }

}
