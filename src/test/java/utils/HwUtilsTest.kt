/*
 * Calls HwUtils entry points with the main looper paused and steps looper time with idleFor, so
 * delayed main-thread work runs without real waiting. The inputs are the oaid the test writes to
 * Settings.Secure and DeviceRepository.channel. The results are read from Constants.UDI, from
 * reports counted by prefix, from ReaSDK.qid, from AdConfigManager.loads and from a LiveEventBus
 * event. idleUntil covers work that finishes on other threads.
 */
package utils

import android.os.Looper
import android.provider.Settings

import ad.repository.AdConfigManager

import com.android.sdk.realization.ReaSDK
import com.jeremyliao.liveeventbus.LiveEventBus

import configs.Constants

import java.time.Duration

import magicx.device.DeviceRepository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class HwUtilsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun setOaid(oaid: String) {
        Settings.Secure.putString(app.contentResolver, "oaid", oaid)
    }

    private fun count(report: String) = DeviceRepository.reports.count { it.startsWith(report) }

    @Test
    fun unagreedPrivacyWaitsForAnOaidAtMostThreeRetries() {
        setOaid("00000000-0000-0000-0000-000000000000")
        HwUtils.handleUnagreedPrivacy(app)
        // Looper time moves 20, 10 and then 30 seconds, with a new oaid set before each later
        // step; UDI is expected still empty after all 60 seconds, even though "oaid-1" was set 30
        // seconds in.
        looper.idleFor(Duration.ofSeconds(20))
        setOaid("")
        looper.idleFor(Duration.ofSeconds(10))
        setOaid("oaid-1")
        looper.idleFor(Duration.ofSeconds(30))
        assertEquals("no UDI after the last retry", "", Constants.UDI)

        HwUtils.handleUnagreedPrivacy(app)
        looper.idle()
        assertTrue(Constants.UDI.isNotEmpty())
        // Activation happens once a process: the application's own start already did it.
        assertEquals(1, count("start_app"))
        HwUtils.activateBackflow()
        assertEquals(1, count("start_app"))
    }

    @Test
    fun stayAppIsReportedOnceADayWithADeviceId() {
        setOaid("")
        val before = count("stay_app")
        HwUtils.reportStayApp(app)
        // The branch depends on the device ids Robolectric supplies. With neither id, the first
        // call must not report and only the call made after an oaid is set does, for example 0, 0,
        // then 1. Either way, the final call must leave the count at before + 1.
        val withId = if (magicx.device.Device.getAndroidId().isEmpty() && magicx.device.Device.getIMEI().isEmpty()) {
            assertEquals("no id, no report", before, count("stay_app"))
            setOaid("oaid-2")
            HwUtils.reportStayApp(app)
            before + 1
        } else before + 1
        HwUtils.reportStayApp(app)
        assertEquals(withId, count("stay_app"))
    }

    @Test
    fun aNewChannelResetsTheQidLaterReloadsAdsAndTellsTheApp() {
        setOaid("oaid-3")
        var changed = false
        LiveEventBus.get("key_myapplication_qid_change", Boolean::class.java).observeForever { changed = it }
        // A snapshot, so the wait below needs only one new load, whatever the count was before.
        val loads = AdConfigManager.loads
        DeviceRepository.channel = "channel-7"
        // A UDI exists, so activation and the channel update run at once.
        HwUtils.handleUnagreedPrivacy(app)
        looper.idle()
        HwUtils.handleUnagreedPrivacy(app)
        looper.idleFor(Duration.ofSeconds(4))
        idleUntil("the change event") { changed }
        // Order matters here: the change event is expected to arrive before the qid is reset, and
        // the reset is due only one looper second later.
        assertTrue(ReaSDK.qid != "channel-7")
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("channel-7", ReaSDK.qid)
        idleUntil("the ad config reload") { AdConfigManager.loads > loads }
        // Put back so that the channel doesn't carry over into later tests in this process.
        DeviceRepository.channel = ""
    }
}
