/*
 * Compares a downloaded file's MD5 to the expected value, ignoring case. On a match it reports the
 * file path to successCallback. Otherwise it deletes the file and restarts the download on
 * MainScope, passing the same URL, checksum and callbacks.
 */
package com.elnodex.dsp2.ad.network

import java.io.File
import kit.runtime.core.common.io.FileHashes
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun verifyDownloadedFile(
    file: File,
    expectedMd5: String,
    successCallback: (String, String) -> Unit,
    downloadUrl: String,
    failureCallback: (String, String) -> Unit,
    progressCallback: (String, Long, Long) -> Unit
) {
    val actualMd5 = FileHashes.computeMd5(file.path)
    if (expectedMd5.equals(actualMd5, ignoreCase = true)) {
        NetworkUtils.notifySuccess(successCallback, downloadUrl, file.path)
    } else {
        // Checksum mismatch: discard the file and download it again
        MainScope().launch {
            file.delete()
            NetworkUtils.startDownload(downloadUrl, failureCallback, expectedMd5, progressCallback, successCallback)
        }
    }
}
