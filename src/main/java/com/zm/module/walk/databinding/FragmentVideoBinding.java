/*
 * Wraps the fragment_video layout: its root ConstraintLayout, also exposed as contentLayout, plus
 * the views with IDs flVideo and main_drag_packet. inflate always inflates detached, adds the root
 * to the parent only on request, then calls bind. bind looks up the two children in that order and
 * throws NullPointerException with the resource name of the first missing ID, so every field of a
 * returned binding is non-null.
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

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Holds the same view as the root, cast from it in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final DragRedPacketLayout dragRedPacketLayout;

  private FragmentVideoBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout params. Passing
    // attachToParent true with a null parent throws NullPointerException at addView below.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so on break it names the view that was not found.
    missingId: {
      // Fails with ClassCastException, not the NullPointerException below, when the root is some
      // other view type.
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

      return new FragmentVideoBinding((ConstraintLayout) rootView, contentLayout, videoContainer,
          dragRedPacketLayout);
    }
    // Example: a root that has main_drag_packet but lacks flVideo stops at the first check, so the
    // message names flVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
