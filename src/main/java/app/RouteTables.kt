package app

import android.content.Context

/**
 * The route tables that ARouter loads at its start. ARouter finds them by scanning the app's dex
 * files, or else in the list it keeps in its preferences for the installed version: the app writes
 * that list itself, as a host without dex files has none to scan.
 */
object RouteTables {

    private const val PACKAGE = "com.alibaba.android.arouter.routes.ARouter$$"

    private val TABLES = listOf(
        "Root\$\$arouterapi", "Providers\$\$arouterapi", // ARouter's own services
        "Root\$\$app", "Root\$\$module_mine", "Root\$\$module_partner", "Root\$\$module_task", "Root\$\$module_king", "Root\$\$module_video"
    )

    fun register(context: Context) {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", TABLES.map { PACKAGE + it }.toSet())
            .putString("LAST_VERSION_NAME", info.versionName)
            .putInt("LAST_VERSION_CODE", info.versionCode)
            .apply()
    }
}
