/*
 * Holds typed references to the back icon, main image and save label of the gallery detail layout.
 * The inflate overloads inflate that layout and pass its root to bind, and bind can also wrap a
 * view inflated elsewhere. bind looks up every required ID in order and builds the binding only
 * when all are found.
 */
package com.lormenia.star.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lormenia.star.R;

public final class StarActivityGalleryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView save;

  private StarActivityGalleryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull ImageView image, @NonNull TextView save) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.image = image;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarActivityGalleryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarActivityGalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so parent only supplies layout params; attaching
    // happens next, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.star_activity_gallery_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarActivityGalleryDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before searching, so a break leaves id set to the first view that
    // was not found.
    missingId: {
      id = R.id.iv_back;
      ImageView backImage = (ImageView) rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView save = (TextView) rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      return new StarActivityGalleryDetailBinding((ConstraintLayout) rootView, backImage, image,
          save);
    }
    // Reached only through a break; for example, a layout lacking tv_save yields a message ending
    // in that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
