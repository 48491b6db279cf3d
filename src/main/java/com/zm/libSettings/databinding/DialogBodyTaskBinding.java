/*
 * Binds the dialog_body_task layout: inflate parses it, and bind finds tvRedCount and tvCount
 * under the root. The binding keeps them with the root for the caller to fill in. Every field is
 * non-null, because bind throws before construction otherwise.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zm.common.util.ViewBindings;
import com.zm.libSettings.R;

/** Binds dialog_body_task. */
public final class DialogBodyTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRedCount;

  @NonNull
  public final TextView tvCount;

  private DialogBodyTaskBinding(LinearLayout rootView,
      TextView tvRedCount,
      TextView tvCount) {
    this.rootView = rootView;
    this.tvRedCount = tvRedCount;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBodyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes get no LayoutParams until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBodyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_body_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBodyTaskBinding bind(@NonNull View rootView) {
    // Each require throws NullPointerException naming the missing id; a view found with another
    // type fails the cast.
    return new DialogBodyTaskBinding((LinearLayout) rootView,
        ViewBindings.require(rootView, R.id.tvRedCount),
        ViewBindings.require(rootView, R.id.tvCount));
  }
}
