/*
 * Starts StartActivity in the review build for two kinds of server answer. When the switch is off,
 * the app takes the normal main route and shows no dialog. When no answer comes at all, the app
 * enters review state and shows a dialog.
 */
package com.ys.peaswalk

import com.zm.common.Kue

import configs.APP_MAIN
import configs.Constants
import configs.getSp

import livedata.IsHwLiveData

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

import testing.BackendTest
import testing.idleUntil

/** The review build with the server's switch off: a normal start. */
@RunWith(RobolectricTestRunner::class)
class ReviewSwitchOffTest : BackendTest() {

    @Test
    fun anotherStateStartsNormally() {
        // Waits for the stored switch answer so that the activity reads a settled state.
        idleUntil("the review answer") { getSp(Kue.kue).contains("hw_state_entity") }
        Robolectric.buildActivity(StartActivity::class.java).setup()
        assertEquals(false, IsHwLiveData.value)
        assertFalse(Constants.DYNAMIC_REVIEW_STATE)
        assertEquals("/app/index", APP_MAIN)
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    companion object {
        @BeforeClass @JvmStatic
        fun reviewBuild() {
            // This runs before the application starts, so the application starts as the review
            // build.
            Constants.FLAVOR_IS_KING = true
        }
    }
}

/** The review build when the server does not answer: review. */
@RunWith(RobolectricTestRunner::class)
class ReviewNoAnswerTest {

    @Test
    fun noAnswerMeansReview() {
        idleUntil("the review state") { Constants.DYNAMIC_REVIEW_STATE }
        Robolectric.buildActivity(StartActivity::class.java).setup()
        assertEquals(true, IsHwLiveData.value)
        // Without an answer, nothing is stored under hw_state_entity.
        assertFalse(getSp(Kue.kue).contains("hw_state_entity"))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun noServer() {
            // Points the app's server at a local address where the test expects no answer.
            System.setProperty("app.server", "http://127.0.0.1:9/")
            Constants.FLAVOR_IS_KING = true
        }

        @AfterClass @JvmStatic
        fun reset() {
            // Restores the normal build for test classes that run later in the same JVM.
            Constants.FLAVOR_IS_KING = false
        }
    }
}
