/*
 * AES helpers for the ad client. encrypt builds its key from the configured key string through
 * deriveKey, while decryptBytes takes a ready key string from its caller. Both go through cipher,
 * which uses the UTF-8 bytes of the key string as the AES key, so that string must encode to 16,
 * 24 or 32 bytes.
 */
package com.elnodex.dsp2.ad.utils

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kit.runtime.core.EncryptConfig
import sdk.ads.core.common.util.FileUtils

private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

/** Four hex digits of the key's md5: written four times over, the 16-byte AES key. */
fun deriveKey(key: String): String = FileUtils.md5(key.toByteArray(Charsets.UTF_8)).substring(0, 4)

/** Encrypts a request body with the configured key, as `decryptBytes` reads it back. */
fun encrypt(bytes: ByteArray): ByteArray {
    val key = deriveKey(EncryptConfig.getKey())
    return cipher(Cipher.ENCRYPT_MODE, "$key$key$key$key").doFinal(bytes)
}

/** Decrypts bytes that were encrypted with the given key string; null when they can't be. */
fun decryptBytes(bytes: ByteArray, keyString: String): ByteArray? =
    try {
        cipher(Cipher.DECRYPT_MODE, keyString).doFinal(bytes)
    } catch (e: Exception) {
        // Any failure, such as a key of the wrong length, bad padding or the wrong key, gives null
        // instead of throwing.
        null
    }

private fun cipher(mode: Int, keyString: String): Cipher =
    Cipher.getInstance(TRANSFORMATION).apply {
        init(mode, SecretKeySpec(keyString.toByteArray(Charsets.UTF_8), "AES"))
    }
