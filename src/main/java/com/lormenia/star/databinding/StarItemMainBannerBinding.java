/*
 * Binds star_item_main_banner, whose root is a BLConstraintLayout and which holds ivCover, ivImg1,
 * ivImg2 and the BLTextView tvContent. Callers inflate through either inflate method or bind an
 * existing view. bind resolves iv_cover, iv_img1, iv_img2 and tv_content in that order and throws
 * on the first absent one. getRoot is typed as BLConstraintLayout, so callers need no cast to
 * reach that type.
 */
package com.lormenia.star.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lormenia.star.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class StarItemMainBannerBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivImg1;

  @NonNull
  public final ImageView ivImg2;

  @NonNull
  public final BLTextView tvContent;

  private StarItemMainBannerBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivImg1, @NonNull ImageView ivImg2,
      @NonNull BLTextView tvContent) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivImg1 = ivImg1;
    this.ivImg2 = ivImg2;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarItemMainBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarItemMainBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and attaching happens separately, so root is the banner
    // layout itself.
    View root = inflater.inflate(R.layout.star_item_main_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarItemMainBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    @Nullable
    ImageView ivCover;
    @Nullable
    ImageView ivImg1;
    @Nullable
    ImageView ivImg2;
    @Nullable
    BLTextView tvContent;
    int id;
    // If iv_img1 is missing, the block stops there, and iv_img2 and tv_content are never looked
    // up.
    missingId: {
      id = R.id.iv_cover;
      ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_img1;
      ivImg1 = rootView.findViewById(id);
      if (ivImg1 == null) {
        break missingId;
      }

      id = R.id.iv_img2;
      ivImg2 = rootView.findViewById(id);
      if (ivImg2 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // BLConstraintLayout.
      return new StarItemMainBannerBinding((BLConstraintLayout) rootView, ivCover, ivImg1, ivImg2,
          tvContent);
    }
    // id still holds the failed lookup's ID, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
