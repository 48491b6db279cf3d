/*
 * Binds dialog_wx_login under a LinearLayout root. inflate parses the layout, and bind resolves
 * five ids, among them a SmoothCheckBox from the component package. The binding keeps the views
 * for the caller to read and wire up.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zm.common.util.ViewBindings;
import com.zm.libSettings.R;
import component.SmoothCheckBox;

/** Binds dialog_wx_login. */
public final class DialogWxLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under R.id.scbAgree must inflate as SmoothCheckBox, or the cast in bind throws.
   */
  @NonNull
  public final SmoothCheckBox scbAgree;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvPrivacePolicy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvGo;

  private DialogWxLoginBinding(LinearLayout rootView,
      SmoothCheckBox scbAgree,
      ImageView ivClose,
      TextView tvPrivacePolicy,
      TextView tvUserAgreement,
      TextView tvGo) {
    this.rootView = rootView;
    this.scbAgree = scbAgree;
    this.ivClose = ivClose;
    this.tvPrivacePolicy = tvPrivacePolicy;
    this.tvUserAgreement = tvUserAgreement;
    this.tvGo = tvGo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWxLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the check below attaches only on request, and then needs
    // a parent.
    View root = inflater.inflate(R.layout.dialog_wx_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWxLoginBinding bind(@NonNull View rootView) {
    // The cast to LinearLayout and each require run left to right, so the first mismatch or
    // missing id ends the binding.
    return new DialogWxLoginBinding((LinearLayout) rootView,
        ViewBindings.require(rootView, R.id.scbAgree),
        ViewBindings.require(rootView, R.id.ivClose),
        ViewBindings.require(rootView, R.id.tvPrivacePolicy),
        ViewBindings.require(rootView, R.id.tvUserAgreement),
        ViewBindings.require(rootView, R.id.tvGo));
  }
}
