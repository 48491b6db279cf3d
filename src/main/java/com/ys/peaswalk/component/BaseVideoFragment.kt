/*
 * Base of the video tabs. On first visibility the subclass loads its SDK page, and each time the
 * tab comes into view it updates the video type and hands its red-packet layout to the main page's
 * balance bar. mCurrentVideoSum is the page count that subclasses use to space interstitials. The
 * Ks methods add, remove and cap the SDK page in the child fragment manager, all committing with
 * state loss allowed so they also work after state is saved.
 */
package com.ys.peaswalk.component

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.ys.peaswalk.R
import com.zm.common.BaseFragment
import com.zm.common.ui.widget.redbag.DragRedPacketLayout

import utils.NormalAdDialogUtils

/**
 * A video tab: its SDK page in flVideo, the count of pages the user has moved through, the
 * interstitial it asks for, and its red-packet circle, which the main page's balance bar runs.
 */
abstract class BaseVideoFragment : BaseFragment() {

    /** The video pages entered so far. */
    var mCurrentVideoSum = 0

    abstract fun getDragRedPacketLayout(): DragRedPacketLayout

    /** The SDK's page. */
    abstract fun getVideoFragment(): Fragment?

    /** Loads the SDK's page into flVideo. */
    abstract fun initDrawWidget()

    abstract fun getPageName(): String

    open fun updateVideoType() {
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initDrawWidget()
    }

    override fun onResume() {
        super.onResume()
        // A hidden tab in a show/hide container still gets onResume, so the check keeps a
        // background tab from taking over the balance bar.
        if (!isHidden) shown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Tabs switched by hide and show get no onResume, so becoming visible is caught here.
        if (!hidden) shown()
    }

    private fun shown() {
        // Outside a MainFragment, or before its binding exists, the red-packet layout isn't handed
        // over.
        updateVideoType()
        (parentFragment as? MainFragment)?.mViewBinding?.withDrawAndBxView?.dragRedPacketLayout = getDragRedPacketLayout()
    }

    /** Asks for the video interstitial over [container]. */
    fun requestVideoChaPinAd(container: ViewGroup) {
        NormalAdDialogUtils.showChapingAd(this, container, "in_video_chaping")
    }

    /** The SDK page's own lifecycle, for the SDK's activity over the app. */
    fun addKsDjView() {
        val page = getVideoFragment() ?: return
        // A page that is already added is skipped, so repeated calls don't replace it and restart
        // it.
        if (!page.isAdded) {
            childFragmentManager.beginTransaction().replace(R.id.flVideo, page)
                .setMaxLifecycle(page, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        }
    }

    fun removeKsDjView() {
        val page = getVideoFragment() ?: return
        if (page.isAdded) childFragmentManager.beginTransaction().remove(page).commitAllowingStateLoss()
    }

    fun onResumeKsView() = limit(Lifecycle.State.RESUMED)

    fun onPauseKsView() = limit(Lifecycle.State.STARTED)

    /**
     * Stopping and destroying both cap the page at CREATED: it stays added with its state, and
     * only removeKsDjView takes it out.
     */
    fun onStopKsView() = limit(Lifecycle.State.CREATED)

    fun onDestroyKsView() = limit(Lifecycle.State.CREATED)

    private fun limit(state: Lifecycle.State) {
        // Does nothing when there is no page or it isn't added, because setMaxLifecycle accepts
        // only a fragment added to this manager.
        val page = getVideoFragment()?.takeIf { it.isAdded } ?: return
        childFragmentManager.beginTransaction().setMaxLifecycle(page, state).commitAllowingStateLoss()
    }
}
