/*
 * Starts the normal build's StartActivity against the test backend and checks the work done at
 * start. That covers the slide config, the cold_start and alive reports, the normal main route,
 * and the hand-over to the main page, either on its own or through the login answer.
 */
package com.ys.peaswalk

import com.zm.common.router.KueRouter

import configs.APP_MAIN
import configs.Constants

import magicx.device.DeviceRepository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import testing.BackendTest
import testing.idleUntil

/** The normal build, started as Android starts it: MainApplication, then StartActivity. */
@RunWith(RobolectricTestRunner::class)
class StartNormalTest : BackendTest() {

    @Test
    fun startFetchesTheSlideConfigInitsAndHandsOverToTheMainPage() {
        Robolectric.buildActivity(StartActivity::class.java).setup()
        // 7 is the page sum set on the server in pageSum, so a match shows that the config was
        // fetched and applied.
        idleUntil("the slide config") { Constants.VIDEO_PAGE_SUM == 7 }
        idleUntil("the reports") { listOf("cold_start") in server.events && listOf("alive") in server.events }
        assertTrue(DeviceRepository.reports.any { it.startsWith("start_app") })
        assertFalse(Constants.DYNAMIC_REVIEW_STATE)
        assertEquals("/app/index", APP_MAIN)
        idleUntil("the main page") { KueRouter.getCurrentLocation() == APP_MAIN }
    }

    @Test
    fun theLoginAnswerOpensTheMainPageAndIsHeardNoMoreOnceTheStartIsGone() {
        Constants.isUseAtianLogin = true
        // A login answer is set in advance, so the start reaches the main page through it.
        livedata.ATianLiveData.value = 1
        try {
            val start = Robolectric.buildActivity(StartActivity::class.java).setup()
            idleUntil("the main page") { KueRouter.getCurrentLocation() == "/app/index" }
            // Once the activity is destroyed, it no longer observes the login answer.
            start.pause().stop().destroy()
            assertFalse(livedata.ATianLiveData.hasObservers())
        } finally {
            // Resets the shared flags so later tests start normally.
            Constants.isUseAtianLogin = false
            livedata.ATianLiveData.value = null
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun pageSum() {
            server.videoPageSum = 7
        }
    }
}
