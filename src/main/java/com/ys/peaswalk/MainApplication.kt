package com.ys.peaswalk

import android.text.TextUtils
import android.util.Log

import androidx.core.content.edit

import app.MyApplication

import com.agile.frame.utils.GsonUtils
import com.android.sdk.report.BaseReportSDK
import com.ys.peaswalk.data.HwStateEntity
import com.zm.common.Kue.Companion.kue
import com.zm.common.util.LogUtils

import configs.Constants
import configs.get2
import configs.getHttp
import configs.getSp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import livedata.IsHwLiveData

import magicx.device.Device

import utils.HwUtils

/**
 * app application
 */
class MainApplication : MyApplication() {
    private fun fetchVideoSlideConfig() {
        GlobalScope.launch {
            getHttp(kue).post(videoSlideConfigRequest)
        }
    }

    internal fun checkAgreementThenInit() {
        val isAgree = getSp(kue).getBoolean("isShowedUserAgreement", false)
        if (isAgree) {
            init() // 初始化模块
        } else {
            HwUtils.handleUnagreedPrivacy(this)
        }
    }

    private fun refreshReviewStatus() {
        Log.e("-------->", "---------->initKing")
        val currentTime = System.currentTimeMillis()
        val time = getSp(kue).getLong("lastTime", 0L)
        if (currentTime - time >= 1200 * 1000L) {
            Log.e("-------->", "---------->请求")
            CoroutineScope(Dispatchers.Default).launch {
                val response = getHttp(kue).post {
                    url = "common/huawei/switchStatus"

                    headers = mapOf(
                        "Content-Type" to "application/json",
                        "app-id" to Device.getAppID(),
                        "ver" to Constants.VERSION,
                        "qid" to Constants.QID.ifEmpty { "yqk56789" }
                    )
                    synch = true
                }
                CoroutineScope(Dispatchers.Main).launch {
                    if (response != null) {
                        val hwState = response.get2(HwStateEntity::class.java)
                        getSp(kue).edit {
                            val json = GsonUtils.gson.toJson(hwState)
                            putString("hw_state_entity", json)
                        }
                        if (hwState.state == 1) {
                            setReviewState(true)
                            IsHwLiveData.postValue(true)
                            checkAgreementThenInit()
                        } else {
                            setReviewState(false)
                            IsHwLiveData.postValue(false)
                            init() // 初始化模块
                        }
                        getSp(kue).edit {
                            putLong("lastTime", System.currentTimeMillis())
                        }
                    } else {
                        setReviewState(true)
                        IsHwLiveData.postValue(true)
                        checkAgreementThenInit()
                    }
                }
            }
        } else {
            Log.e("-------->", "---------->不请求")
            val state = getSp(kue).getString("hw_state_entity", "")
            if (!TextUtils.isEmpty(state)) {
                val fromJson =
                    GsonUtils.gson.fromJson(state, HwStateEntity::class.java)
                if (fromJson != null) {
                    if (fromJson.state == 1) {
                        setReviewState(true)
                        IsHwLiveData.postValue(true)
                        checkAgreementThenInit()
                    } else {
                        setReviewState(false)
                        IsHwLiveData.postValue(false)
                        init() // 初始化模块
                    }
                } else {
                    setReviewState(true)
                    IsHwLiveData.postValue(true)
                    checkAgreementThenInit()
                }
            } else {
                setReviewState(true)
                IsHwLiveData.postValue(true)
                checkAgreementThenInit()
            }
        }
    }

    internal fun setReviewState(isSaveReviewState: Boolean) {
        BaseReportSDK.setIsReviewVersion(isSaveReviewState)
        LogUtils.debug("Tag101", "设置setIsReviewVersion=$isSaveReviewState")
        Constants.saveReviewState(isSaveReviewState)
    }

    override fun onCreate() {
        super.onCreate()
        if (Constants.FLAVOR_IS_KING) {
            if (isMainProcess()) {
                //拿到审核状态
                fetchVideoSlideConfig()
                refreshReviewStatus()
            }
        } else {
            if (isMainProcess()) {
                fetchVideoSlideConfig()
            }
            init()
        }
    }
}
