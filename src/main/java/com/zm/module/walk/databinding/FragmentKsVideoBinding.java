/*
 * Binds the fragment_ks_video layout to typed fields: the root ConstraintLayout, also exposed as
 * contentLayout, the flVideo FrameLayout and the main_drag_packet DragRedPacketLayout. Callers use
 * either inflate overload or call bind on an already inflated root. bind checks both child IDs in
 * order and raises NullPointerException naming the first absent one, so a returned instance never
 * holds null.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.common.ui.widget.redbag.DragRedPacketLayout;
import com.zm.module.walk.R;

public final class FragmentKsVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Holds the root view itself, assigned by cast in bind, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final DragRedPacketLayout dragRedPacketLayout;

  private FragmentKsVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout videoContainer,
      @NonNull DragRedPacketLayout dragRedPacketLayout) {
    this.rootLayout = rootView;
    this.contentLayout = contentLayout;
    this.videoContainer = videoContainer;
    this.dragRedPacketLayout = dragRedPacketLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentKsVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKsVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The parent then only shapes the root's layout
    // params, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_ks_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. Otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKsVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first, so a break carries the failing ID out of the block to
    // the error code that follows.
    missingId: {
      // ClassCastException here if the root is not a ConstraintLayout. The cast runs before any
      // child lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.flVideo;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.main_drag_packet;
      DragRedPacketLayout dragRedPacketLayout = rootView.findViewById(id);
      if (dragRedPacketLayout == null) {
        break missingId;
      }

      return new FragmentKsVideoBinding((ConstraintLayout) rootView, contentLayout,
          videoContainer, dragRedPacketLayout);
    }
    // Turns the stored ID into its full resource name. For example, a layout lacking flVideo
    // yields a message ending in id/flVideo, and main_drag_packet is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
