/*
 * Gives typed access to the three named views of the dual-face making layout: a back button, a
 * progress bar and a thumbnail image. Both inflate overloads inflate the layout and pass the
 * result to bind, which looks up each child by id and builds the instance. A caller that already
 * holds an inflated view can call bind on it directly.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityDualFaceMakingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView thumbView;

  private ActivityDualFaceMakingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ProgressBar progressBar, @NonNull ImageView thumbView) {
    this.root = rootView;
    this.backButton = backButton;
    this.progressBar = progressBar;
    this.thumbView = thumbView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * With a null parent the inflater has nothing to build layout params from, so the layout
   * attributes on the root are not applied; use the three-argument overload when they matter.
   */
  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of this call and done by addView below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dual_face_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out leaves id naming the absent view; only the
    // first missing one is reported.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.thumb_view;
      ImageView thumbView = rootView.findViewById(id);
      if (thumbView == null) {
        break missingId;
      }

      return new ActivityDualFaceMakingBinding((LinearLayout) rootView, backButton, progressBar,
          thumbView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }

}
