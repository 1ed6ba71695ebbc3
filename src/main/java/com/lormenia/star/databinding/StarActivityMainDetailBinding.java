/*
 * Binds the main detail layout: a back icon, a cover and two further images, and four text views
 * for the page title, two titles and body content. inflate builds the view tree from
 * star_activity_main_detail and passes it to bind, and bind can also wrap an existing root. bind
 * resolves all eight IDs in a fixed order, stopping at the first lookup that returns null, and
 * returns the binding only after every view is found.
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

/**
 * Instances come only from bind, since the constructor is private; every public field is set once
 * and holds a view that was found.
 */
public final class StarActivityMainDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  private StarActivityMainDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull ImageView coverImage, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull TextView content, @NonNull TextView pageTitle,
      @NonNull TextView title, @NonNull TextView title2) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.coverImage = coverImage;
    this.image1 = image1;
    this.image2 = image2;
    this.content = content;
    this.pageTitle = pageTitle;
    this.title = title;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarActivityMainDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarActivityMainDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps layout params from parent while
    // leaving the choice of attaching to the caller.
    View root = inflater.inflate(R.layout.star_activity_main_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarActivityMainDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, skipping the
    // constructor call.
    missingId: {
      id = R.id.iv_back;
      ImageView backImage = (ImageView) rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverImage = (ImageView) rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_img1;
      ImageView image1 = (ImageView) rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.iv_img2;
      ImageView image2 = (ImageView) rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView pageTitle = (TextView) rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // tv_title_2 is checked last, so it is reported only when the seven earlier IDs all resolve.
      id = R.id.tv_title_2;
      TextView title2 = (TextView) rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      return new StarActivityMainDetailBinding((ConstraintLayout) rootView, backImage, coverImage,
          image1, image2, content, pageTitle, title, title2);
    }
    // id still holds the ID of the lookup that broke out, so getResourceName reports that view
    // rather than a generic failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
