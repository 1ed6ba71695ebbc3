/*
 * Binds star_main_tab_item, a LinearLayout holding ivTabIcon and tvTabName. Unlike the child
 * views, tabContainer is not looked up: bind assigns it the root itself, so tabContainer and
 * getRoot always return the same LinearLayout. Only iv_tab_icon and tv_tab_name can be missing,
 * and bind throws for the first one that is.
 */
package com.lormenia.star.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lormenia.star.R;

public final class StarMainTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TextView tvTabName;

  private StarMainTabItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTabIcon,
      @NonNull LinearLayout tabContainer, @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.tabContainer = tabContainer;
    this.tvTabName = tvTabName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarMainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarMainTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.star_main_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarMainTabItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    @Nullable
    ImageView ivTabIcon;
    // Non-null because it is set from rootView rather than from a lookup that can fail.
    @NonNull
    LinearLayout tabContainer;
    @Nullable
    TextView tvTabName;
    int id;
    missingId: {
      id = R.id.iv_tab_icon;
      ivTabIcon = rootView.findViewById(id);
      if (ivTabIcon == null) {
        break missingId;
      }

      // There is no ID check here because the root is the container. If the root is not a
      // LinearLayout, this cast throws ClassCastException instead of the missing-view
      // NullPointerException.
      tabContainer = (LinearLayout) rootView;

      id = R.id.tv_tab_name;
      tvTabName = rootView.findViewById(id);
      if (tvTabName == null) {
        break missingId;
      }

      return new StarMainTabItemBinding((LinearLayout) rootView, ivTabIcon, tabContainer, tvTabName
          );
    }
    // id holds either iv_tab_icon or tv_tab_name here, since tabContainer has no lookup that could
    // fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
