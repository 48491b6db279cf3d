/*
 * One lazily made instance builds Retrofit services, passing the base URL through Http.resolve and
 * reading JSON with Gson.
 */
package com.agile.frame.network

import com.zm.common.http.Http

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit services of the app's server; a base URL on an example host resolves to the server. */
class NetworkApi private constructor() {

    /**
     * Every call builds a new Retrofit, so a caller should keep the returned service.
     */
    fun <T> getApi(service: Class<T>, baseUrl: String): T =
        Retrofit.Builder().baseUrl(Http.resolve(baseUrl))
            .addConverterFactory(GsonConverterFactory.create()).build().create(service)

    companion object {
        private val api by lazy { NetworkApi() }

        fun getInstance() = api
    }
}
