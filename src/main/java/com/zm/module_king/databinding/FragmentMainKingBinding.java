/*
 * Binds the fragment_main_king tree to five looked-up children: a FrameLayout, a
 * LinearLayoutCompat and three AppCompatTextViews. inflate hands the root to bind, which looks the
 * children up in a fixed order. bind stops at the first missing one with a NullPointerException
 * that names its id.
 */
package com.zm.module_king.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.module_king.R;

public final class FragmentMainKingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final LinearLayoutCompat bottomGroup;

  @NonNull
  public final AppCompatTextView tvMine;

  @NonNull
  public final AppCompatTextView tvPhoto;

  @NonNull
  public final AppCompatTextView tvVideo;

  private FragmentMainKingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mainContainer, @NonNull LinearLayoutCompat bottomGroup,
      @NonNull AppCompatTextView tvMine, @NonNull AppCompatTextView tvPhoto,
      @NonNull AppCompatTextView tvVideo) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.bottomGroup = bottomGroup;
    this.tvMine = tvMine;
    this.tvPhoto = tvPhoto;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainKingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainKingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then adds the root only when asked. addView
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_main_king, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainKingBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // Field names here differ from the layout ids: mainContainer comes from flMainKing and
      // bottomGroup from rgBottom. Renaming an id therefore means changing it here, not the field
      // name.
      id = R.id.flMainKing;
      FrameLayout mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.rgBottom;
      LinearLayoutCompat bottomGroup = rootView.findViewById(id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.tvMine;
      AppCompatTextView tvMine = rootView.findViewById(id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tvPhoto;
      AppCompatTextView tvPhoto = rootView.findViewById(id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      AppCompatTextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      // Every lookup found a view, so all five fields are non-null. The cast requires a
      // ConstraintLayout root.
      return new FragmentMainKingBinding((ConstraintLayout) rootView, mainContainer, bottomGroup,
          tvMine, tvPhoto, tvVideo);
    }
    // With tvMine and tvVideo both missing, the message names tvMine, because it is checked third
    // and tvVideo fifth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
