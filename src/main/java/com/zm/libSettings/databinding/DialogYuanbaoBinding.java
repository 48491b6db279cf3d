/*
 * Binds dialog_yuanbao, whose ConstraintLayout root holds a nested ConstraintLayout and five other
 * views. inflate parses the layout and calls bind. bind resolves each id under the root and
 * returns a binding only when all six are present with the expected types.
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

/** Binds dialog_yuanbao. */
public final class DialogYuanbaoBinding implements ViewBinding {
  /**
   * Returned by getRoot. clRoot is whatever view bears R.id.clRoot, found by the same lookup,
   * which also checks the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvYuanbao;

  @NonNull
  public final TextView tvRestCount;

  @NonNull
  public final TextView btnReceive;

  private DialogYuanbaoBinding(ConstraintLayout rootView,
      ConstraintLayout clRoot,
      ImageView ivRotate,
      ImageView ivClose,
      TextView tvYuanbao,
      TextView tvRestCount,
      TextView btnReceive) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivRotate = ivRotate;
    this.ivClose = ivClose;
    this.tvYuanbao = tvYuanbao;
    this.tvRestCount = tvRestCount;
    this.btnReceive = btnReceive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYuanbaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps no layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYuanbaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters but is not attached to here; attachToParent true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.dialog_yuanbao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYuanbaoBinding bind(@NonNull View rootView) {
    // The first missing id stops the lookup and throws with its resource name.
    return new DialogYuanbaoBinding((ConstraintLayout) rootView,
        ViewBindings.require(rootView, R.id.clRoot),
        ViewBindings.require(rootView, R.id.ivRotate),
        ViewBindings.require(rootView, R.id.ivClose),
        ViewBindings.require(rootView, R.id.tvYuanbao),
        ViewBindings.require(rootView, R.id.tvRestCount),
        ViewBindings.require(rootView, R.id.btnReceive));
  }
}
