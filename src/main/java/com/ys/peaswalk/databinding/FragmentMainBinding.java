/*
 * View binding for fragment_main. inflate creates the layout, bind looks up each child by its id
 * and keeps it in a final field, and getRoot returns the outer ConstraintLayout. Callers such as
 * BaseVideoFragment reach the main page's views through these fields.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.ys.peaswalk.R;
import com.ys.peaswalk.view.WithDrawAndBxView;
import com.zm.common.util.ViewBindings;

/** Binds fragment_main. */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * A ConstraintLayout Group, which sets the visibility of all its referenced views together.
   */
  @NonNull
  public final Group groupTop;

  /**
   * The main page's balance bar; each video tab hands it that tab's red-packet layout when shown.
   */
  @NonNull
  public final WithDrawAndBxView withDrawAndBxView;

  private FragmentMainBinding(ConstraintLayout rootView,
      ConstraintLayout clRoot,
      FrameLayout flMain,
      RadioGroup radioGroup,
      Group groupTop,
      WithDrawAndBxView withDrawAndBxView) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.flMain = flMain;
    this.radioGroup = radioGroup;
    this.groupTop = groupTop;
    this.withDrawAndBxView = withDrawAndBxView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters from the XML take effect only once it's added
    // to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so the layout parameters come from
    // parent while the view returned is the layout's root rather than parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The cast requires the layout's top element to be a ConstraintLayout; any other root fails
    // with ClassCastException.
    return new FragmentMainBinding((ConstraintLayout) rootView,
        ViewBindings.require(rootView, R.id.clRoot),
        ViewBindings.require(rootView, R.id.flMain),
        ViewBindings.require(rootView, R.id.radioGroup),
        ViewBindings.require(rootView, R.id.groupTop),
        ViewBindings.require(rootView, R.id.withDrawAndBxView));
  }
}
