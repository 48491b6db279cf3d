/*
 * Reads the "token" value from the Kue preferences, and gives an empty string when it is absent.
 */
package configs

import android.content.Context

import com.zm.common.Kue

/** The user's login token, empty when signed out. */
object TokenHelper {
    fun getToken(context: Context): String = getSp(Kue.kue).getString("token", "").orEmpty()
}
