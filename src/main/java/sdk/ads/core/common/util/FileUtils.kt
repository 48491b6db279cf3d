/*
 * MD5 helpers, for a file or a byte array, that both format the digest as lowercase hex.
 */
package sdk.ads.core.common.util

import java.io.File
import java.security.MessageDigest

object FileUtils {

    /** The file's md5 as lowercase hex. */
    @JvmStatic
    fun fileMd5(path: String): String {
        val digest = MessageDigest.getInstance("MD5")
        // Streams the file in 8 KB blocks so it is never loaded whole. A missing file throws
        // FileNotFoundException.
        File(path).inputStream().use { input ->
            val buffer = ByteArray(8192)
            var count: Int
            while (input.read(buffer).also { count = it } != -1) {
                digest.update(buffer, 0, count)
            }
        }
        return hex(digest.digest())
    }

    @JvmStatic
    fun md5(bytes: ByteArray): String = hex(MessageDigest.getInstance("MD5").digest(bytes))

    /**
     * %02x keeps leading zeros: byte 0x0a becomes "0a", and the negative byte -1 becomes "ff".
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
