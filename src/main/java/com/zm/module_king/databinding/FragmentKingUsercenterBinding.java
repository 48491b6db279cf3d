/*
 * Binds the fragment_king_usercenter tree to its three looked-up children: ivUserIcon, tvSetting
 * and tvUsername. bind checks them in that order, and the constructor runs only when all three are
 * found. Callers get the root through getRoot and the children through the public final fields.
 */
package com.zm.module_king.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.module_king.R;

public final class FragmentKingUsercenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivUserIcon;

  @NonNull
  public final AppCompatTextView tvSetting;

  @NonNull
  public final AppCompatTextView tvUsername;

  private FragmentKingUsercenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivUserIcon, @NonNull AppCompatTextView tvSetting,
      @NonNull AppCompatTextView tvUsername) {
    this.rootView = rootView;
    this.ivUserIcon = ivUserIcon;
    this.tvSetting = tvSetting;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKingUsercenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKingUsercenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built against the parent without attaching; attachment happens only in the step
    // below. This means a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_king_usercenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKingUsercenterBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.ivUserIcon;
      AppCompatImageView ivUserIcon = rootView.findViewById(id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      AppCompatTextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      AppCompatTextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // All three lookups succeeded here, so every field is non-null. A root that is not a
      // ConstraintLayout makes this cast throw.
      return new FragmentKingUsercenterBinding((ConstraintLayout) rootView, ivUserIcon, tvSetting,
          tvUsername);
    }
    // If tvSetting and tvUsername are both missing, the error names tvSetting, since it is checked
    // second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
