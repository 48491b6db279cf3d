/*
 * Holds typed references to the views of the fragment_partner layout, so a page can use them
 * without looking each one up by id. A caller gets an instance from inflate, which builds the
 * layout and then binds it, or from bind, when the layout's view already exists. Both paths end in
 * the private constructor, which only stores what it is handed. Every field is final and set once,
 * so an instance stays tied to the view tree it was bound to.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ys.peaswalk.R;
import com.zm.common.util.ViewBindings;

/** Binds fragment_partner. */
public final class FragmentPartnerBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot hands out. bind casts the given view to this type, so a
   * layout whose root is any other kind of view fails at that cast with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below is the view with the same-named id under the root, as bind collects
   * it. Callers read these fields directly, and none of them changes after construction.
   */
  @NonNull
  public final TextView tvWeekDividend;

  @NonNull
  public final TextView tvLastUpdateTime;

  @NonNull
  public final TextView tvFriendNumb;

  @NonNull
  public final TextView tvLevelNumb;

  @NonNull
  public final TextView tvWeekGetYuan;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMyFriendNumb;

  @NonNull
  public final TextView tvProMsg;

  @NonNull
  public final TextView tvToadyPro;

  @NonNull
  public final TextView tvToadyActiveMsg;

  @NonNull
  public final TextView tvTodayActiveNumb;

  @NonNull
  public final TextView tvActiveMsg1;

  @NonNull
  public final TextView tvActiveMsg2;

  @NonNull
  public final TextView tvActiveMsg3;

  @NonNull
  public final TextView tvActiveMsg6;

  @NonNull
  public final TextView tvActiveDetail;

  @NonNull
  public final TextView tvLastDividend;

  @NonNull
  public final TextView tvMyFriend;

  @NonNull
  public final TextView tvLevelRule;

  @NonNull
  public final TextView tvWeekDividendTip;

  @NonNull
  public final TextView tvMyDividend;

  @NonNull
  public final TextView tvWithdrawRecord;

  @NonNull
  public final TextView tvActiveDayTip;

  @NonNull
  public final TextView tvAllFriends;

  @NonNull
  public final TextView tvActivePointTip;

  @NonNull
  public final TextView ivInviteFriend;

  @NonNull
  public final TextView ivPersonActive;

  @NonNull
  public final TextView btnWithdraw;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final TextView btnInviteFriend;

  @NonNull
  public final ProgressBar pbInvite;

  @NonNull
  public final ProgressBar pbToadyActive;

  /**
   * Nothing in this class sets the list's adapter or layout manager, so the holder of the binding
   * must supply them before any rows can show.
   */
  @NonNull
  public final RecyclerView rvDividend;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references at once, so changing
   * this Group's visibility changes its whole set of views together.
   */
  @NonNull
  public final Group groupInviteFriend;

  @NonNull
  public final Group groupPersonActive;

  /**
   * Private, so that bind is the only way in. The parameter order is the contract between the two.
   * Most parameters share the TextView type, so swapping two arguments in bind would still compile
   * and would quietly attach a field to the wrong view.
   */
  private FragmentPartnerBinding(NestedScrollView rootView,
      TextView tvWeekDividend,
      TextView tvLastUpdateTime,
      TextView tvFriendNumb,
      TextView tvLevelNumb,
      TextView tvWeekGetYuan,
      TextView tvPro,
      TextView tvBalance,
      TextView tvDay,
      TextView tvMyFriendNumb,
      TextView tvProMsg,
      TextView tvToadyPro,
      TextView tvToadyActiveMsg,
      TextView tvTodayActiveNumb,
      TextView tvActiveMsg1,
      TextView tvActiveMsg2,
      TextView tvActiveMsg3,
      TextView tvActiveMsg6,
      TextView tvActiveDetail,
      TextView tvLastDividend,
      TextView tvMyFriend,
      TextView tvLevelRule,
      TextView tvWeekDividendTip,
      TextView tvMyDividend,
      TextView tvWithdrawRecord,
      TextView tvActiveDayTip,
      TextView tvAllFriends,
      TextView tvActivePointTip,
      TextView ivInviteFriend,
      TextView ivPersonActive,
      TextView btnWithdraw,
      TextView btnInvite,
      TextView btnInviteFriend,
      ProgressBar pbInvite,
      ProgressBar pbToadyActive,
      RecyclerView rvDividend,
      Group groupInviteFriend,
      Group groupPersonActive) {
    this.rootView = rootView;
    this.tvWeekDividend = tvWeekDividend;
    this.tvLastUpdateTime = tvLastUpdateTime;
    this.tvFriendNumb = tvFriendNumb;
    this.tvLevelNumb = tvLevelNumb;
    this.tvWeekGetYuan = tvWeekGetYuan;
    this.tvPro = tvPro;
    this.tvBalance = tvBalance;
    this.tvDay = tvDay;
    this.tvMyFriendNumb = tvMyFriendNumb;
    this.tvProMsg = tvProMsg;
    this.tvToadyPro = tvToadyPro;
    this.tvToadyActiveMsg = tvToadyActiveMsg;
    this.tvTodayActiveNumb = tvTodayActiveNumb;
    this.tvActiveMsg1 = tvActiveMsg1;
    this.tvActiveMsg2 = tvActiveMsg2;
    this.tvActiveMsg3 = tvActiveMsg3;
    this.tvActiveMsg6 = tvActiveMsg6;
    this.tvActiveDetail = tvActiveDetail;
    this.tvLastDividend = tvLastDividend;
    this.tvMyFriend = tvMyFriend;
    this.tvLevelRule = tvLevelRule;
    this.tvWeekDividendTip = tvWeekDividendTip;
    this.tvMyDividend = tvMyDividend;
    this.tvWithdrawRecord = tvWithdrawRecord;
    this.tvActiveDayTip = tvActiveDayTip;
    this.tvAllFriends = tvAllFriends;
    this.tvActivePointTip = tvActivePointTip;
    this.ivInviteFriend = ivInviteFriend;
    this.ivPersonActive = ivPersonActive;
    this.btnWithdraw = btnWithdraw;
    this.btnInvite = btnInvite;
    this.btnInviteFriend = btnInviteFriend;
    this.pbInvite = pbInvite;
    this.pbToadyActive = pbToadyActive;
    this.rvDividend = rvDividend;
    this.groupInviteFriend = groupInviteFriend;
    this.groupPersonActive = groupPersonActive;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the stored root on every call: the same view that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout attributes
    // against, and the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Inflating with true
    // would make the inflater return the parent instead of the layout root, and bind needs the
    // layout root. Passing parent still lets the inflater build layout params that fit that
    // container.
    View root = inflater.inflate(R.layout.fragment_partner, parent, false);
    // attachToParent can only be used with a non-null parent, since the new view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional add, so the returned object refers to the same tree
    // whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerBinding bind(@NonNull View rootView) {
    // Each view is fetched by its id from the given root through ViewBindings.require, in the same
    // order as the constructor's parameters. A layout change that adds or removes an id must be
    // mirrored both here and in the constructor.
    return new FragmentPartnerBinding((NestedScrollView) rootView,
        ViewBindings.require(rootView, R.id.tvWeekDividend),
        ViewBindings.require(rootView, R.id.tvLastUpdateTime),
        ViewBindings.require(rootView, R.id.tvFriendNumb),
        ViewBindings.require(rootView, R.id.tvLevelNumb),
        ViewBindings.require(rootView, R.id.tvWeekGetYuan),
        ViewBindings.require(rootView, R.id.tvPro),
        ViewBindings.require(rootView, R.id.tvBalance),
        ViewBindings.require(rootView, R.id.tvDay),
        ViewBindings.require(rootView, R.id.tvMyFriendNumb),
        ViewBindings.require(rootView, R.id.tvProMsg),
        ViewBindings.require(rootView, R.id.tvToadyPro),
        ViewBindings.require(rootView, R.id.tvToadyActiveMsg),
        ViewBindings.require(rootView, R.id.tvTodayActiveNumb),
        ViewBindings.require(rootView, R.id.tvActiveMsg1),
        ViewBindings.require(rootView, R.id.tvActiveMsg2),
        ViewBindings.require(rootView, R.id.tvActiveMsg3),
        ViewBindings.require(rootView, R.id.tvActiveMsg6),
        ViewBindings.require(rootView, R.id.tvActiveDetail),
        ViewBindings.require(rootView, R.id.tvLastDividend),
        ViewBindings.require(rootView, R.id.tvMyFriend),
        ViewBindings.require(rootView, R.id.tvLevelRule),
        ViewBindings.require(rootView, R.id.tvWeekDividendTip),
        ViewBindings.require(rootView, R.id.tvMyDividend),
        ViewBindings.require(rootView, R.id.tvWithdrawRecord),
        ViewBindings.require(rootView, R.id.tvActiveDayTip),
        ViewBindings.require(rootView, R.id.tvAllFriends),
        ViewBindings.require(rootView, R.id.tvActivePointTip),
        ViewBindings.require(rootView, R.id.ivInviteFriend),
        ViewBindings.require(rootView, R.id.ivPersonActive),
        ViewBindings.require(rootView, R.id.btnWithdraw),
        ViewBindings.require(rootView, R.id.btnInvite),
        ViewBindings.require(rootView, R.id.btnInviteFriend),
        ViewBindings.require(rootView, R.id.pbInvite),
        ViewBindings.require(rootView, R.id.pbToadyActive),
        ViewBindings.require(rootView, R.id.rvDividend),
        ViewBindings.require(rootView, R.id.groupInviteFriend),
        ViewBindings.require(rootView, R.id.groupPersonActive));
  }
}
