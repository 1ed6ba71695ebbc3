/*
 * Gives typed access to one user-image library item: a ConstraintLayout container, the user image,
 * a delete icon and a viewSelected image, all under a FrameLayout root. bind resolves the four ids
 * in order and returns a binding only when every one is present; both inflate overloads delegate
 * to it.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemDualFaceUserImgLibBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ConstraintLayout cslUserImg;

  @NonNull
  public final ImageView ivBtnDelete;

  @NonNull
  public final ImageView ivUserImg;

  @NonNull
  public final ImageView viewSelected;

  private ItemDualFaceUserImgLibBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout cslUserImg, @NonNull ImageView ivBtnDelete,
      @NonNull ImageView ivUserImg, @NonNull ImageView viewSelected) {
    this.root = rootView;
    this.cslUserImg = cslUserImg;
    this.ivBtnDelete = ivBtnDelete;
    this.ivUserImg = ivUserImg;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Without a parent the root's layout attributes are ignored, so item sizes set in the layout
   * file do not take effect.
   */
  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root rather than the parent depends on attaching with addView
    // afterwards, since inflate returns the parent when it attaches itself.
    View root = inflater.inflate(R.layout.item_dual_face_user_img_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding bind(@NonNull View rootView) {
    // Written before every lookup; after a break it holds the id of the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.csl_user_img;
      // findViewById walks the whole subtree from the root, so views nested inside this container
      // are still found by the later lookups.
      ConstraintLayout cslUserImg = rootView.findViewById(id);
      if (cslUserImg == null) {
        break missingId;
      }

      id = R.id.iv_btn_delete;
      ImageView ivBtnDelete = rootView.findViewById(id);
      if (ivBtnDelete == null) {
        break missingId;
      }

      id = R.id.iv_user_img;
      ImageView ivUserImg = rootView.findViewById(id);
      if (ivUserImg == null) {
        break missingId;
      }

      id = R.id.view_selected;
      ImageView viewSelected = rootView.findViewById(id);
      if (viewSelected == null) {
        break missingId;
      }

      return new ItemDualFaceUserImgLibBinding((FrameLayout) rootView, cslUserImg, ivBtnDelete,
          ivUserImg, viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }

}
