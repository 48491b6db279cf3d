/*
 * Loads the main page's data from the server and hands it to the page, either through LiveData
 * fields or through callbacks. Every load goes through request, which posts asynchronously with
 * Kue's shared Http client and moves the answer to the main thread before the caller's block sees
 * it. A failed request, or an answer whose errorCode is not 0, reaches the block as null. Each
 * load then decides whether null clears its LiveData, is passed on, or is dropped.
 */
package com.ys.peaswalk.viewmodule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.reflect.TypeToken
import com.zm.common.Kue
import com.zm.common.http.HttpResponse
import com.zm.common.util.MainLooper

import com.agile.frame.utils.GsonUtils
import com.ys.peaswalk.data.NavTabEntity

import configs.errorCode
import configs.get
import configs.http

import data.ActiveDayEntity
import data.BoxInfoEntity
import data.BoxRewardEntity
import data.CircleInfo
import data.TaskEntity

/** The main page's data from the server: tabs, tasks, the box and the rewards. */
class MainViewModel : ViewModel() {

    /**
     * Nullable because loadNavTabs sets null on failure, which replaces any tabs loaded before;
     * tasks behaves the same way.
     */
    val navTabs = MutableLiveData<List<NavTabEntity>?>()
    val tasks = MutableLiveData<List<TaskEntity>?>()
    /**
     * Set only when the answer converts, so a failed load leaves the previous value in place;
     * receiveReward follows the same rule.
     */
    val boxInfo = MutableLiveData<BoxInfoEntity>()
    val receiveReward = MutableLiveData<BoxRewardEntity>()
    val withdrawAmount: LiveData<Int> = MutableLiveData()

    /**
     * The Http call stays asynchronous because synch is left false, so then and catch run on the
     * client's thread. Both hop to the main thread because LiveData's value setter must be called
     * there.
     */
    private fun request(path: String, body: Map<String, Any?> = emptyMap(), answer: (HttpResponse?) -> Unit) {
        Kue.kue.http.post {
            url = path
            data = body
            // takeIf turns an answer with a nonzero errorCode into null, so callers see a single
            // null case for both server errors and transport failures.
            then { response -> MainLooper.instance.runOnUiThread { answer(response.takeIf { it.errorCode == 0 }) } }
            catch { MainLooper.instance.runOnUiThread { answer(null) } }
        }
    }

    /**
     * A null response yields null, not an empty list. The array from get is parsed with the
     * TypeToken's type, which keeps the element type that erasure would otherwise lose.
     */
    private fun <T> list(response: HttpResponse?, type: TypeToken<List<T>>): List<T>? =
        response?.let { get(it, com.google.gson.JsonArray::class.java) }?.let { GsonUtils.gson.fromJson(it, type.type) }

    fun loadNavTabs() = request("main/tabs") { navTabs.value = list(it, object : TypeToken<List<NavTabEntity>>() {}) }

    fun loadTasks() = request("task/list") { tasks.value = list(it, object : TypeToken<List<TaskEntity>>() {}) }

    /**
     * The callback runs only on success and is never called on failure, unlike loadCirRewardAll,
     * which always calls back.
     */
    fun loadUserActiveDay(callback: (ActiveDayEntity) -> Unit) =
        request("user/active_day") { response -> response?.let { get(it, ActiveDayEntity::class.java) }?.let(callback) }

    fun loadBoxInfo() = request("box/info") { response -> response?.let { get(it, BoxInfoEntity::class.java) }?.let { boxInfo.value = it } }

    fun receiveBoxReward(type: Int) = request("box/receive", mapOf("type" to type)) { response ->
        response?.let { get(it, BoxRewardEntity::class.java) }?.let { receiveReward.value = it }
    }

    /** The reward of a full red-packet circle. */
    fun loadCirReward(callback: (CircleInfo) -> Unit) =
        request("circle/reward") { response -> response?.let { get(it, CircleInfo::class.java) }?.let(callback) }

    /** Claims the circle's reward: everything, or the coins alone; null when it failed. */
    fun loadCirRewardAll(isAll: Boolean, callback: (CircleInfo?) -> Unit) =
        request("circle/receive", mapOf("is_all" to isAll)) { response -> callback(response?.let { get(it, CircleInfo::class.java) }) }

    /** Claims a task's reward: everything, or the coins alone; null when it failed. */
    fun receiveTaskRewards(isAll: Boolean, taskId: Int, callback: (CircleInfo?) -> Unit) =
        request("task/receive", mapOf("is_all" to isAll, "task_id" to taskId)) { response ->
            callback(response?.let { get(it, CircleInfo::class.java) })
        }
}
