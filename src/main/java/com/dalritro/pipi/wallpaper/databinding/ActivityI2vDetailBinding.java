/*
 * Binds the image-to-video detail screen: a back button, a preview image, a StyledPlayerView for
 * video preview, a make button and a title. Inflating goes through bind, which finds each child by
 * id in order and builds the instance only when all five exist. A missing child causes a
 * NullPointerException naming its resource. Both the layout and the ids come from the single
 * imported app R class.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.noober.background.view.BLTextView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityI2vDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final StyledPlayerView svPreview;

  @NonNull
  public final BLTextView tvBtnMake;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind once all lookups succeed, so every public field is non-null.
   */
  private ActivityI2vDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBtnBack,
      @NonNull ImageView ivPreview, @NonNull StyledPlayerView svPreview,
      @NonNull BLTextView tvBtnMake, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.ivBtnBack = ivBtnBack;
    this.ivPreview = ivPreview;
    this.svPreview = svPreview;
    this.tvBtnMake = tvBtnMake;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityI2vDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When parent is non-null it still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_i2v_detail, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The layout ids are snake_case, for example iv_btn_back, and map to the camelCase fields. The
   * lookups stop at the first null, so only one missing view is reported.
   */
  @NonNull
  public static ActivityI2vDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_btn_back;
      ImageView ivBtnBack = rootView.findViewById(id);
      if (ivBtnBack == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      // StyledPlayerView is an ExoPlayer UI view. The lookup only succeeds if the layout declares
      // that type or a subclass of it at this id.
      id = R.id.sv_preview;
      StyledPlayerView svPreview = rootView.findViewById(id);
      if (svPreview == null) {
        break missingId;
      }

      id = R.id.tv_btn_make;
      BLTextView tvBtnMake = rootView.findViewById(id);
      if (tvBtnMake == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityI2vDetailBinding((ConstraintLayout) rootView, ivBtnBack, ivPreview,
          svPreview, tvBtnMake, tvTitle);
    }
    // id still holds the id that failed, so its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }

}
