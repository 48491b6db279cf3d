/*
 * Saves the bitmap as a PNG in the app's cache and offers it through a FileProvider URI in the
 * system chooser.
 */
package com.zm.module.share

import android.content.Intent
import android.graphics.Bitmap
import java.io.File

import androidx.core.content.FileProvider

import com.zm.common.BaseApplication

/** Shares to other apps. */
object ShareUntil {

    /** Shares the image through the system's share sheet. */
    fun shareImage(bitmap: Bitmap) {
        val app = BaseApplication.app
        val file = File(app.cacheDir, "share/poster.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Needs a provider with this authority whose paths cover the cache's share folder, or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(app, app.packageName + ".fileprovider", file)
        val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK is required because this starts from the application context, not from an
        // activity.
        app.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
