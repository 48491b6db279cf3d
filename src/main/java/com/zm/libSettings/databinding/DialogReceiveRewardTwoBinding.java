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

  @NonNull
  public final AnimImageView c;

  @NonNull
  public final AnimImageView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  private DialogReceiveRewardTwoBinding(ConstraintLayout rootView,
      AnimImageView c,
      AnimImageView d,
      TextView e,
      TextView f) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveRewardTwoBinding d(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_receive_reward_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveRewardTwoBinding bind(@NonNull View rootView) {
    return new DialogReceiveRewardTwoBinding((ConstraintLayout) rootView,
        ViewBindings.require(rootView, R.id.ivIngots),
        ViewBindings.require(rootView, R.id.ivRedBag),
        ViewBindings.require(rootView, R.id.tvIngots),
        ViewBindings.require(rootView, R.id.tvRedBag));
  }
}
