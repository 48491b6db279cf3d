/*
 * Stores itself in the companion's app, then initialises ARouter and LogUtils on the main thread
 * before finishing setup on a background thread. That thread gives WebView a separate data
 * directory in every process other than the main one. It then installs handlers that print
 * exceptions instead of letting them end the process.
 */
package com.zm.common

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.common.util.LogUtils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

open class BaseApplication : Application() {

    companion object {
        val applicationId = "com.xj.baikan"
        var app: Application by Weak<Application>()
    }

    private fun asyncInit() {
        object : Thread() {
            override fun run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val processName: String? = getProcessName(android.os.Process.myPid())
                    // On Android P and later, each process that uses WebView needs its own data
                    // directory; the main process, whose name equals applicationId, keeps the
                    // default.
                    if (applicationId != processName) { //判断不等于默认进程名称
                        WebView.setDataDirectorySuffix(processName)
                    }
                }
                initSDK()
            }
        }.start()
    }

    private fun doneCrash() {
        //主线程消息循环抛出异常后重新进入循环，避免崩溃
        Handler(Looper.getMainLooper()).post {
            // The posted task runs on the main thread and starts a nested Looper.loop. When a
            // message throws, the exception is printed and the loop is entered again, so later
            // messages keep being handled.
            while (true) {
                try {
                    Looper.loop()
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
        }
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
    }

    private fun initSDK() {
        doneCrash()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }


    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        return try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // The cmdline content ends with NUL characters, which sort below a space, so this
                // trim removes them along with whitespace. An empty file makes readLine return
                // null, and null is then returned.
                processName = processName.trim { it <= ' ' }
            }
            processName
        } catch (throwable: Throwable) {
            null
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        ARouter.init(app)
        LogUtils.logAuto(this@BaseApplication)

        asyncInit()
    }
}
