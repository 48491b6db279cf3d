/*
 * Gives typed access to the ten views of dialog_notify under its ConstraintLayout root. inflate
 * parses the layout, attaches it if asked, then always goes through bind. A binding therefore
 * exists only if every id was found with the expected type. The fields are public and final, so
 * callers set text, images and listeners on them directly and take getRoot as the dialog's
 * content.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zm.common.util.ViewBindings;
import com.zm.libSettings.R;

/** Binds dialog_notify. */
public final class DialogNotifyBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rotateView;

  @NonNull
  public final TextView btnDouble;

  @NonNull
  public final TextView tvAllAmount;

  @NonNull
  public final FrameLayout frameAd;

  @NonNull
  public final FrameLayout amflAd;

  @NonNull
  public final TextView tvMsg2;

  @NonNull
  public final ImageView ivClose;

  /**
   * tvClose and tvClose2 must inflate as AppCompatTextView, or the cast in bind fails.
   */
  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvClose2;

  @NonNull
  public final ImageView ivClose2;

  private DialogNotifyBinding(ConstraintLayout rootView,
      ImageView rotateView,
      TextView btnDouble,
      TextView tvAllAmount,
      FrameLayout frameAd,
      FrameLayout amflAd,
      TextView tvMsg2,
      ImageView ivClose,
      AppCompatTextView tvClose,
      AppCompatTextView tvClose2,
      ImageView ivClose2) {
    this.rootView = rootView;
    this.rotateView = rotateView;
    this.btnDouble = btnDouble;
    this.tvAllAmount = tvAllAmount;
    this.frameAd = frameAd;
    this.amflAd = amflAd;
    this.tvMsg2 = tvMsg2;
    this.ivClose = ivClose;
    this.tvClose = tvClose;
    this.tvClose2 = tvClose2;
    this.ivClose2 = ivClose2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attaching happens below only when asked, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifyBinding bind(@NonNull View rootView) {
    // The ids are looked up in constructor order, and the first missing one stops the binding with
    // its resource name in the error.
    return new DialogNotifyBinding((ConstraintLayout) rootView,
        ViewBindings.require(rootView, R.id.rotateView),
        ViewBindings.require(rootView, R.id.btnDouble),
        ViewBindings.require(rootView, R.id.tvAllAmount),
        ViewBindings.require(rootView, R.id.frameAd),
        ViewBindings.require(rootView, R.id.amflAd),
        ViewBindings.require(rootView, R.id.tvMsg2),
        ViewBindings.require(rootView, R.id.ivClose),
        ViewBindings.require(rootView, R.id.tvClose),
        ViewBindings.require(rootView, R.id.tvClose2),
        ViewBindings.require(rootView, R.id.ivClose2));
  }
}
