/*
 * A process-wide holder of build switches, session flags and time windows. Most values are plain
 * vars that any code may change. UDI, FIRST_INSTALL_TIME and DYNAMIC_REVIEW_STATE are read fresh
 * on every access, from the device SDK, the package manager and the preferences.
 */
package configs

import androidx.core.content.edit

import com.zm.common.Kue

import magicx.device.model.DeviceModel

object Constants {
    /** The review build (true) or the normal build (false). */
    @JvmField
    var FLAVOR_IS_KING = false

    const val VERSION = "1.0.0"

    /** The channel id. */
    var QID = ""

    /** The device's UDI, empty until the device SDK has made one. */
    val UDI: String get() = DeviceModel.getUdi(Kue.kue.context)

    /** Delay of the start-up report, in milliseconds. */
    const val STARTAPP_DELAY = 3000L

    /** How the app was launched: -1 not known yet, 1 from the launcher icon. */
    var TYPE = -1

    var startApp = false

    /** Whether the task page is the tab shown. */
    var IS_TASK_PAGE = false

    /** Which video feed is shown: 0 the feed, 1 the dramas. */
    var VIDEO_TYPE = 0

    /** When the phone-state permission was last asked for, and how long to wait before asking again. */
    var PERMISSION_PHONE_STATE_TIME = 0L
    /**
     * 48 hours in milliseconds: 48 × 60 × 60 × 1000 = 172,800,000.
     */
    const val PERMISSION_TIME_LOPPER = 48 * 60 * 60 * 1000L

    /** When the app was installed; within SYH_TIME_LOOPER of it the home page is in its first hours. */
    val FIRST_INSTALL_TIME: Long
        get() = Kue.kue.context.packageManager.getPackageInfo(Kue.kue.context.packageName, 0).firstInstallTime
    /**
     * 24 hours in milliseconds: 86,400,000. An install at time T counts as being in its first
     * hours until T plus this value.
     */
    const val SYH_TIME_LOOPER = 24 * 60 * 60 * 1000L
    /**
     * Nothing here derives it from the install time; it stays false until some caller sets it.
     */
    var IS_SYH_AD_TIME_IN_HOME = false

    /** A push that waits for the main page: its kind and value ("none" when there is none). */
    var intentKey = "none"
    var intentValue = ""

    /** The user's sex: 1 a man, any other a woman. */
    var SEX = 0

    /** Every this many video slides an interstitial is asked for; the server's setting. */
    var VIDEO_PAGE_SUM = 5

    /** Whether the ATian login check decides the start; off by default. */
    var isUseAtianLogin = false

    /** Whether the app runs in review (the review switch of the server). */
    val DYNAMIC_REVIEW_STATE: Boolean get() = getSp(Kue.kue).getBoolean("review_state", false)

    /**
     * edit from core-ktx applies the change in the background. DYNAMIC_REVIEW_STATE sees the new
     * value at once, because SharedPreferences updates its in-memory copy first.
     */
    fun saveReviewState(review: Boolean) {
        getSp(Kue.kue).edit { putBoolean("review_state", review) }
    }
}
