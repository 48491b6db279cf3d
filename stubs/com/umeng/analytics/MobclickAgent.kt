// Stand-in for Umeng's analytics (com.umeng.analytics): keeps the pages it was told of, in order,
// as "start:name" and "end:name".
package com.umeng.analytics

/**
 * Unlike Umeng's agent, which reports page visits to its service, this only appends them to pages.
 */
object MobclickAgent {
    val pages = mutableListOf<String>()

    @JvmStatic
    fun onPageStart(name: String) {
        pages.add("start:$name")
    }

    @JvmStatic
    fun onPageEnd(name: String) {
        pages.add("end:$name")
    }
}
