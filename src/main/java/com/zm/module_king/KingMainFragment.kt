/*
 * Hosts three child tabs (video, photo and user centre) in one container and switches between them
 * by hiding and showing child fragments. The user-centre tab opens only for a cached user with
 * member equal to 1 and a non-empty token; anyone else gets a WeChat login dialog instead. regToWx
 * observes the user-info view model, and when a result with member 1 arrives it dismisses that
 * dialog and selects the photo tab. onFragmentFirstVisible sets up the status bar, schedules a
 * delayed report, wires the tab clicks and selects tab 0.
 */
package com.zm.module_king

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseApplication
import com.zm.common.BaseFragment
import com.zm.common.ImmersiveModeUtil
import com.zm.common.base.BaseDialogFragment
import com.zm.common.base.DialogCallback
import com.zm.libSettings.databinding.DialogWxLoginBinding
import com.zm.module_king.databinding.FragmentMainKingBinding

import configs.Constants
import configs.H5
import configs.TokenHelper

import helpers.WxPayHelper

import report.EventReporter

import utils.RingUtils

import session.UserSession

@Route(path = "/sport_zy/zy_index")
class KingMainFragment : BaseFragment() {
    private lateinit var binding: FragmentMainKingBinding
    private val userViewModel by lazy { UserInfoViewModel() }
    /**
     * List order fixes the tab positions 0, 1 and 2 used by switchFragment, and the same instances
     * are reused on every switch.
     */
    val fragments = listOf<Fragment>(KingVideoFragment(), KingPhotoFragment(), KingUserCenterFragment())
    lateinit var iwxapi: IWXAPI

    /**
     * Set from the dialog's initView rather than from showWxLoginDialog, so it holds the most
     * recently built dialog; it is read to avoid stacking dialogs and to dismiss one after
     * membership arrives.
     */
    private var wxLoginDialog: BaseDialogFragment<DialogWxLoginBinding>? = null

    /**
     * -1 means no tab has been shown yet, so switchFragment has no previous fragment to hide.
     */
    var currentPosition = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMainKingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Posts the shared DelayedReportTask instance to run 3000 ms later on the calling thread's
        // looper.
        Handler().postDelayed(DelayedReportTask.instance, 3000L)
        activity?.let {
            ImmersiveModeUtil.quitFullScreen(activity!!)
            //设置状态栏透明
            ImmersiveModeUtil.setStatusBarTransparent(activity!!)
            //设置黑色字体
            ImmersiveModeUtil.setStatusBarDarkMode(activity!!, true)
        }

        binding.tvVideo.setOnClickListener {
            RingUtils.startBtnRing()
            switchFragment(0)
        }
        binding.tvPhoto.setOnClickListener {
            RingUtils.startBtnRing()
            switchFragment(1)
        }
        binding.tvMine.setOnClickListener {
            RingUtils.startBtnRing()
            val entity = UserSession.getInstance().getUserRepository().getCache().getUserInfo()
            // All three checks must pass to open tab 2: cached user info present, member equal to
            // 1 and a non-empty token.
            if (entity != null && entity.member == 1 && TokenHelper.getToken(BaseApplication.app).isNotEmpty()) {
                switchFragment(2)
            } else {
                // A new dialog is built only if none exists yet or the last one is no longer
                // showing, so repeated taps do not open several dialogs.
                if (wxLoginDialog == null || (wxLoginDialog != null && !wxLoginDialog!!.isDialogShow())) {
                    showWxLoginDialog()
                }
            }
        }
        switchFragment(0)
        // Registers the user-info observer once the tab bar is ready, because the observer calls
        // switchFragment.
        regToWx()
    }

    /**
     * Sends one report event when run; the companion keeps a single instance that every post
     * reuses.
     */
    internal class DelayedReportTask : Runnable {
        companion object {
            val instance = DelayedReportTask()
        }

        override fun run() {
            EventReporter.report("o", listOf("2"))
        }
    }

    private fun switchFragment(position: Int) {
        try {
            // Highlighting is updated before the early return below, so re-tapping the current tab
            // still refreshes it; any position other than 0 or 1 highlights the mine tab.
            when (position) {
                0 -> {
                    binding.tvVideo.isSelected = true
                    binding.tvPhoto.isSelected = false
                    binding.tvMine.isSelected = false
                }
                1 -> {
                    binding.tvVideo.isSelected = false
                    binding.tvPhoto.isSelected = true
                    binding.tvMine.isSelected = false
                }
                else -> {
                    binding.tvVideo.isSelected = false
                    binding.tvPhoto.isSelected = false
                    binding.tvMine.isSelected = true
                }
            }

            // Selecting the tab already shown builds no transaction.
            if (currentPosition == position) return
            val trans = childFragmentManager.beginTransaction()
            val fragment = fragments[position]
            val from = if (currentPosition >= 0) fragments[currentPosition] else null
            // Hides every added child except the target, not only the previous one, so no stray
            // tab stays visible.
            for (other in fragments
                .filter { it != fragment && it.isAdded }) {
                trans.hide(other)
            }
            currentPosition = position
            from?.let { trans.hide(it) }
            // For a target that is not yet added, a separate transaction first removes it and
            // commits before trans adds it to flMainKing.
            if (!fragment.isAdded) {
                childFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
                trans.add(R.id.flMainKing, fragment)
            }
            trans.show(fragment)
            // commitAllowingStateLoss lets the switch go through even after the host state has
            // been saved.
            trans.commitAllowingStateLoss()

        } catch (exp: Exception) {

        }
    }

    /**
     * Every path returns true, so the back press is always consumed here; a set isPressBackFakeed
     * flag is cleared and swallows exactly one press.
     */
    override fun onBackPressed(): Boolean {
        if (isPressBackFakeed) {
            isPressBackFakeed = false
            return true
        }
        // When canClick() is false, a home intent sends the app to the background instead of
        // finishing it; otherwise a toast asks for a second press.
        if (!canClick()) {
            super.onBackPressed()
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
        } else {
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.BOTTOM, 0, 300)
                show()
            }
        }
        return true
    }

    override fun onBackStackChanged() {
        super.onBackStackChanged()
        val entity = UserSession.getInstance().getUserRepository().getCache().getUserInfo()
        // Only for users who are not logged-in members: the current tab is reapplied, but position
        // 2 or an unset position falls back to 0 so the user centre does not stay visible.
        if (!(entity != null && entity.member == 1 && TokenHelper.getToken(BaseApplication.app).isNotEmpty())) {
            if (currentPosition != -1 && currentPosition != 2) {
                switchFragment(currentPosition)
            } else {
                switchFragment(0)
            }
        }
    }

    private fun regToWx() {
        iwxapi = WxPayHelper.getWxApi()
        userViewModel.getUserInfo().observe(this) { res ->
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@observe
            }
            //解析错误返回
            if (res.errorCode != 0) {
                if (!TextUtils.isEmpty(res.errorMessage)) {
                    res.errorMessage?.let { msg ->
                        if (router.getCurrentLocation() == "/module_mine/index/login") {
                            Log.d("LoginError", msg)
                        }
                    }
                }
                return@observe
            }
            // Membership confirmed: the login dialog is closed and the photo tab (position 1) is
            // selected.
            if (res.member == 1) {
                wxLoginDialog?.dismissAllowingStateLoss()
                switchFragment(1)
            }
        }
    }

    private fun showWxLoginDialog() {
        BaseDialogFragment<DialogWxLoginBinding>().init(activity,
            object : DialogCallback<DialogWxLoginBinding> {

                override fun getViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?, ): DialogWxLoginBinding {
                    return DialogWxLoginBinding.inflate(layoutInflater, container, false)
                }

                override fun initView(dialog: BaseDialogFragment<DialogWxLoginBinding>) {
                    // The dialog cannot be cancelled by the user, and its close button exists only
                    // when DYNAMIC_REVIEW_STATE is set; otherwise it leaves only by dismissal in
                    // code, such as after login.
                    dialog.setCancelable(false)
                    // The agreement box starts unchecked each time a dialog is built, so consent
                    // has to be given again.
                    dialog.mViewBinding.scbAgree.isChecked = false
                    wxLoginDialog = dialog
                    if (Constants.DYNAMIC_REVIEW_STATE) {
                        dialog.mViewBinding.ivClose.setOnClickListener {
                            dialog.dismissAllowingStateLoss()
                        }
                        dialog.mViewBinding.ivClose.visibility = View.VISIBLE
                    } else {
                        dialog.mViewBinding.ivClose.visibility = View.GONE
                    }
                    dialog.mViewBinding.tvPrivacePolicy.setOnClickListener {
                        privacePolicy()
                    }
                    dialog.mViewBinding.tvUserAgreement.setOnClickListener {
                        userAgreement()
                    }
                    dialog.mViewBinding.tvGo.setOnClickListener {
                        val scbAgree = dialog.mViewBinding.scbAgree
                        // The login request is sent only after the privacy and agreement box is
                        // ticked; otherwise a toast asks for it.
                        if (scbAgree.isChecked) {
                            wechatLogin()
                        } else {
                            toast("请勾选《隐私政策》和《用户协议》")
                        }
                    }
                }
            }).show()
    }

    private fun privacePolicy() {
        // Both this and userAgreement open the same route with a url extra, choosing the HW_ page
        // variant when DYNAMIC_REVIEW_STATE is set.
        ARouter.getInstance().build("/module_mine/index/secrets_hw")
            .withString(
                "url",
                if (Constants.DYNAMIC_REVIEW_STATE) H5.HW_PRIVACE_POLICY else H5.PRIVACE_POLICY
            )
            .navigation()
    }

    private fun userAgreement() {
        ARouter.getInstance().build("/module_mine/index/secrets_hw")
            .withString(
                "url",
                if (Constants.DYNAMIC_REVIEW_STATE) H5.HW_USER_AGREEMENT else H5.USER_AGREEMENT
            )
            .navigation()
    }

    private fun wechatLogin() {
        // Without the WeChat client installed the request cannot be sent, so the user gets a toast
        // and no request goes out.
        if (!iwxapi.isWXAppInstalled) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show()
            return
        }
        // Only sends the SendAuth request with the userinfo scope and a fixed state; no reply is
        // read here.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "app_bk"
        iwxapi.sendReq(req)
    }

}
