/*
 * A provider service that passes a tab switch to the main fragment found by the APP_MAIN tag in
 * the router's current activity.
 */
package com.ys.peaswalk.component

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.router.KueRouter

import configs.APP_MAIN

import service.OnBottomNavigationSelected

/** The main page's tabs, for other parts of the app: checks the tab with a route. */
@Route(path = "/main/service")
class MainNavigationService : OnBottomNavigationSelected {

    override fun init(context: Context?) {
    }

    /**
     * Does nothing when there's no current context or the tagged fragment isn't a MainFragment.
     */
    override fun switchFragment(path: String) {
        (KueRouter.context?.supportFragmentManager?.findFragmentByTag(APP_MAIN) as? MainFragment)?.switchFragment(path)
    }
}
