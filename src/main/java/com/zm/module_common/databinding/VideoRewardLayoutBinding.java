/*
 * Holds typed references to the six child views of the video_reward_layout tree so callers can use
 * them without their own lookups. Both inflate overloads end in bind, which looks up each child by
 * id under the given root. The private constructor runs only after every lookup has succeeded. A
 * caller either inflates through this class or binds a tree it inflated itself, then places
 * getRoot on screen.
 */
package com.zm.module_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zm.common.ui.widget.redbag.CircularProgressView;
import com.zm.module_common.R;

public final class VideoRewardLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countTip;

  @NonNull
  public final AppCompatImageView ivRedPacketClick;

  @NonNull
  public final ImageView rewardImg;

  @NonNull
  public final CircularProgressView rewardTime;

  @NonNull
  public final RelativeLayout rlRedPacketClick;

  @NonNull
  public final FrameLayout rlTime;

  private VideoRewardLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView countTip,
      @NonNull AppCompatImageView ivRedPacketClick, @NonNull ImageView rewardImg,
      @NonNull CircularProgressView rewardTime, @NonNull RelativeLayout rlRedPacketClick,
      @NonNull FrameLayout rlTime) {
    this.rootView = rootView;
    this.countTip = countTip;
    this.ivRedPacketClick = ivRedPacketClick;
    this.rewardImg = rewardImg;
    this.rewardTime = rewardTime;
    this.rlRedPacketClick = rlRedPacketClick;
    this.rlTime = rlTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can size the root for it; attaching is left to the
    // step below. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.video_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRewardLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.count_tip;
      TextView countTip = rootView.findViewById(id);
      if (countTip == null) {
        break missingId;
      }

      id = R.id.iv_red_packet_click;
      AppCompatImageView ivRedPacketClick = rootView.findViewById(id);
      if (ivRedPacketClick == null) {
        break missingId;
      }

      id = R.id.reward_img;
      ImageView rewardImg = rootView.findViewById(id);
      if (rewardImg == null) {
        break missingId;
      }

      id = R.id.reward_time;
      CircularProgressView rewardTime = rootView.findViewById(id);
      if (rewardTime == null) {
        break missingId;
      }

      id = R.id.rl_red_packet_click;
      RelativeLayout rlRedPacketClick = rootView.findViewById(id);
      if (rlRedPacketClick == null) {
        break missingId;
      }

      id = R.id.rl_time;
      FrameLayout rlTime = rootView.findViewById(id);
      if (rlTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout. Reaching
      // this line means all six lookups found a view, so every public field is non-null.
      return new VideoRewardLayoutBinding((RelativeLayout) rootView, countTip, ivRedPacketClick,
          rewardImg, rewardTime, rlRedPacketClick, rlTime);
    }
    // id holds the first lookup that failed. If reward_img and rl_time are both absent, the
    // message names reward_img, because it is checked third and rl_time sixth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
