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

/**
 * Binds dialog_receive_redpacket: f the turning cover, d the close button, i and g the cash views,
 * h the amount or message.
 */
public final class DialogReceiveRedpacketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView f;

  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView i;

  @NonNull
  public final ImageView g;

  @NonNull
  public final TextView h;

  private DialogReceiveRedpacketBinding(ConstraintLayout rootView,
      ImageView f,
      ImageView d,
      TextView i,
      ImageView g,
      TextView h) {
    this.rootView = rootView;
    this.f = f;
    this.d = d;
    this.i = i;
    this.g = g;
    this.h = h;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveRedpacketBinding d(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_receive_redpacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveRedpacketBinding bind(@NonNull View rootView) {
    return new DialogReceiveRedpacketBinding((ConstraintLayout) rootView,
        ViewBindings.require(rootView, R.id.ivCover),
        ViewBindings.require(rootView, R.id.ivClose),
        ViewBindings.require(rootView, R.id.tvCashTitle),
        ViewBindings.require(rootView, R.id.ivCash),
        ViewBindings.require(rootView, R.id.tvAmount));
  }
}
