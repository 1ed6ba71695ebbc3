/*
 * Binds the image-to-video list screen: a back button, a PageRefreshLayout, the RecyclerView it
 * holds for the list, and a title. The inflate overloads inflate the layout without attaching it,
 * add it to the parent by hand if asked, then call bind. bind checks the four children in order
 * and throws at the first missing one, reporting its resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drake.brv.PageRefreshLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityI2vListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final PageRefreshLayout page;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only reachable through bind, after all four views have been found non-null.
   */
  private ActivityI2vListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBtnBack,
      @NonNull PageRefreshLayout page, @NonNull RecyclerView rvList, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.ivBtnBack = ivBtnBack;
    this.page = page;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityI2vListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still shapes the
    // layout params.
    View root = inflater.inflate(R.layout.activity_i2v_list, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout containing all four ids. With an empty list layout, bind
   * throws at the first lookup.
   */
  @NonNull
  public static ActivityI2vListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_btn_back;
      ImageView ivBtnBack = rootView.findViewById(id);
      if (ivBtnBack == null) {
        break missingId;
      }

      // PageRefreshLayout is a BRV library view, so the layout must declare that type at this id.
      id = R.id.page;
      PageRefreshLayout page = rootView.findViewById(id);
      if (page == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException for a root of any other view type.
      return new ActivityI2vListBinding((ConstraintLayout) rootView, ivBtnBack, page, rvList,
          tvTitle);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }

}
