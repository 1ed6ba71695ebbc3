/*
 * Gives typed access to the single confirm button of the i2v unfinish tip layout; inflate builds
 * the view, and bind checks that the button exists before wrapping it.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class DialogI2vUnfinishTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView confirmButton;

  private DialogI2vUnfinishTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmButton) {
    this.root = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the layout attributes on the root are not applied and the view is left
   * unattached.
   */
  @NonNull
  public static DialogI2vUnfinishTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogI2vUnfinishTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the parent when it attaches, so attaching is done by addView afterwards to
    // keep bind on the layout root.
    View root = inflater.inflate(R.layout.dialog_i2v_unfinish_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogI2vUnfinishTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only when the button was found; the root must be a LinearLayout or the cast
      // throws.
      return new DialogI2vUnfinishTipBinding((LinearLayout) rootView, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }

}
