/*
 * Lets Java code call FileUtils.fileMd5 with the path unchanged.
 */
package kit.runtime.core.common.io

import sdk.ads.core.common.util.FileUtils

object FileHashes {

    @JvmStatic
    fun computeMd5(path: String): String = FileUtils.fileMd5(path)
}
