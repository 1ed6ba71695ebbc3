/*
 * Binds the views of the star_fragment_mine layout to typed fields, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated view straight to bind. bind looks
 * up eight child views by resource ID in a fixed order and builds the object only when every
 * lookup succeeds, so every public field is non-null once an instance exists. getRoot hands back
 * the top-level ConstraintLayout.
 */
package com.lormenia.star.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lormenia.star.R;

public final class StarFragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLaunchThirdPartySdkInfo;

  @NonNull
  public final ConstraintLayout clLaunchUserInfoList;

  @NonNull
  public final ConstraintLayout clPrivacyAgreement;

  @NonNull
  public final ConstraintLayout clRevokeUserAgreement;

  @NonNull
  public final ConstraintLayout clUserAgreement;

  @NonNull
  public final ConstraintLayout cslFeedback;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvCaseNum;

  private StarFragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLaunchThirdPartySdkInfo,
      @NonNull ConstraintLayout clLaunchUserInfoList,
      @NonNull ConstraintLayout clPrivacyAgreement,
      @NonNull ConstraintLayout clRevokeUserAgreement,
      @NonNull ConstraintLayout clUserAgreement, @NonNull ConstraintLayout cslFeedback,
      @NonNull ImageView ivLogo, @NonNull TextView tvCaseNum) {
    this.rootView = rootView;
    this.clLaunchThirdPartySdkInfo = clLaunchThirdPartySdkInfo;
    this.clLaunchUserInfoList = clLaunchUserInfoList;
    this.clPrivacyAgreement = clPrivacyAgreement;
    this.clRevokeUserAgreement = clRevokeUserAgreement;
    this.clUserAgreement = clUserAgreement;
    this.cslFeedback = cslFeedback;
    this.ivLogo = ivLogo;
    this.tvCaseNum = tvCaseNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. The parent, if any,
    // still supplies layout params, and the attach is done by hand below, so root stays the
    // inflated layout instead of becoming the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.star_fragment_mine, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarFragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    @Nullable
    ConstraintLayout clLaunchThirdPartySdkInfo;
    @Nullable
    ConstraintLayout clLaunchUserInfoList;
    @Nullable
    ConstraintLayout clPrivacyAgreement;
    @Nullable
    ConstraintLayout clRevokeUserAgreement;
    @Nullable
    ConstraintLayout clUserAgreement;
    @Nullable
    ConstraintLayout cslFeedback;
    @Nullable
    ImageView ivLogo;
    @Nullable
    TextView tvCaseNum;
    int id;
    // Every failed lookup breaks to one shared error path, and id still holds the ID that was not
    // found. For example, if cl_privacy_agreement is absent, the first two lookups succeed, the
    // third breaks out, and the error names cl_privacy_agreement.
    missingId: {
      id = R.id.cl_launch_third_party_sdk_info;
      clLaunchThirdPartySdkInfo = rootView.findViewById(id);
      if (clLaunchThirdPartySdkInfo == null) {
        break missingId;
      }

      id = R.id.cl_launch_user_info_list;
      clLaunchUserInfoList = rootView.findViewById(id);
      if (clLaunchUserInfoList == null) {
        break missingId;
      }

      id = R.id.cl_privacy_agreement;
      clPrivacyAgreement = rootView.findViewById(id);
      if (clPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.cl_revoke_user_agreement;
      clRevokeUserAgreement = rootView.findViewById(id);
      if (clRevokeUserAgreement == null) {
        break missingId;
      }

      id = R.id.cl_user_agreement;
      clUserAgreement = rootView.findViewById(id);
      if (clUserAgreement == null) {
        break missingId;
      }

      id = R.id.csl_feedback;
      cslFeedback = rootView.findViewById(id);
      if (cslFeedback == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_case_num;
      tvCaseNum = rootView.findViewById(id);
      if (tvCaseNum == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new StarFragmentMineBinding((ConstraintLayout) rootView, clLaunchThirdPartySdkInfo,
          clLaunchUserInfoList, clPrivacyAgreement, clRevokeUserAgreement, clUserAgreement,
          cslFeedback, ivLogo, tvCaseNum);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. This local
    // String can share the label's name because Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
