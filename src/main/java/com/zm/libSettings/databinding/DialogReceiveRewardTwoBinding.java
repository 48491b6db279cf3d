/*
 * Binds dialog_receive_reward_two, which holds two pairs of an AnimImageView and a TextView.
 * inflate builds the view tree, and bind resolves the four ids. The binding keeps them with the
 * ConstraintLayout root for the dialog code.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zm.common.ui.widget.AnimImageView;
import com.zm.common.util.ViewBindings;
import com.zm.libSettings.R;

/** Binds dialog_receive_reward_two. */
public final class DialogReceiveRewardTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivIngots and ivRedBag are AnimImageView, so those ids must inflate as that class, or bind
   * fails its cast.
   */
  @NonNull
  public final AnimImageView ivIngots;

  @NonNull
  public final AnimImageView ivRedBag;

  @NonNull
  public final TextView tvIngots;

  @NonNull
  public final TextView tvRedBag;

  private DialogReceiveRewardTwoBinding(ConstraintLayout rootView,
      AnimImageView ivIngots,
      AnimImageView ivRedBag,
      TextView tvIngots,
      TextView tvRedBag) {
    this.rootView = rootView;
    this.ivIngots = ivIngots;
    this.ivRedBag = ivRedBag;
    this.tvIngots = tvIngots;
    this.tvRedBag = tvRedBag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveRewardTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching waits for attachToParent, which then
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_receive_reward_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveRewardTwoBinding bind(@NonNull View rootView) {
    // Lookups run in the order ivIngots, ivRedBag, tvIngots, tvRedBag, and the first missing id
    // throws with its name.
    return new DialogReceiveRewardTwoBinding((ConstraintLayout) rootView,
        ViewBindings.require(rootView, R.id.ivIngots),
        ViewBindings.require(rootView, R.id.ivRedBag),
        ViewBindings.require(rootView, R.id.tvIngots),
        ViewBindings.require(rootView, R.id.tvRedBag));
  }
}
