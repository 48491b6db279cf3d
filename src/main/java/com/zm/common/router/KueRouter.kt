/*
 * Every fragment change goes through run, which applies it at once or, while the state is saved,
 * queues it to re-read the manager later. Each page is tagged with its route, and each pushed page
 * also names its back stack entry with it; currentFragment's tag, getCurrentLocation and forward
 * rely on this. With no activity in context, every navigation call quietly returns.
 */
package com.zm.common.router

import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.common.BaseFragment
import com.zm.common.WeakRef

/**
 * Shows pages in the current activity: a route's page comes from ARouter, the root page fills the
 * activity's content, and each pushed page goes on top of it and on the back stack. Work asked for
 * while the activity's state is saved waits for executeAllPending.
 */
object KueRouter {

    /** The activity that shows the pages. */
    var context: FragmentActivity? by WeakRef()

    /** When the last page was pushed. */
    var mLastClickTime = 0L

    /**
     * Closures queued by run while the state was saved. They run only when executeAllPending is
     * called.
     */
    private val pending = mutableListOf<() -> Unit>()

    /**
     * Read each time, so it follows the activity held in context and is null once that activity is
     * gone.
     */
    private val manager: FragmentManager? get() = context?.supportFragmentManager

    /** The page on top. */
    val currentFragment: BaseFragment?
        get() = manager?.findFragmentById(android.R.id.content) as? BaseFragment

    /** The shown page among the child pages of [fragment]. */
    fun getChildCurrentFragment(fragment: Fragment?): BaseFragment? {
        // Returns null for a page that is not added, since its child manager cannot be used.
        if (fragment == null || !fragment.isAdded) return null
        // Child pages are checked from last to first, so the most recently added visible
        // BaseFragment wins.
        return fragment.childFragmentManager.fragments.lastOrNull { it is BaseFragment && it.isVisible } as? BaseFragment
    }

    /** The route of the page on top. */
    fun getCurrentLocation(): String? = currentFragment?.tag

    /** A new page for the route, with [params] as its arguments and @Autowired fields; null when no page has the route. */
    fun getFragment(path: String, params: Map<String, Any?> = emptyMap()): Fragment? {
        // bundleOf turns params into the extras that become both the page's arguments and its
        // injected fields.
        val postcard = ARouter.getInstance().build(path).with(bundleOf(params))
        // ARouter hands arguments only to framework fragments: an AndroidX page gets them here.
        val fragment = runCatching { postcard.navigation() as? Fragment }.getOrNull() ?: return null
        // Set before inject, so @Autowired fields are filled from these extras.
        fragment.arguments = postcard.extras
        ARouter.getInstance().inject(fragment)
        return fragment
    }

    /** The query of a route such as `/a/b?key=value` as a map (its values may hold addresses). */
    fun getMapByUri(uri: String): Map<String, String> = Uri.parse("route://query?" + uri.substringAfter('?', "")).let { parsed ->
        parsed.queryParameterNames.associateWith { parsed.getQueryParameter(it).orEmpty() }
    }

    /** The provider at the route. */
    @JvmName("provider")
    fun service(path: String): IProvider? = service<IProvider>(path)

    /**
     * The non-generic service above is renamed to provider on the JVM because both functions erase
     * to the same signature. T is erased, so the cast checks nothing here, and a wrong type shows
     * up only where the caller uses the result. Any exception during navigation becomes null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> service(path: String): T? =
        runCatching { ARouter.getInstance().build(path).navigation() as? T }.getOrNull()

    /** Pushes the route's page on top, its arguments from [params]. */
    fun push(path: String, params: Map<String, Any?> = emptyMap()) {
        // Stamped before the lookup, so it records the attempt even when no page has the route.
        mLastClickTime = System.currentTimeMillis()
        val fragment = getFragment(path, params) ?: return
        run {
            val transaction = it.beginTransaction()
            // The current page is hidden, not removed, so it keeps its state and shows again when
            // the back stack is popped.
            currentFragment?.let { current -> transaction.hide(current) }
            // The route serves as both the tag and the back stack name; forward and
            // getCurrentLocation find pages by it.
            transaction.add(android.R.id.content, fragment, path).addToBackStack(path).commit()
        }
    }

    /** Pushes the page of a route given with its query, such as `/module_task/page?url=...`. */
    fun pushUri(uri: String) {
        // "/a/b?x=1" pushes "/a/b" with x mapped to "1". A uri without '?' is pushed with no
        // arguments.
        push(uri.substringBefore('?'), getMapByUri(uri))
    }

    /** Makes the route's page the root page, in place of every page shown. */
    fun replace(path: String, params: Map<String, Any?> = emptyMap()) {
        val fragment = getFragment(path, params) ?: return
        run {
            // Clears every pushed page before the root changes, so back returns false until the
            // next push.
            it.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            it.beginTransaction().replace(android.R.id.content, fragment, path).commit()
        }
    }

    /** Brings the route's page back to the top, or pushes it when it isn't shown. */
    fun forward(path: String) {
        val manager = manager ?: return
        // No page carries that tag, so a new page has to be created.
        if (manager.findFragmentByTag(path) == null) {
            push(path)
            return
        }
        run { fm ->
            val above = (0 until fm.backStackEntryCount).firstOrNull { fm.getBackStackEntryAt(it).name == path }
            when {
                // An entry with that name means the page was pushed. Popping with flag 0 keeps
                // that entry and removes every entry above it.
                above != null -> fm.popBackStack(path, 0)
                // Otherwise the tagged page is the root set by replace, which has no entry of its
                // own, so every pushed page is popped to uncover it.
                fm.backStackEntryCount > 0 -> fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    /** Steps back to the page below the top one; false when the top page is the root. */
    fun back(): Boolean {
        val manager = manager ?: return false
        // An empty back stack means only the root page is shown, so the caller decides what back
        // means then.
        if (manager.backStackEntryCount == 0) return false
        run { it.popBackStack() }
        return true
    }

    /** Runs the work that waited while the activity's state was saved. */
    fun executeAllPending() {
        // The loop runs over a copy, so work that queues more through run does not change the list
        // being iterated. Such new work waits for the next call.
        val work = pending.toList()
        pending.clear()
        work.forEach { it() }
    }

    private fun run(action: (FragmentManager) -> Unit) {
        val manager = manager ?: return
        // A commit after the state is saved would throw, so the action is queued instead.
        if (manager.isStateSaved) {
            // The queued closure reads manager again when it runs. It therefore uses whichever
            // activity is current at that time, and is dropped if there is none.
            pending.add { this.manager?.let(action) }
        } else {
            action(manager)
        }
    }

    /**
     * Only Int, Long, Boolean and Double keep their type. Anything else is stored through
     * toString, so a Float 1.5 becomes "1.5", and a null value is stored as a null string.
     */
    private fun bundleOf(params: Map<String, Any?>) = Bundle().apply {
        params.forEach { (key, value) ->
            when (value) {
                null -> putString(key, null)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Double -> putDouble(key, value)
                else -> putString(key, value.toString())
            }
        }
    }
}
