/*
 * Binds the single-image layout star_item_gallery_image, exposing its root ConstraintLayout and
 * the ImageView for iv_image. inflate creates the view tree and hands it to bind, which looks up
 * iv_image and either returns a binding or throws a NullPointerException naming the missing ID.
 */
package com.lormenia.star.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lormenia.star.R;

public final class StarItemGalleryImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  private StarItemGalleryImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarItemGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarItemGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation, so the inflater always returns this layout's own
    // root.
    View root = inflater.inflate(R.layout.star_item_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarItemGalleryImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    @Nullable
    ImageView ivImage;
    int id;
    missingId: {
      id = R.id.iv_image;
      ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // fails here with ClassCastException.
      return new StarItemGalleryImageBinding((ConstraintLayout) rootView, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
