/*
 * Gives typed access to the close, confirm and retake controls of the i2v take-photo preview
 * layout. Either inflate overload inflates the layout and calls bind, which finds each control by
 * id in a fixed order and throws on the first one absent.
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
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityI2vTakePhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView retakeButton;

  private ActivityI2vTakePhotoPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView confirmButton,
      @NonNull TextView retakeButton) {
    this.root = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.retakeButton = retakeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and no attach, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static ActivityI2vTakePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vTakePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater.inflate returns the parent when it attaches, so attaching later with addView
    // keeps bind working on the layout root rather than on parent.
    View root = inflater.inflate(R.layout.activity_i2v_take_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vTakePhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing.
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.retake_button;
      TextView retakeButton = rootView.findViewById(id);
      if (retakeButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityI2vTakePhotoPreviewBinding((LinearLayout) rootView, closeButton,
          confirmButton, retakeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }

}
