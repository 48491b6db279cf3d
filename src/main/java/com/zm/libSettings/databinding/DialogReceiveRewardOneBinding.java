/*
 * Binds dialog_receive_reward_one: inflate creates the layout, and bind fetches ivReward and
 * tvReward from it, keeping them with the ConstraintLayout root.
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

/** Binds dialog_receive_reward_one. */
public final class DialogReceiveRewardOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AnimImageView, so the layout must inflate that class under R.id.ivReward.
   */
  @NonNull
  public final AnimImageView ivReward;

  @NonNull
  public final TextView tvReward;

  private DialogReceiveRewardOneBinding(ConstraintLayout rootView,
      AnimImageView ivReward,
      TextView tvReward) {
    this.rootView = rootView;
    this.ivReward = ivReward;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveRewardOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attaching is done below when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_receive_reward_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveRewardOneBinding bind(@NonNull View rootView) {
    // A root of any type other than ConstraintLayout throws ClassCastException before any lookup
    // runs.
    return new DialogReceiveRewardOneBinding((ConstraintLayout) rootView,
        ViewBindings.require(rootView, R.id.ivReward),
        ViewBindings.require(rootView, R.id.tvReward));
  }
}
