/*
 * Binds the main fragment layout's BannerViewPager, logo image and confirm text view to final
 * fields. inflate builds the star_fragment_main tree and passes its root to bind, and bind can
 * also be given a root inflated elsewhere. It searches for banner, iv_logo and tv_confirm in that
 * order. It constructs the binding only when all three exist, and throws a NullPointerException
 * otherwise.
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
import com.zhpan.bannerview.BannerViewPager;

public final class StarFragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView confirm;

  private StarFragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager banner, @NonNull ImageView logo, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.banner = banner;
    this.logo = logo;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view tree is created detached; parent, if given, only supplies the root's layout params.
    View root = inflater.inflate(R.layout.star_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarFragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      // The cast assumes the banner ID names a BannerViewPager in the layout; another view type
      // with that ID throws ClassCastException.
      BannerViewPager banner = (BannerViewPager) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirm = (TextView) rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      return new StarFragmentMainBinding((ConstraintLayout) rootView, banner, logo, confirm);
    }
    // For instance, a layout with banner but no iv_logo stops at the second lookup, and the
    // message names iv_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
