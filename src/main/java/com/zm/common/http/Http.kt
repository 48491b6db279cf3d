/*
 * Sends requests through a shared OkHttpClient with ten-second connect and read timeouts. post and
 * get fill an HttpRequest from the caller's block and pass it to execute. execute resolves the
 * address, adds the headers and, for POST, a JSON body, then either runs the call on the current
 * thread or enqueues it. Both paths end in answer, which calls success for a 2xx status and
 * failure otherwise; transport errors go straight to failure.
 */
package com.zm.common.http

import java.io.IOException
import java.util.concurrent.TimeUnit

import com.google.gson.Gson

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * The app's requests to its server: a relative url or one of the example hosts is resolved against
 * the server address that the system property `app.server` gives.
 */
class Http {

    private val client = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS).build()

    /** A synchronous request (`synch = true`) answers here, null on failure; else null at once. */
    fun post(block: HttpRequest.() -> Unit): HttpResponse? = execute("POST", HttpRequest().apply(block))

    fun get(block: HttpRequest.() -> Unit): HttpResponse? = execute("GET", HttpRequest().apply(block))

    private fun execute(method: String, request: HttpRequest): HttpResponse? {
        val builder = Request.Builder().url(resolve(request.url))
        request.headers.forEach { (name, value) -> builder.header(name, value) }
        // GET carries no body. A POST body is data serialized with Gson, so the default empty map
        // is sent as "{}".
        if (method == "POST") {
            builder.post(RequestBody.create(JSON, Gson().toJson(request.data)))
        }
        val call = client.newCall(builder.build())
        if (request.synch) {
            // Runs on the caller's thread and can block it for up to the timeouts. use closes the
            // response once its body has been read.
            return try {
                call.execute().use { answer(request, it) }
            } catch (e: IOException) {
                request.failure?.invoke(e)
                null
            }
        }
        // Asynchronous: the callbacks run on OkHttp's threads, and the method returns null at
        // once.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                request.failure?.invoke(e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use { answer(request, it) }
            }
        })
        return null
    }

    private fun answer(request: HttpRequest, response: Response): HttpResponse? {
        // A non-2xx status counts as a failure, with a message such as "HTTP 500", and success is
        // not called.
        if (!response.isSuccessful) {
            request.failure?.invoke(IOException("HTTP ${response.code()}"))
            return null
        }
        // The body is read into a string once; a missing body becomes an empty string.
        val answer = HttpResponse(response.body()?.string().orEmpty())
        request.success?.invoke(answer)
        return answer
    }

    companion object {
        private val JSON = MediaType.get("application/json; charset=utf-8")
        private val EXAMPLE_HOSTS = listOf("https://api.example/", "http://h5.example/")

        /** The server address, ending in a slash. */
        fun serverUrl(): String = System.getProperty("app.server", "https://api.example/").let {
            // The property is read on every call. A missing trailing slash is added so that a
            // relative path can be appended directly.
            if (it.endsWith("/")) it else "$it/"
        }

        /** A relative address or one on an example host, as an address on the server. */
        fun resolve(url: String): String {
            // An address on one of the example hosts keeps only its path, so the first host
            // followed by "task/list" becomes the server address plus "task/list".
            EXAMPLE_HOSTS.firstOrNull { url.startsWith(it) }?.let {
                return serverUrl() + url.removePrefix(it)
            }
            // Any other absolute address passes through unchanged. A relative one loses one
            // leading slash, so "/task/list" and "task/list" both become the server address plus
            // "task/list".
            return if (url.startsWith("http://") || url.startsWith("https://")) url
            else serverUrl() + url.removePrefix("/")
        }
    }
}

/** What a request says: its address, JSON body, headers, and what to do with the answer. */
class HttpRequest {
    var url = ""
    var data: Map<String, Any?> = emptyMap()
    var headers: Map<String, String> = emptyMap()
    /**
     * While false, post and get return null and deliver the answer only through then and catch.
     */
    var synch = false
    internal var success: ((HttpResponse) -> Unit)? = null
    internal var failure: ((Throwable) -> Unit)? = null

    /**
     * Calling then or catch again replaces the block set before.
     */
    fun then(block: (HttpResponse) -> Unit) {
        success = block
    }

    fun catch(block: (Throwable) -> Unit) {
        failure = block
    }
}

/** The server's answer: `{"error_code": .., "error_message": .., "data": ..}`. */
class HttpResponse(val body: String)
