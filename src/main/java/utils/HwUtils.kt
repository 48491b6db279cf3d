/*
 * Runs device reporting once a usable OAID is available. trackRetention and handleUnagreedPrivacy
 * both pass their work to fetchOaidWithRetry, which rechecks the OAID on the main-thread handler
 * before running it. The privacy path either registers a UDI, whose callback then activates and
 * rewrites the channel, or does both at once. stayAppActivated lets activation start only once. A
 * reported channel change resets the SDK qid, reloads ad config and posts an event.
 */
package utils

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.core.content.edit

import util.DateUtil

import ad.repository.AdConfigManager

import com.android.sdk.realization.ReaSDK
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.common.Kue
import com.zm.common.util.LogUtils.debug
import com.zm.common.util.MainLooper

import configs.Constants
import configs.getSp

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import magic.oaid.MagicOAID

import magicx.device.Device
import magicx.device.DeviceRepository
import magicx.device.model.DeviceModel

object HwUtils {
    
    // 重试延迟（10秒）
    private const val RETRY_DELAY_MS = 10000L
    
    // 最大重试次数
    private const val MAX_RETRY_COUNT = 3
    
    // 激活标志（确保只激活一次）
    private var stayAppActivated = false
    
    // 主线程 Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 带重试机制的获取 oaid
     */
    private class OaidRetryTask(
        private val looperCount: Int,
        private val context: Context,
        private val function: () -> Unit
    ) : Runnable {
        
        override fun run() {
            debug("HwTag", "间隔10s循环获取oaid次数=${looperCount + 1},oaid=${MagicOAID.get(context)}")
            fetchOaidWithRetry(context, looperCount + 1, function)
        }
    }
    
    /**
     * looperCount is the number of checks already done. Starting from 0, a failing check schedules
     * another at counts 0, 1 and 2, so there are at most four checks spread over 30 s. If the OAID
     * is still invalid at count 3, function is dropped without notice.
     */
    private fun fetchOaidWithRetry(context: Context, looperCount: Int, function: () -> Unit) {
        debug("HwTag", "OAID=${MagicOAID.get(context)}")
        
        // 检查 OAID 是否有效（非空且非全零）
        val isOaidValid = !MagicOAID.get(context).isNullOrEmpty() &&
                MagicOAID.get(context) != "00000000-0000-0000-0000-000000000000"
        
        if (isOaidValid) {
            // OAID 有效，执行业务函数
            function()
        } else if (looperCount < MAX_RETRY_COUNT) {
            // OAID 无效且未达到最大重试次数，延迟重试
            val retryTask = OaidRetryTask(looperCount, context, function)
            // Retries run on the main looper, so function runs on the main thread here, but on the
            // caller's thread when the first check passes.
            mainHandler.postDelayed(retryTask, RETRY_DELAY_MS)
        }
        // 达到最大重试次数后停止重试
    }

    /**
     * 更新渠道号
     */
    private fun updateChannel() {
        debug("HwTag","HwUtils 执行渠道回写")
        // QidUpdateListener receives the outcome of the channel rewrite.
        DeviceRepository.updateChannel(QidUpdateListener)
    }

    /**
     * 处理次留回传相关逻辑
     */
    fun trackRetention(context: Context) {
        debug("HwTag","次留回传相关处理")
        fetchOaidWithRetry(context, 0) {
            reportStayApp(context)
        }
    }

    /**
     * 激活回传
     */
    fun activateBackflow() {
        // The flag is set before DeviceRepository.startApp is called and nothing here clears it,
        // so every later call ends at this return.
        if (stayAppActivated) {
            debug("HwTag", "已激活回传，不再调用")
            return
        }
        debug("HwTag","激活回传")
        stayAppActivated = true
        DeviceRepository.startApp(StartAppCallback())
    }

    /**
     * 次留回传（需至少有一个设备标识）
     */
    fun reportStayApp(context: Context) {
        // One non-empty identifier out of Android ID, OAID and IMEI is enough. With none, no date
        // is stored and nothing is reported.
        val hasValidId = Device.getAndroidId().isNotEmpty() ||
                MagicOAID.get(context).isNotEmpty() ||
                Device.getIMEI().isNotEmpty()
        
        if (!hasValidId) return
        
        // Today's date is written as yyyy-MM-dd under the same key given to isNewDay, before the
        // stay report is sent.
        if (DateUtil.helper.isNewDay("stay_app")) {
            getSp(Kue.kue).edit {
                putString("stay_app", SimpleDateFormat("yyyy-MM-dd").format(Date()))
            }
            DeviceRepository.stayApp()
        }
    }

    /**
     * 处理不同意隐私协议
     */
    fun handleUnagreedPrivacy(context: Context) {
        debug("HwTag", "不同意隐私协议相关处理")

        fetchOaidWithRetry(context, 0) {
            // A missing UDI or creation time forces registration. UdiReceiveCallback then runs
            // activation and the channel rewrite, so both branches end alike once a UDI arrives.
            if (Constants.UDI.isNullOrEmpty() || DeviceModel.getCreateTime(context).isNullOrEmpty()) {
                debug("HwTag", "UDI为空，前去注册UDI")
                DeviceRepository.createUDI(UdiReceiveCallback)
                debug("Tag101", "usePrivateInfo=$canUsePrivateInfo")
                debug("Tag101", "isShowedUserAgreement=${getSp(Kue.kue).getBoolean("isShowedUserAgreement", false)}")
                debug("Tag101", "DYNAMIC_REVIEW_STATE=${Constants.DYNAMIC_REVIEW_STATE}")
            } else {
                activateBackflow()
                updateChannel()
            }
        }
    }

    /**
     * 是否可使用隐私信息（未开启动态审核或已展示用户协议）
     */
    val canUsePrivateInfo: Boolean
        get() = !Constants.DYNAMIC_REVIEW_STATE ||
                getSp(Kue.kue).getBoolean("isShowedUserAgreement", false)

    // ========== 回调实现 ==========

    /**
     * 激活回传回调实现
     */
    private class StartAppCallback : DeviceRepository.CallBackImpl {
        // Constants are read each time a value is requested, so the current UDI is used. The pull
        // value is fixed at 0.
        override fun getFirstTime() = Constants.STARTAPP_DELAY

        override fun getUdi() = Constants.UDI

        override fun getPull() = 0
    }

    /**
     * QID 更新回调实现
     */
    private object QidUpdateListener : DeviceRepository.QIDCall {
        /**
         * Nothing happens unless b is true and map holds a non-empty "qid". The SDK reset waits 5
         * s on the main handler, while the ad config reload and the change event start at once.
         */
        override fun onQIDUpdate(b: Boolean, map: Map<String, String>) {
            if (b) {
                debug("HwTag","渠道号改变了，前去初始化sdk + 次留回传")
                val qid = map["qid"]
                if (qid.isNullOrEmpty()) return
                
                MainLooper.instance.runOnUiThread {
                    try {
                        mainHandler.postDelayed({ ReaSDK.reSetQid(qid) }, 5000)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    GlobalScope.launch {
                        AdConfigManager.config(true)
                    }
                    LiveEventBus.get("key_myapplication_qid_change", Boolean::class.java).post(true)
                }
            }
        }
    }

    /**
     * UDI 接收回调实现
     */
    private object UdiReceiveCallback : DeviceRepository.DeviceCall {
        /**
         * If the UDI is still empty when this fires, activation and the channel rewrite do not
         * run.
         */
        override fun onUDIReceive() {
            if (Constants.UDI.isNotEmpty()) {
                debug("HwTag", "UDI注册成功，udi=${Constants.UDI}，即将前去激活回传 + 执行渠道回写")
                activateBackflow()
                updateChannel()
            }
        }
    }
}
