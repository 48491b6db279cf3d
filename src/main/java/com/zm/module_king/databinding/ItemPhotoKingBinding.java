/*
 * Binds the item_photo_king tree to its three looked-up children: an image view, a text view and a
 * plain View. inflate passes the root to bind, which checks iv_photo, tv_desc and view_space in
 * that order. bind returns a binding only when all three exist and otherwise throws a
 * NullPointerException naming the missing id.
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

public final class ItemPhotoKingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final AppCompatTextView tvDesc;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewSpace;

  private ItemPhotoKingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPhoto, @NonNull AppCompatTextView tvDesc,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvDesc = tvDesc;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoKingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoKingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root below only on request. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_photo_king, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoKingBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new ItemPhotoKingBinding((ConstraintLayout) rootView, ivPhoto, tvDesc, viewSpace);
    }
    // If tv_desc and view_space are both missing, the message names tv_desc, because it is checked
    // second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
