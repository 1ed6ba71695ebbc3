/*
 * Binds the hair-change result screen, giving typed access to its image, close button, three share
 * icons, the two linear containers and the share text. The inflate overloads create the layout and
 * then call bind. bind looks up each child in order and builds the instance only when all eight
 * are found. Otherwise it throws with the name of the first missing id. The root must be a
 * ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dd.star.R;

import unnamed.StringDecoder;

public final class ActivityHairChangeMakeResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDyShared;

  @NonNull
  public final ImageView ivKsShared;

  @NonNull
  public final ImageView ivWxShared;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final TextView tvShare;

  /**
   * Only bind calls this, and only with views that have all been found, so no field is null.
   */
  private ActivityHairChangeMakeResultBinding(@NonNull ConstraintLayout rootView,
       @NonNull ImageView imageView, @NonNull ImageView ivClose, @NonNull ImageView ivDyShared,
       @NonNull ImageView ivKsShared, @NonNull ImageView ivWxShared,
       @NonNull LinearLayout llMain, @NonNull LinearLayout llSave, @NonNull TextView tvShare) {
    this.root = rootView;
    this.imageView = imageView;
    this.ivClose = ivClose;
    this.ivDyShared = ivDyShared;
    this.ivKsShared = ivKsShared;
    this.ivWxShared = ivWxShared;
    this.llMain = llMain;
    this.llSave = llSave;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityHairChangeMakeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHairChangeMakeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The parent only provides layout params here,
    // and attaching happens by hand in the next step.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_hair_change_make_result, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHairChangeMakeResultBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw below, with id still set to the id that failed.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDyShared;
      ImageView ivDyShared = rootView.findViewById(id);
      if (ivDyShared == null) {
        break missingId;
      }

      id = R.id.ivKsShared;
      ImageView ivKsShared = rootView.findViewById(id);
      if (ivKsShared == null) {
        break missingId;
      }

      id = R.id.ivWxShared;
      ImageView ivWxShared = rootView.findViewById(id);
      if (ivWxShared == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llSave;
      LinearLayout llSave = rootView.findViewById(id);
      if (llSave == null) {
        break missingId;
      }

      // tvShare is the only id in this class taken from the app R class; the others use the
      // imported R.
      id = com.dalritro.pipi.wallpaper.R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and throws ClassCastException when the layout root
      // has a different type.
      return new ActivityHairChangeMakeResultBinding((ConstraintLayout) rootView, imageView,
          ivClose, ivDyShared, ivKsShared, ivWxShared, llMain, llSave, tvShare);
    }
    // The resource name of the last id tried, which is the missing one, is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }

}
