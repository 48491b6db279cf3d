/*
 * Holds the ten views of dialog_redpacket_withdraw under a ConstraintLayout root, among them a
 * ProgressBar and several TextViews. Both inflate methods end in bind, which also works on a view
 * inflated elsewhere. bind looks up each id and stops at the first missing or mistyped one, so a
 * constructed binding always has every field set.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zm.common.util.ViewBindings;
import com.zm.libSettings.R;

/** Binds dialog_redpacket_withdraw. */
public final class DialogRedpacketWithdrawBinding implements ViewBinding {
  /**
   * getRoot hands this out; its type comes from the cast in bind, so the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvRule1;

  @NonNull
  public final TextView tvRule2;

  @NonNull
  public final TextView tvRule3;

  @NonNull
  public final TextView btnWithdraw;

  @NonNull
  public final TextView tvWithdrawYuan;

  @NonNull
  public final TextView tvWithdrawTip;

  @NonNull
  public final TextView tvLoginDay;

  /**
   * pbLogin must inflate as a ProgressBar or a subclass of it.
   */
  @NonNull
  public final ProgressBar pbLogin;

  /**
   * Private: the static methods are the only way to build a binding, which keeps the rule that all
   * views are found.
   */
  private DialogRedpacketWithdrawBinding(ConstraintLayout rootView,
      ImageView ivCover,
      ImageView ivClose,
      TextView tvRule1,
      TextView tvRule2,
      TextView tvRule3,
      TextView btnWithdraw,
      TextView tvWithdrawYuan,
      TextView tvWithdrawTip,
      TextView tvLoginDay,
      ProgressBar pbLogin) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivClose = ivClose;
    this.tvRule1 = tvRule1;
    this.tvRule2 = tvRule2;
    this.tvRule3 = tvRule3;
    this.btnWithdraw = btnWithdraw;
    this.tvWithdrawYuan = tvWithdrawYuan;
    this.tvWithdrawTip = tvWithdrawTip;
    this.tvLoginDay = tvLoginDay;
    this.pbLogin = pbLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedpacketWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without LayoutParams, so its layout_ attributes are
    // dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedpacketWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it instead, and then needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_redpacket_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedpacketWithdrawBinding bind(@NonNull View rootView) {
    return new DialogRedpacketWithdrawBinding((ConstraintLayout) rootView,
        ViewBindings.require(rootView, R.id.ivCover),
        ViewBindings.require(rootView, R.id.ivClose),
        ViewBindings.require(rootView, R.id.tvRule1),
        ViewBindings.require(rootView, R.id.tvRule2),
        ViewBindings.require(rootView, R.id.tvRule3),
        ViewBindings.require(rootView, R.id.btnWithdraw),
        ViewBindings.require(rootView, R.id.tvWithdrawYuan),
        ViewBindings.require(rootView, R.id.tvWithdrawTip),
        ViewBindings.require(rootView, R.id.tvLoginDay),
        ViewBindings.require(rootView, R.id.pbLogin));
  }
}
