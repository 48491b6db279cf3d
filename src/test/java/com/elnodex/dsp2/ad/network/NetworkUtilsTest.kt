/*
 * Checks NetworkUtils against a local MockWebServer under Robolectric. It covers md5-checked
 * cached file downloads, byte downloads, fire-and-forget reports, and the ad config request with
 * its report events and its encrypted or compressed answers. The calls answer through callbacks on
 * the main looper, so await drives that looper until an answer arrives. Each test then reads the
 * server's recorded requests to see what was sent.
 */
package com.elnodex.dsp2.ad.network

import android.app.Application
import android.os.Looper

import com.elnodex.dsp2.ad.utils.ZMReport
import com.elnodex.dsp2.ad.utils.decryptBytes
import com.elnodex.dsp2.ad.utils.deriveKey
import com.elnodex.dsp2.ad.utils.encrypt

import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.Deflater

import kit.runtime.core.EncryptConfig

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import sdk.ads.core.AdSdk
import sdk.ads.core.common.util.FileUtils

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkUtilsTest {

    private val server = MockWebServer()
    private val content = "ad creative".toByteArray()
    private val contentMd5 = FileUtils.md5(content)

    @Before
    fun setUp() {
        server.start()
        AdSdk.init(RuntimeEnvironment.getApplication(), true)
        // Each test starts without an encryption key, and the encrypted-answer test sets its own.
        EncryptConfig.encryptKey = null
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** Runs the main looper until a callback has answered. */
    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        // NONE means that no callback has come yet, so a callback that answers null still counts
        // as an answer.
        var result: Any? = NONE
        start { result = it }
        val deadline = System.currentTimeMillis() + 5000
        while (result === NONE && System.currentTimeMillis() < deadline) {
            // Runs the tasks posted to the main looper, then sleeps briefly so the network threads
            // can progress; after 5 seconds it stops and the assertion fails.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("no callback", result !== NONE)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Success answers (true, path) and failure answers (false, message); progress reports are
     * ignored.
     */
    private fun download(url: String): Pair<Boolean, String> = await { done ->
        NetworkUtils.downloadFile(url, { _, path -> done(true to path) }, { _, msg -> done(false to msg) }, { _, _, _ -> })
    }

    @Test
    fun downloadIsCachedUnderItsMd5AndVerifiedOnReuse() {
        server.enqueue(MockResponse().setBody(Buffer().write(content)))
        // The md5 parameter is sent in upper case, yet the file still lands under contentMd5 in
        // the cache folder.
        val url = server.url("/creative.png?md5=${contentMd5.uppercase()}").toString()

        val (ok, path) = download(url)
        assertTrue(path, ok)
        assertEquals(File(RuntimeEnvironment.getApplication().cacheDir, contentMd5).path, path)
        assertArrayEquals(content, File(path).readBytes())

        // The second call finds the cached file with a matching md5 and sends no request.
        assertEquals(true to path, download(url))
        assertEquals("the second answer comes from the cache", 1, server.requestCount)

        // Corrupting the file breaks its md5, so the next call downloads again as request 2 and
        // rewrites the content.
        File(path).writeText("corrupted")
        server.enqueue(MockResponse().setBody(Buffer().write(content)))
        assertEquals(true to path, download(url))
        assertEquals(2, server.requestCount)
        assertArrayEquals(content, File(path).readBytes())
    }

    @Test
    fun downloadFailures() {
        server.enqueue(MockResponse().setBody(Buffer().write(content)))
        // The body does not match the md5 given in the URL.
        assertEquals(false to "Invalid file", download(server.url("/a?md5=0123").toString()))

        // An empty 200 answer is reported as a null response.
        server.enqueue(MockResponse())
        assertEquals(false to "response is null", download(server.url("/empty").toString()))
        server.enqueue(MockResponse().setResponseCode(404).setBody("missing"))
        assertEquals("an error page is no download", false, download(server.url("/gone").toString()).first)

        val withoutMd5 = server.url("/b").toString()
        // With the server down, the request itself fails.
        server.shutdown()
        val (ok, _) = download(withoutMd5)
        assertTrue(!ok)
    }

    @Test
    fun downloadToByteArrayHandsOnTheBody() {
        server.enqueue(MockResponse().setBody(Buffer().write(content)))
        val bytes: ByteArray = await { done ->
            NetworkUtils.downloadToByteArray(server.url("/bytes").toString(), { _, b -> done(b) }, { _, _ -> })
        }
        assertArrayEquals(content, bytes)

        // A 404 goes to the failure callback, which answers true here.
        server.enqueue(MockResponse().setResponseCode(404).setBody("missing"))
        val failed: Boolean = await { done ->
            NetworkUtils.downloadToByteArray(server.url("/gone").toString(), { _, _ -> done(false) }, { _, _ -> done(true) })
        }
        assertTrue("an error page is no download", failed)
    }

    @Test
    fun reportsSendAGetForEachUrl() {
        repeat(3) { server.enqueue(MockResponse()) }
        NetworkUtils.reportAll(arrayOf(server.url("/r1").toString(), server.url("/r2").toString()))
        NetworkUtils.report(server.url("/r3").toString())
        // Reports are sent independently, so their order is not fixed and the paths are compared
        // as a set.
        val paths = (1..3).map { server.takeRequest(5, TimeUnit.SECONDS)!!.let { r -> r.method + r.path } }
        assertEquals(setOf("GET/r1", "GET/r2", "GET/r3"), paths.toSet())
    }

    /** Answers the ad config request with [answer] and each report with an empty 200. */
    private fun requestConfig(answer: MockResponse): Pair<JSONObject?, String?> = await { done ->
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/report")) MockResponse() else answer
        }
        // The report URL points at the same server, so takeRequest sees both the config request
        // and the report requests.
        NetworkUtils.requestAdConfig(
            server.url("/config").toString(), "spot1", ZMReport(server.url("/report").toString()),
            { json -> done(json to null) }, { _, msg -> done(null to msg) }
        )
    }

    /**
     * Each take waits up to 5 seconds, and a null result fails through !!.
     */
    private fun takeRequests(count: Int) = (1..count).map { server.takeRequest(5, TimeUnit.SECONDS)!! }

    @Test
    fun plainAdConfigRequest() {
        val (json, _) = requestConfig(MockResponse().setBody("""{"ads":[1]}"""))
        assertEquals("[1]", json!!.getJSONArray("ads").toString())

        // One report and one config request arrive; the report carries event rq and the ad spot
        // id.
        val (report, config) = takeRequests(2).partition { it.path!!.startsWith("/report") }
        assertEquals("rq", report.single().requestUrl!!.queryParameter("event"))
        assertEquals("spot1", report.single().requestUrl!!.queryParameter("adspotid"))
        // The config body is encrypted with the derived key repeated four times and holds the ad
        // spot id as JSON.
        val key = deriveKey(EncryptConfig.getKey())
        val body = decryptBytes(config.single().body.readByteArray(), "$key$key$key$key")
        assertEquals("spot1", JSONObject(String(body!!)).getString("adspotid"))
    }

    @Test
    fun invalidAdConfigAnswerFailsWithAnRfRecord() {
        val (json, msg) = requestConfig(MockResponse().setBody("not json"))
        assertNull(json)
        assertNotNull(msg)
        // The rf report is among the three requests recorded for a body that is not JSON.
        val events = takeRequests(3).mapNotNull { it.requestUrl!!.queryParameter("event") }
        assertTrue(events.toString(), "rf" in events)
    }

    @Test
    fun encryptedAdConfigAnswerIsDecryptedAndInflated() {
        EncryptConfig.encryptKey = "secret"
        // The JSON is deflated into a 256-byte buffer and cut to the length that deflate returns.
        val deflater = Deflater().apply { setInput("""{"ok":true}""".toByteArray()); finish() }
        val compressed = ByteArray(256).let { it.copyOf(deflater.deflate(it)) }
        // The answer is the encrypted, deflated JSON, and it must come back decrypted and
        // inflated.
        val (json, msg) = requestConfig(MockResponse().setBody(Buffer().write(encrypt(compressed))))
        assertTrue(msg ?: "", json!!.getBoolean("ok"))
        assertEquals("""{"ok":true}""", NetworkUtils.inflateToString(compressed))

        // Dropping the last 4 compressed bytes makes inflation fail with the message truncated
        // input.
        val (none, error) = requestConfig(MockResponse().setBody(Buffer().write(encrypt(compressed.copyOf(compressed.size - 4)))))
        assertNull("a truncated answer fails", none)
        assertEquals("truncated input", error)
    }

    private companion object {
        val NONE = Any()
    }
}
