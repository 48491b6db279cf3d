// Stand-in for the wallpaper library (lib.wallpaper.core.helper): keeps whether its live wallpaper
// was set in its own preferences, and counts the prompts it was asked to show in `shown`.
package lib.wallpaper.core.helper

import android.content.Context

class WallpaperHelper(private val context: Context?) {

    fun show() {
        if (context != null) shown++
    }

    companion object {
        var shown = 0
            private set

        private fun prefs(context: Context) = context.getSharedPreferences("lib_wallpaper", Context.MODE_PRIVATE)

        /** The live wallpaper's state, empty when it was never set. */
        fun wallpaperState(context: Context): String? = prefs(context).getString("state", "")

        fun isWallpaperSet(context: Context): Boolean = !wallpaperState(context).isNullOrEmpty()
    }
}
