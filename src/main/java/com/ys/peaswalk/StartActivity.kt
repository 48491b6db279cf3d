package com.ys.peaswalk

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.content.edit

import app.MyApplication

import com.alibaba.android.arouter.launcher.ARouter
import com.zm.common.BaseActivity
import com.zm.common.Kue.Companion.kue
import com.zm.common.util.LogUtils
import com.zm.module.walk.component.UserAgreementDialogNew

import configs.APP_MAIN
import configs.Constants
import configs.H5
import configs.getSp

import datareport.ReportUtils

import kit.ui.base.dialog.DialogUtils

import livedata.ATianLiveData
import livedata.IsHwLiveData

import report.EventReporter

import magicx.device.DeviceRepository

class StartActivity : BaseActivity() {
    private lateinit var userProtocolDialog: UserAgreementDialogNew
    var unAgreeDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        handleLaunchIntent(intent)
        if (Constants.FLAVOR_IS_KING) {
            startDeviceLauncher()
            IsHwLiveData.observe(this) { aBoolean ->
                if (aBoolean) {//走审核走的地方
                    APP_MAIN = "/sport_zy/zy_index"
                    showUserAgreementDialog()
                } else {
                    initAtianLogin()
                }
            }
        } else {
            startDeviceLauncher()
            initAtianLogin()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handleLaunchIntent(intent)
        }
    }

    companion object {
        class StartAppCallback : DeviceRepository.CallBackImpl {
            override fun getFirstTime(): Long {
                return Constants.STARTAPP_DELAY
            }

            override fun getUdi(): String {
                return Constants.UDI
            }

            override fun getPull(): Int {
                return 0
            }

        }
    }

    /**
     * 处理应用启动意图数据
     */
    private fun handleLaunchIntent(intent: Intent) {
        if (intent.sourceBounds != null) {
            if (Constants.TYPE == -1) {
                Constants.TYPE = 1
                EventReporter.reportEventValues("l", listOf(Constants.TYPE.toString()))
            }
        }
        Constants.startApp = true

        //enter app report
        ReportUtils.reportAlive(this)
    }

    private fun initAtianLogin() {
        LogUtils.debug("AtianTag", "isUseAtianLogin=${Constants.isUseAtianLogin}")
        if (Constants.isUseAtianLogin) {
            ATianLiveData.observe(this) {
                if (it == 1) {
                    Constants.saveReviewState(false)
                    APP_MAIN = "/app/index"
                    startMainActivity()
                } else {
                    if (Constants.FLAVOR_IS_KING) {
                        Constants.saveReviewState(true)
                        APP_MAIN = "/sport_zy/zy_index"
                        showUserAgreementDialog()
                    } else {
                        toast("检查到异常，请更换手机")
                    }
                }
            }
        } else {
            Constants.saveReviewState(false)
            APP_MAIN = "/app/index"
            startMainActivity()
        }
    }

    private fun agreeUserProtocol() {
        getSp(kue).edit { putBoolean("isShowedUserAgreement", true) }
        userProtocolDialog.dismiss()
        MyApplication.getInstance()?.init()
        startMainActivity()
    }

    private fun onUserProtocolDeclined() {
        userProtocolDialog.dismiss()
        showUnAgreeDialog()
    }

    private fun openPrivacyPolicy() {
        ARouter.getInstance().build("/module_mine/index/secrets_hw").withString("url",
            if (Constants.DYNAMIC_REVIEW_STATE) H5.HW_PRIVACE_POLICY else H5.PRIVACE_POLICY
        ).navigation()
    }

    private fun openUserAgreement() {
        ARouter.getInstance().build("/module_mine/index/secrets_hw").withString("url",
            if (Constants.DYNAMIC_REVIEW_STATE) H5.HW_USER_AGREEMENT else H5.USER_AGREEMENT).navigation()
    }

    private fun showUnAgreeDialog() {
        val view = View.inflate(this, R.layout.dialog_unagreement_new, null)
        unAgreeDialog = DialogUtils.get(this, view)
        view.findViewById<TextView>(R.id.tvUnAgree).setOnClickListener {
            EventReporter.reportEvent("qxtc_c")
            unAgreeDialog?.dismiss()
            userProtocolDialog.show()
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
        }
        view.findViewById<TextView>(R.id.tvCheck).setOnClickListener {
            EventReporter.reportEvent("ckxy_c")
            unAgreeDialog?.dismiss()
            userProtocolDialog.show()
        }
    }

    private fun showUserAgreementDialog() {
        if (getSp(kue).getBoolean("isShowedUserAgreement", false)) {
            startMainActivity()
            return
        }
        try {
            userProtocolDialog = UserAgreementDialogNew(this, R.style.DialogCommon)
            userProtocolDialog.setDialogCallback { callbackType ->
                when (callbackType) {
                    1 -> openUserAgreement()

                    2 -> openPrivacyPolicy()

                    3 -> agreeUserProtocol()

                    4 -> {
                        if (Constants.DYNAMIC_REVIEW_STATE) {
                            onUserProtocolDeclined()
                        } else {
                            agreeUserProtocol()
                        }
                    }
                }
            }
            userProtocolDialog.show()
        } catch (e: Throwable) {
            LogUtils.tag("MainFragment").d(" 用户权限展示 err=${e.javaClass.simpleName} msg=${e.message}")
        }
    }


    private fun startDeviceLauncher() {
        DeviceRepository.startAppLauncher(StartAppCallback())
    }

    private fun startMainActivity() {
        Log.e("-------->", "---------->startMainActivity")
        mRouter.replace("/app/splash_bridge")
    }

}
