/*
 * Holds typed references to the fragment_baidu_video layout's root ConstraintLayout, its flVideo
 * frame and its main_drag_packet DragRedPacketLayout. inflate loads the layout and passes the root
 * to bind. bind reuses the root as contentLayout and looks up the two children in order, throwing
 * NullPointerException with the resource name of the first one it cannot find.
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

public final class FragmentBaiduVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Not a separate view. bind assigns the root itself here, so this field and getRoot() return one
   * object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final DragRedPacketLayout dragRedPacketLayout;

  private FragmentBaiduVideoBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentBaiduVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaiduVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching, if asked, is done by addView below,
    // which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_baidu_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaiduVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out of this block leaves it holding the ID that
    // failed, which the lines after the block report.
    missingId: {
      // A plain cast with no lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here, before either child is searched.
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

      return new FragmentBaiduVideoBinding((ConstraintLayout) rootView, contentLayout,
          videoContainer, dragRedPacketLayout);
    }
    // Example: if flVideo is found but main_drag_packet is not, id still equals
    // R.id.main_drag_packet and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
