/*
 * Gives typed access to the mine work i2v fragment layout: back and delete controls, a TextView
 * named emptyView, a RecyclerView and a PageRefreshLayout. Both inflate overloads feed bind, which
 * looks up all five ids in order and throws on the first absent one. A fragment can also call bind
 * on a view it already holds.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;
import com.drake.brv.PageRefreshLayout;

import unnamed.StringDecoder;

public final class FragmentMineWorkI2vBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageRefreshLayout refreshLayout;

  private FragmentMineWorkI2vBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView deleteButton, @NonNull TextView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull PageRefreshLayout refreshLayout) {
    this.root = rootView;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * This overload passes a null parent and so drops the root's layout attributes; the overload
   * taking the container keeps them.
   */
  @NonNull
  public static FragmentMineWorkI2vBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineWorkI2vBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // In a fragment's onCreateView, pass attachToParent false, since the fragment manager adds the
    // returned view itself; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_mine_work_i2v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineWorkI2vBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves the missing view's id here for the message.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // findViewById searches the whole subtree, so the RecyclerView is found from the root even
      // when nested inside another view.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PageRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // All five views were found; the root must be a LinearLayout for this cast to succeed.
      return new FragmentMineWorkI2vBinding((LinearLayout) rootView, backButton, deleteButton,
          emptyView, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }

}
