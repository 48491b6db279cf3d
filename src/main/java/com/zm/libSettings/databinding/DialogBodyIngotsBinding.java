/*
 * Holds typed references to the views of the dialog_body_ingots layout. inflate builds the view
 * tree and hands it to bind. bind looks up each required id and fails at once if one is missing or
 * of the wrong type.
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

/** Binds dialog_body_ingots. */
public final class DialogBodyIngotsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHighest;

  private DialogBodyIngotsBinding(LinearLayout rootView,
      TextView tvCount,
      TextView tvHighest) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvHighest = tvHighest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBodyIngotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBodyIngotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes resolve, while false leaves the attaching
    // to the addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_body_ingots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBodyIngotsBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException.
    return new DialogBodyIngotsBinding((LinearLayout) rootView,
        ViewBindings.require(rootView, R.id.tvCount),
        ViewBindings.require(rootView, R.id.tvHighest));
  }
}
