/*
 * Binds dialog_receive_redpacket. inflate parses the layout and passes its root to bind. bind
 * looks up the five views under the ConstraintLayout root and stores them in public final fields
 * for the dialog code to fill.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zm.common.util.ViewBindings;
import com.zm.libSettings.R;

/** Binds dialog_receive_redpacket. */
public final class DialogReceiveRedpacketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCashTitle;

  @NonNull
  public final ImageView ivCash;

  @NonNull
  public final TextView tvAmount;

  private DialogReceiveRedpacketBinding(ConstraintLayout rootView,
      ImageView ivCover,
      ImageView ivClose,
      TextView tvCashTitle,
      ImageView ivCash,
      TextView tvAmount) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivClose = ivClose;
    this.tvCashTitle = tvCashTitle;
    this.ivCash = ivCash;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams from that parent, and
    // leaves the choice to attach to the addView below.
    View root = inflater.inflate(R.layout.dialog_receive_redpacket, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveRedpacketBinding bind(@NonNull View rootView) {
    // Each require either returns the view or throws naming the missing id, so no field can end up
    // null.
    return new DialogReceiveRedpacketBinding((ConstraintLayout) rootView,
        ViewBindings.require(rootView, R.id.ivCover),
        ViewBindings.require(rootView, R.id.ivClose),
        ViewBindings.require(rootView, R.id.tvCashTitle),
        ViewBindings.require(rootView, R.id.ivCash),
        ViewBindings.require(rootView, R.id.tvAmount));
  }
}
