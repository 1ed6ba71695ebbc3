/*
 * Exposes the gallery fragment layout's logo image and RecyclerView list through final fields.
 * inflate creates the view tree from star_fragment_gallery and hands the root to bind. bind
 * fetches the logo and then the list by ID, and throws a NullPointerException naming the first
 * missing one.
 */
package com.lormenia.star.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lormenia.star.R;

public final class StarFragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView list;

  private StarFragmentGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logo, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.logo = logo;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarFragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarFragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.star_fragment_gallery, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null, because the inflate
      // call above never attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarFragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // If both views are missing, this lookup is never reached and the message names iv_logo.
      id = R.id.rv_list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      return new StarFragmentGalleryBinding((ConstraintLayout) rootView, logo, list);
    }
    // Only a break reaches this line, with id left at the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
