/*
 * Wraps the hair-change execution screen's view tree so callers can reach each child view through
 * a typed final field instead of looking it up by id. Callers either inflate the layout through
 * one of the inflate overloads or hand an already inflated root to bind, and both paths end in
 * bind. bind looks up every child view in a fixed order and passes them all to the private
 * constructor, so a returned instance never holds a null field. If any child is missing, bind
 * stops at the first one and throws with that view's resource name. Child ids come from two R
 * classes: the imported one and the fully qualified app one.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dd.star.R;

import unnamed.StringDecoder;

public final class ActivityHairChangeExecBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast rootView for this field and for rootLayout, so
   * both point to one object.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView cbLevel1;

  @NonNull
  public final TextView cbLevel2;

  @NonNull
  public final TextView cbLevel3;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clEffect;

  @NonNull
  public final ConstraintLayout clMake;

  @NonNull
  public final ConstraintLayout clResult;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgBorder;

  @NonNull
  public final ImageView imgCheckOriginHair;

  @NonNull
  public final ImageView imgHintLevel2;

  @NonNull
  public final ImageView imgHintLevel3;

  @NonNull
  public final ImageView imgLevel1;

  @NonNull
  public final ImageView imgLevel2;

  @NonNull
  public final ImageView imgLevel3;

  @NonNull
  public final ImageView imgPreView;

  @NonNull
  public final ImageView imgResult;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final LottieAnimationView ltViewPreView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvDes1;

  @NonNull
  public final TextView tvMake;

  @NonNull
  public final TextView tvTitle;

  private ActivityHairChangeExecBinding(@NonNull ConstraintLayout rootView,
       @NonNull TextView cbLevel1, @NonNull TextView cbLevel2, @NonNull TextView cbLevel3,
       @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clEffect,
       @NonNull ConstraintLayout clMake, @NonNull ConstraintLayout clResult, @NonNull ImageView img1,
       @NonNull ImageView imgBorder, @NonNull ImageView imgCheckOriginHair,
       @NonNull ImageView imgHintLevel2, @NonNull ImageView imgHintLevel3,
       @NonNull ImageView imgLevel1, @NonNull ImageView imgLevel2, @NonNull ImageView imgLevel3,
       @NonNull ImageView imgPreView, @NonNull ImageView imgResult, @NonNull ImageView ivClose,
       @NonNull ImageView ivSave, @NonNull LottieAnimationView ltViewPreView,
       @NonNull ConstraintLayout rootLayout, @NonNull TextView tv1, @NonNull TextView tvDes,
       @NonNull TextView tvDes1, @NonNull TextView tvMake, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.cbLevel1 = cbLevel1;
    this.cbLevel2 = cbLevel2;
    this.cbLevel3 = cbLevel3;
    this.clBottom = clBottom;
    this.clEffect = clEffect;
    this.clMake = clMake;
    this.clResult = clResult;
    this.img1 = img1;
    this.imgBorder = imgBorder;
    this.imgCheckOriginHair = imgCheckOriginHair;
    this.imgHintLevel2 = imgHintLevel2;
    this.imgHintLevel3 = imgHintLevel3;
    this.imgLevel1 = imgLevel1;
    this.imgLevel2 = imgLevel2;
    this.imgLevel3 = imgLevel3;
    this.imgPreView = imgPreView;
    this.imgResult = imgResult;
    this.ivClose = ivClose;
    this.ivSave = ivSave;
    this.ltViewPreView = ltViewPreView;
    this.rootLayout = rootLayout;
    this.tv1 = tv1;
    this.tvDes = tvDes;
    this.tvDes1 = tvDes1;
    this.tvMake = tvMake;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no layout params from any
   * parent.
   */
  @NonNull
  public static ActivityHairChangeExecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHairChangeExecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent, when given, only supplies layout
    // params here. Attaching is done by hand below so the root is still returned rather than the
    // parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_hair_change_exec, parent, false);
    // With attachToParent true, parent must be non-null; a null parent throws NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that contains these ids, for example one inflated elsewhere. The lookups run
   * in declaration order, and the first one that comes back null ends the search, so only that
   * single missing id is reported.
   */
  @NonNull
  public static ActivityHairChangeExecBinding bind(@NonNull View rootView) {
    // Always holds the id of the latest lookup, so the code after the labeled block knows which
    // view was missing.
    int id;
    // A break from this block skips the return and falls through to the throw. Leaving the block
    // normally is only possible through the return at its end.
    missingId: {
      // This id comes from the imported R class, while the layout and several other ids use the
      // fully qualified app R class.
      id = R.id.cbLevel1;
      TextView cbLevel1 = rootView.findViewById(id);
      if (cbLevel1 == null) {
        break missingId;
      }

      id = R.id.cbLevel2;
      TextView cbLevel2 = rootView.findViewById(id);
      if (cbLevel2 == null) {
        break missingId;
      }

      id = R.id.cbLevel3;
      TextView cbLevel3 = rootView.findViewById(id);
      if (cbLevel3 == null) {
        break missingId;
      }

      // Unlike the lookups around it, this id is read from the app R class. The same applies to
      // img1, ltViewPreView, tv1 and tvDes1.
      id = com.dalritro.pipi.wallpaper.R.id.clBottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clEffect;
      ConstraintLayout clEffect = rootView.findViewById(id);
      if (clEffect == null) {
        break missingId;
      }

      id = R.id.clMake;
      ConstraintLayout clMake = rootView.findViewById(id);
      if (clMake == null) {
        break missingId;
      }

      id = R.id.clResult;
      ConstraintLayout clResult = rootView.findViewById(id);
      if (clResult == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.imgBorder;
      ImageView imgBorder = rootView.findViewById(id);
      if (imgBorder == null) {
        break missingId;
      }

      id = R.id.imgCheckOriginHair;
      ImageView imgCheckOriginHair = rootView.findViewById(id);
      if (imgCheckOriginHair == null) {
        break missingId;
      }

      id = R.id.imgHintLevel2;
      ImageView imgHintLevel2 = rootView.findViewById(id);
      if (imgHintLevel2 == null) {
        break missingId;
      }

      id = R.id.imgHintLevel3;
      ImageView imgHintLevel3 = rootView.findViewById(id);
      if (imgHintLevel3 == null) {
        break missingId;
      }

      id = R.id.imgLevel1;
      ImageView imgLevel1 = rootView.findViewById(id);
      if (imgLevel1 == null) {
        break missingId;
      }

      id = R.id.imgLevel2;
      ImageView imgLevel2 = rootView.findViewById(id);
      if (imgLevel2 == null) {
        break missingId;
      }

      id = R.id.imgLevel3;
      ImageView imgLevel3 = rootView.findViewById(id);
      if (imgLevel3 == null) {
        break missingId;
      }

      id = R.id.imgPreView;
      ImageView imgPreView = rootView.findViewById(id);
      if (imgPreView == null) {
        break missingId;
      }

      id = R.id.imgResult;
      ImageView imgResult = rootView.findViewById(id);
      if (imgResult == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSave;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.ltViewPreView;
      LottieAnimationView ltViewPreView = rootView.findViewById(id);
      if (ltViewPreView == null) {
        break missingId;
      }

      // No lookup is done for rootLayout because it is the root view itself. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and no null check is needed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = com.dalritro.pipi.wallpaper.R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvDes1;
      TextView tvDes1 = rootView.findViewById(id);
      if (tvDes1 == null) {
        break missingId;
      }

      id = R.id.tvMake;
      TextView tvMake = rootView.findViewById(id);
      if (tvMake == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every local here has already passed its null check. The root cast is the same as the one
      // for rootLayout.
      return new ActivityHairChangeExecBinding((ConstraintLayout) rootView, cbLevel1, cbLevel2,
          cbLevel3, clBottom, clEffect, clMake, clResult, img1, imgBorder, imgCheckOriginHair,
          imgHintLevel2, imgHintLevel3, imgLevel1, imgLevel2, imgLevel3, imgPreView, imgResult,
          ivClose, ivSave, ltViewPreView, rootLayout, tv1, tvDes, tvDes1, tvMake, tvTitle);
    }
    // getResourceName turns the int id into its full resource name. For example, if tvTitle were
    // absent, id would still equal R.id.tvTitle and that name would be used.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message ends with the missing view's resource name.
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }

}
