/*
 * Top-level helpers around the shared Kue instance. They give access to its preferences and HTTP
 * client, read the server's JSON envelope from a raw response, and route a pushed link either to a
 * tab or to a new page.
 */
package configs

import android.content.SharedPreferences

import com.google.gson.JsonParser
import com.zm.common.Kue
import com.zm.common.http.Http
import com.zm.common.http.HttpResponse
import com.zm.common.router.KueRouter

import service.OnBottomNavigationSelected

import com.agile.frame.utils.GsonUtils

/** The route of the main page: the normal build's, or the review build's once in review. */
var APP_MAIN = "/app/index"

fun getSp(kue: Kue): SharedPreferences = kue.sp

fun getHttp(kue: Kue): Http = kue.http

val Kue.http: Http
    /**
     * JvmName gives Java callers a plain http() method.
     */
    @JvmName("http") get() = getHttp(this)

/**
 * Parses the body again on every call. A body that is not a JSON object gives null instead of
 * throwing.
 */
private fun HttpResponse.json() =
    runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()

/**
 * Gives -1 if the body is not JSON or if error_code is missing or JSON null.
 */
val HttpResponse.errorCode: Int
    get() = json()?.get("error_code")?.takeUnless { it.isJsonNull }?.asInt ?: -1

val HttpResponse.errorMessage: String?
    get() = json()?.get("error_message")?.takeUnless { it.isJsonNull }?.asString

/** A pushed link: a tab's route switches the tab, any other is pushed as a page. */
fun pushJumpRouterByUrl(selected: OnBottomNavigationSelected, path: String) {
    // Only paths ending in "/index" count as tabs. For example, "/app/index" switches the tab,
    // while "/task/detail" is pushed as a new page.
    if (path.endsWith("/index")) selected.switchFragment(path) else KueRouter.pushUri(path)
}

/** The answer's data as [cls], null when it has none. */
fun <T> get(response: HttpResponse, cls: Class<T>): T? =
    response.json()?.get("data")?.takeUnless { it.isJsonNull }?.let { GsonUtils.gson.fromJson(it, cls) }


/** The answer's data as [cls]; an answer without data gives an empty one. */
fun <T> HttpResponse.get2(cls: Class<T>): T = get(this, cls) ?: GsonUtils.gson.fromJson("{}", cls)
