/*
 * Binds the star_item_gallery layout, holding tvTitle, ivDecorationLeft, ivDecorationRight and the
 * nested RecyclerView rvImages as typed fields. Both inflate methods funnel into bind, which
 * checks the four child IDs in order and throws on the first one that is missing, so a returned
 * instance always has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lormenia.star.R;

public final class StarItemGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDecorationLeft;

  @NonNull
  public final ImageView ivDecorationRight;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvTitle;

  private StarItemGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDecorationLeft, @NonNull ImageView ivDecorationRight,
      @NonNull RecyclerView rvImages, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDecorationLeft = ivDecorationLeft;
    this.ivDecorationRight = ivDecorationRight;
    this.rvImages = rvImages;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to. The parent, if given, only supplies layout
    // params, and the add happens on the next lines.
    View root = inflater.inflate(R.layout.star_item_gallery, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarItemGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    @Nullable
    ImageView ivDecorationLeft;
    @Nullable
    ImageView ivDecorationRight;
    @Nullable
    RecyclerView rvImages;
    @Nullable
    TextView tvTitle;
    int id;
    // Lookups run in field order, so when several views are absent the error names the earliest
    // one. With both iv_decoration_right and tv_title missing, the message reports
    // iv_decoration_right.
    missingId: {
      id = R.id.iv_decoration_left;
      ivDecorationLeft = rootView.findViewById(id);
      if (ivDecorationLeft == null) {
        break missingId;
      }

      id = R.id.iv_decoration_right;
      ivDecorationRight = rootView.findViewById(id);
      if (ivDecorationRight == null) {
        break missingId;
      }

      id = R.id.rv_images;
      rvImages = rootView.findViewById(id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tv_title;
      tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new StarItemGalleryBinding((ConstraintLayout) rootView, ivDecorationLeft,
          ivDecorationRight, rvImages, tvTitle);
    }
    // Only reachable through a break, so id is the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
