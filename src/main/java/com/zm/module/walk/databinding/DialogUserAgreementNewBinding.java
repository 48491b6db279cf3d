/*
 * Gives typed, ready-found references to every view in the dialog_user_agreement_new layout, so
 * callers never call findViewById themselves. Either inflate overload loads the layout and hands
 * its root to bind. bind resolves twenty child views by ID in a fixed order and stops at the first
 * one not found. An instance comes only from bind, after every lookup has succeeded, so no public
 * field ever holds null.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

import component.SmoothCheckBox;

public final class DialogUserAgreementNewBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to RelativeLayout, so a layout whose root is
   * another type fails with ClassCastException rather than the NullPointerException that bind
   * throws for an absent view.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ConstraintLayout bodyDialog;

  @NonNull
  public final TextView btnAgreeMsg1;

  @NonNull
  public final TextView btnAgreeMsg2;

  @NonNull
  public final ConstraintLayout clAgree;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivProtect;

  @NonNull
  public final LinearLayout llContent1;

  @NonNull
  public final LinearLayout llContent2;

  @NonNull
  public final LinearLayout llContent3;

  @NonNull
  public final NestedScrollView nsvAgree;

  /**
   * Same object as the root. bind takes it from the root view itself instead of looking it up, so
   * this field and getRoot() always return one instance.
   */
  @NonNull
  public final RelativeLayout agreementLayout;

  @NonNull
  public final SmoothCheckBox agreeCheckBox;

  @NonNull
  public final TextView tvNotAgree;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Private, so instances are made only by bind. It stores the references as given and checks
   * nothing itself.
   */
  private DialogUserAgreementNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bodyDialog, @NonNull TextView btnAgreeMsg1,
      @NonNull TextView btnAgreeMsg2, @NonNull ConstraintLayout clAgree,
      @NonNull ImageView ivLock, @NonNull ImageView ivProtect, @NonNull LinearLayout llContent1,
      @NonNull LinearLayout llContent2, @NonNull LinearLayout llContent3,
      @NonNull NestedScrollView nsvAgree, @NonNull RelativeLayout agreementLayout,
      @NonNull SmoothCheckBox agreeCheckBox, @NonNull TextView tvNotAgree,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvText1, @NonNull TextView tvText2,
      @NonNull TextView tvText3, @NonNull TextView tvTitle, @NonNull TextView tvUserAgreement,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootLayout = rootView;
    this.bodyDialog = bodyDialog;
    this.btnAgreeMsg1 = btnAgreeMsg1;
    this.btnAgreeMsg2 = btnAgreeMsg2;
    this.clAgree = clAgree;
    this.ivLock = ivLock;
    this.ivProtect = ivProtect;
    this.llContent1 = llContent1;
    this.llContent2 = llContent2;
    this.llContent3 = llContent3;
    this.nsvAgree = nsvAgree;
    this.agreementLayout = agreementLayout;
    this.agreeCheckBox = agreeCheckBox;
    this.tvNotAgree = tvNotAgree;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogUserAgreementNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML have no container to resolve
    // against, and the caller must supply layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserAgreementNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the view. A non-null parent still
    // supplies layout params for the root. Attaching happens below, so bind gets the same
    // detached-or-added root in both cases.
    View root = inflater.inflate(R.layout.dialog_user_agreement_new, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserAgreementNewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each step stores its ID in id before searching, so a break leaves id naming
    // the first view not found, and the lines after the block turn that ID into the error.
    missingId: {
      id = R.id.body_dialog;
      ConstraintLayout bodyDialog = rootView.findViewById(id);
      if (bodyDialog == null) {
        break missingId;
      }

      id = R.id.btnAgreeMsg1;
      TextView btnAgreeMsg1 = rootView.findViewById(id);
      if (btnAgreeMsg1 == null) {
        break missingId;
      }

      id = R.id.btnAgreeMsg2;
      TextView btnAgreeMsg2 = rootView.findViewById(id);
      if (btnAgreeMsg2 == null) {
        break missingId;
      }

      id = R.id.clAgree;
      ConstraintLayout clAgree = rootView.findViewById(id);
      if (clAgree == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_protect;
      ImageView ivProtect = rootView.findViewById(id);
      if (ivProtect == null) {
        break missingId;
      }

      id = R.id.ll_content1;
      LinearLayout llContent1 = rootView.findViewById(id);
      if (llContent1 == null) {
        break missingId;
      }

      id = R.id.ll_content2;
      LinearLayout llContent2 = rootView.findViewById(id);
      if (llContent2 == null) {
        break missingId;
      }

      id = R.id.ll_content3;
      LinearLayout llContent3 = rootView.findViewById(id);
      if (llContent3 == null) {
        break missingId;
      }

      id = R.id.nsvAgree;
      NestedScrollView nsvAgree = rootView.findViewById(id);
      if (nsvAgree == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so it cannot break out of the block. Because it
      // sits between lookups, the cast runs only after the first ten views were found.
      RelativeLayout agreementLayout = (RelativeLayout) rootView;

      id = R.id.scbAgree;
      SmoothCheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_not_agree;
      TextView tvNotAgree = rootView.findViewById(id);
      if (tvNotAgree == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_text1;
      TextView tvText1 = rootView.findViewById(id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tv_text2;
      TextView tvText2 = rootView.findViewById(id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tv_text3;
      TextView tvText3 = rootView.findViewById(id);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. rootView is cast a second time for the
      // root field, so the root field and agreementLayout refer to the same view.
      return new DialogUserAgreementNewBinding((RelativeLayout) rootView, bodyDialog,
          btnAgreeMsg1, btnAgreeMsg2, clAgree, ivLock, ivProtect, llContent1, llContent2,
          llContent3, nsvAgree, agreementLayout, agreeCheckBox, tvNotAgree, tvPrivacyPolicy,
          tvText1, tvText2, tvText3, tvTitle, tvUserAgreement, viewLine1, viewLine2);
    }
    // Example: if every view up to tv_text1 is found but tv_text2 is not, id still holds
    // R.id.tv_text2, and the resource name has the form package:id/tv_text2.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block. Every ID above must exist somewhere under the given
    // root for bind to succeed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
