/*
 * Plays the platform's key sound effects through the audio service of the app's application
 * object.
 */
package utils

import android.content.Context
import android.media.AudioManager

import com.zm.common.BaseApplication

/** The app's short sounds. */
object RingUtils {

    /**
     * A getter, so the audio service is looked up again for each sound.
     */
    private val audio get() = BaseApplication.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** A button was pressed. */
    fun startBtnRing() = audio.playSoundEffect(AudioManager.FX_KEY_CLICK)

    /** A balance changed. */
    fun startRing() = audio.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD)
}
