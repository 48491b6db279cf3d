/*
 * When first visible, asks the router to replace the current page with the one registered as
 * APP_MAIN.
 */
package com.ys.peaswalk.component

import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.BaseFragment

import configs.APP_MAIN

/** The first page after the start: it hands over to the main page of the build. */
@Route(path = "/app/splash_bridge")
class SplashBridgeFragment : BaseFragment() {

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        router.replace(APP_MAIN)
    }
}
