/*
 * Keeps the link under one key of Kue.kue's preferences; readUri gives an empty string when none
 * is stored.
 */
package app

import androidx.core.content.edit

import com.zm.common.Kue

import configs.getSp

/** The link of the last notification the user tapped, which the main page opens once. */
object SysNotifyReceiver {

    fun readUri(): String = getSp(Kue.kue).getString("notify_uri", "").orEmpty()

    fun setUri(uri: String) = getSp(Kue.kue).edit { putString("notify_uri", uri) }
}
