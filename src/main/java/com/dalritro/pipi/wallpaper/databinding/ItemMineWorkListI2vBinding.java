/*
 * Gives typed access to one item of the mine work i2v list: a cover image, a checkBox image, a
 * state icon and a state text, under a FrameLayout root. bind finds all four by id, in order, and
 * throws on the first missing one; the inflate overloads delegate to it.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemMineWorkListI2vBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * An ImageView, not a CompoundButton, so it keeps no checked state of its own; any checked look
   * comes from the image set on it.
   */
  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView stateText;

  private ItemMineWorkListI2vBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkBox,
      @NonNull ImageView ivCover, @NonNull ImageView stateIcon, @NonNull TextView stateText) {
    this.root = rootView;
    this.checkBox = checkBox;
    this.ivCover = ivCover;
    this.stateIcon = stateIcon;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Null parent: the root's layout attributes are not applied and the item is returned unattached.
   */
  @NonNull
  public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView keeps the returned view the item root, because inflate returns the
    // parent when it attaches.
    View root = inflater.inflate(R.layout.item_mine_work_list_i2v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineWorkListI2vBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_box;
      ImageView checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.state_icon;
      ImageView stateIcon = rootView.findViewById(id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      return new ItemMineWorkListI2vBinding((FrameLayout) rootView, checkBox, ivCover, stateIcon,
          stateText);
    }
    // Only the first absent view is named; getResourceName turns its int id into a readable name
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }

}
