/*
 * Binds the fragment_king_video tree without looking up any child. Its root view itself serves as
 * the container field.
 */
package com.zm.module_king.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.module_king.R;

public final class FragmentKingVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private FragmentKingVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_king_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKingVideoBinding bind(@NonNull View rootView) {
    // Explicit null guard, because no findViewById call runs on this path that would otherwise
    // fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView refer to the same FrameLayout object. A root of any other type throws
    // ClassCastException here, and no missing-view error is possible.
    FrameLayout container = (FrameLayout) rootView;
    return new FragmentKingVideoBinding((FrameLayout) rootView, container);
  }
}
