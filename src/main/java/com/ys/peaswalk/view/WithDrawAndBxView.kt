/*
 * Shows a header with the red-packet cash balance, the coin balance and a treasure box with a
 * cooldown, and sends taps on them to dialogs, ads and navigation. The host must call
 * setActivityAndRootView before calling start2 or assigning dragRedPacketLayout, because the
 * MainViewModel and every dialog are bound to that activity. start2 registers observers tied to
 * the activity's lifecycle, loads fresh data, wires the clicks and starts the box spin. Reward
 * results end in showRewardDialog or showYuanbaoReward, which refresh balances and queue a dialog
 * in the shared "main" DialogPool.
 */
package com.ys.peaswalk.view

import activitystack.ActivityStackManager
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kwad.sdk.api.proxy.app.BaseFragmentActivity
import com.ys.peaswalk.R
import com.ys.peaswalk.viewmodule.MainViewModel
import com.zm.common.router.KueRouter
import com.zm.common.ui.widget.redbag.DragRedPacketLayout
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.LogUtils
import com.zm.common.util.StringUtil
import com.zm.common.util.ToastUtils
import component.BaseRedPacketDialog
import component.CheckInRuleDialog
import component.ReceivedRewardOneDialog
import component.ReceivedRewardTwoDialog
import component.RewardTaskDialog
import component.YuanbaoDialog
import data.BoxInfoEntity
import data.CircleInfo
import data.ShowTaskDialogEntity
import livedata.CoinInfoLiveData
import livedata.RedpacketLiveData
import manager.DragRedPacketManage
import report.EventReporter
import service.ITaskService
import service.OnBottomNavigationSelected
import utils.NormalAdDialogUtils
import utils.RingUtils
import java.util.concurrent.TimeUnit

class WithDrawAndBxView : ConstraintLayout {
    private lateinit var activity: FragmentActivity
    private var redPacketText: AppCompatTextView? = null
    private var yuanbaoAmountText: AppCompatTextView? = null
    private var receiveYuanbaoText: AppCompatTextView? = null
    private var withdrawButton: AppCompatButton? = null
    private var yuanbaoButton: AppCompatButton? = null
    private var redPacketTopImage: AppCompatImageView? = null
    private var yuanbaoImage: AppCompatImageView? = null
    private var treasureImage: AppCompatImageView? = null
    private var treasureBgImage: AppCompatImageView? = null
    /**
     * Holds the latest red-packet amount from RedpacketLiveData so the withdraw dialog can quote
     * it without asking the server again.
     */
    private var money: Double = 0.0
    private lateinit var rootView: ViewGroup
    private var boxInfo: BoxInfoEntity? = null
    /**
     * Assigning a layout builds a DragRedPacketManage for it and starts it right away. Assigning
     * null does nothing more, so any earlier manager stays in place.
     */
    var dragRedPacketLayout: DragRedPacketLayout? = null
        set(value){
            field = value
            createRedPackLayout()
        }
    var dragRedPacketManage: DragRedPacketManage? = null
        private set

    private var countDownTimer: CountDownTimer? = null
    private var rotateAnimator: ObjectAnimator? = null
    private var rewardTaskDialog: RewardTaskDialog? = null

    /**
     * The view model is scoped to the host activity, so this view shares one MainViewModel with
     * the activity's other components. The first access reads the lateinit activity, which throws
     * if setActivityAndRootView has not run yet.
     */
    private val viewModelLazy = lazy { ViewModelProviders.of(activity)[MainViewModel::class.java] }
    private val viewModel: MainViewModel by viewModelLazy

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()

    }

    private fun observeLiveData() {
        // Each balance update also plays a sound through RingUtils and rewrites the label. The
        // red-packet value is cached in money for later use by the withdraw button.
        RedpacketLiveData.observe(activity) {
            RingUtils.startRing()
            money = it.money
            redPacketText?.text = StringUtil.getTwoDigit(money) + "元"
        }
        CoinInfoLiveData.observe(activity) {
            RingUtils.startRing()
            yuanbaoAmountText?.text = it.coin.toString()
        }

        viewModel.withdrawAmount.observe(activity, WithdrawSuccessObserver)

        // A successful box claim bumps the local count of today's claims and refreshes the task
        // list. It then restarts the cooldown from the server's cd_time and queues the coin reward
        // dialog.
        viewModel.receiveReward.observe(activity) {
            boxInfo?.today_received_times = boxInfo?.today_received_times?.plus(1) ?: 0
            KueRouter.service<ITaskService>("/task/service")!!.refresh(false)
            startCountDown(it.cd_time)
            showYuanbaoReward(it.coin)

        }

        viewModel.boxInfo.observe(activity) {
            boxInfo = it
            startCountDown(boxInfo!!.cd_time)
        }

        // observeSticky also delivers the last event posted before this view subscribed, so a
        // request made before start2 still opens its dialog.
        LiveEventBus
            .get("show_task_dialog", ShowTaskDialogEntity::class.java)
            .observeSticky(activity, Observer {
                showTaskDialog(it.type, it.circleInfo)
            })
        LiveEventBus
            .get("show_yuanbao_dialog", Int::class.java)
            .observeSticky(activity, Observer {
                showYuanbaoReward(it)
            })

    }

    /**
     * The reward callback gets a block from the manager and first loads the circle reward. It then
     * opens the task dialog with type AROUND and passes the block along, so requestReward can
     * invoke it once the claim returns.
     */
    private fun createRedPackLayout() {
        dragRedPacketLayout?.let{
            dragRedPacketManage = DragRedPacketManage(it).apply {
                setRewardCallback { block ->
                    viewModel.loadCirReward {
                        showTaskDialog(BaseRedPacketDialog.RewardType.AROUND, it, block) }
                }
            }
            dragRedPacketManage?.start()
        }
    }

    private fun startCountDown(cdTime: Long) {
        // A zero cooldown means the box can be claimed now: the label is enabled and reset, and
        // the spinning background is shown.
        if (cdTime == 0L) {
            // A timer still running from an earlier cooldown would overwrite the text.
            countDownTimer?.cancel()
            receiveYuanbaoText?.isEnabled = true
            receiveYuanbaoText?.text = resources.getString(R.string.receive)
            treasureBgImage?.visibility = VISIBLE
        } else {
            treasureBgImage?.visibility = INVISIBLE
            // Cancelling first keeps only one timer writing to the label when the cooldown is
            // restarted.
            countDownTimer?.cancel()
            receiveYuanbaoText?.isEnabled = false
            // One extra second is added because CountDownTimer fires its first tick right away
            // with slightly less time left than the total. For cdTime = 65 the total is 66000 ms,
            // and the first tick arrives just under that. 65998 / 1000 = 65, which is 1 minute and
            // 5 seconds, so the label shows "01:05".
            countDownTimer = object : CountDownTimer(cdTime * 1000 + 1000, 1000L) {
                override fun onFinish() {
                    LogUtils.tag("CountTag").d("onFinish")
                    receiveYuanbaoText?.isEnabled = true
                    treasureBgImage?.visibility = VISIBLE
                    receiveYuanbaoText?.text = resources.getString(R.string.receive)
                }

                override fun onTick(millisUntilFinished: Long) {
                    LogUtils.tag("CountTag").d(millisUntilFinished.toString())
                    val timerTimer = (millisUntilFinished / 1000).toInt()
                    // On the last tick, under one second remains and the integer division gives 0.
                    // The label is then re-enabled at once instead of showing "00:00" until
                    // onFinish.
                    if (timerTimer != 0) {
                        val min = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        // The seconds part is the total seconds minus the whole minutes. For
                        // 125000 ms that is 125 - 120 = 5, shown as "02:05".
                        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                        receiveYuanbaoText?.text = String.format("%02d:%02d", min, seconds)
                    } else {
                        receiveYuanbaoText?.isEnabled = true
                        treasureBgImage?.visibility = VISIBLE
                        receiveYuanbaoText?.text = resources.getString(R.string.receive)
                    }
                }
            }.start()
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun startRotateAnimation() {
        rotateAnimator =
            ObjectAnimator.ofFloat(treasureBgImage, "rotation", 0f, 360f).apply {
                duration = 10000
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = LinearInterpolator()
                start()
            }
    }

    private fun initClickListener() {
        treasureImage?.setOnClickListener {
            LogUtils.debug("VideoFragment", "宝箱点击")
            LogUtils.debug("REPT", "====宝箱点击")
            EventReporter.reportEvent("bx_c")
            // The dialog opens only after loadBoxInfo has delivered box data; until then the tap
            // only logs.
            boxInfo?.let {
                LogUtils.debug("VideoFragment", "弹出")
                YuanbaoDialog.create().apply {
                    index = 0
                    isCancelable = false
                    boxinfo = boxInfo!!
                    // When the dialog's ad flow finishes, it asks the view model for the box
                    // reward at index 0. That request's result reaches the receiveReward observer.
                    adCallback = {
                        viewModel.receiveBoxReward(0)
                    }
                }.let {
                    LogUtils.debug("VideoFragment", "弹出YuanbaoDialog")
                    // The dialog is queued in the "main" pool with priority 1 instead of being
                    // shown directly, so the pool decides when it appears relative to other queued
                    // dialogs.
                    DialogPoolManager.create("main").put(
                        DialogPool.PriorityDialog(
                            it,
                            "yuanbaoDialog",
                            activity.supportFragmentManager,1
                        )
                    )
                }

            } ?: LogUtils.debug("VideoFragment", "宝箱数据获取失败")
        }
        yuanbaoButton?.setOnClickListener {
            // If the host is a BaseFragmentActivity that is still alive, the top activity in the
            // stack is finished first. The bottom navigation is then switched to the withdraw
            // route.
            if (activity is BaseFragmentActivity) {
                activity.apply {
                    if (!isDestroyed && !isFinishing) {
                        ActivityStackManager.getInstance()?.finishTopActivity()
                    }
                }
            }
            KueRouter.service<OnBottomNavigationSelected>("/main/service")!!
                .switchFragment("/module_withdraw/index")
        }

        // The claim label repeats the treasure image's handler, so tapping either one opens the
        // same box dialog.
        receiveYuanbaoText?.setOnClickListener {
            LogUtils.debug("VideoFragment", "宝箱点击")
            LogUtils.debug("REPT", "====宝箱点击")
            EventReporter.reportEvent("bx_c")
            boxInfo?.let {
                LogUtils.debug("VideoFragment", "弹出")
                YuanbaoDialog.create().apply {
                    index = 0
                    isCancelable = false
                    boxinfo = boxInfo!!
                    adCallback = {
                        viewModel.receiveBoxReward(0)
                    }
                }.let {
                    LogUtils.debug("VideoFragment", "弹出YuanbaoDialog")
                    DialogPoolManager.create("main").put(
                        DialogPool.PriorityDialog(
                            it,
                            "yuanbaoDialog",
                            activity.supportFragmentManager,1
                        )
                    )
                }

            } ?: LogUtils.debug("VideoFragment", "宝箱数据获取失败")
        }
        withdrawButton?.setOnClickListener {
            EventReporter.reportEvent("hb_c")
            // An interstitial ad runs first. The lambda runs afterwards and shows the rule dialog
            // with the cached money formatted to two decimals.
            NormalAdDialogUtils.instance.showChapingAdWithErrorHandlerForActivity(
                activity,
                rootView,
                "in_hbtx_chaping"
            ) {
                CheckInRuleDialog.newInstance().apply {
                    setIndex(0)
                    setCancelable(false)
                    setContent("您的余额不足，提现需要1000元\n当前已有${StringUtil.getTwoDigit(money)}元")
                    setContentGravity(Gravity.CENTER)
                }.show(activity.supportFragmentManager, "checkInRuleDialog")
            }

        }
    }

    private fun initViews() {
        // Inflating with attachToRoot = true puts the layout's views inside this ConstraintLayout,
        // so the findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.with_draw_and_bx, this, true)
        redPacketText = findViewById(R.id.tvRedpacket)
        redPacketTopImage = findViewById(R.id.ivRedpacketTop)
        withdrawButton = findViewById(R.id.btnWithdraw)
        yuanbaoAmountText = findViewById(R.id.tvYuanbaoAmount)
        yuanbaoImage = findViewById(R.id.ivYuanbao)
        yuanbaoButton = findViewById(R.id.btnYuanbao)
        treasureBgImage = findViewById(R.id.ivBaoxiangBg)
        treasureImage = findViewById(R.id.ivBaoxiang)
        receiveYuanbaoText = findViewById(R.id.tvGetYuanbao)
        // The gradient shader is applied once, when the views are built, based on the label's
        // current text size.
        receiveYuanbaoText?.setTextViewStyles()

    }


    private fun showRewardDialog(
        type: BaseRedPacketDialog.RewardType,
        isAll: Boolean, cirInfo: CircleInfo?
    ) {
        // A destroyed activity's fragment manager cannot host a dialog, so the method returns
        // early.
        if (activity.isDestroyed) {
            LogUtils.debug("REPT", "当前activity已被销毁")
            return
        }
        cirInfo?.let {
            // A full claim changes both balances, so both are refreshed and a dialog with two
            // amounts is queued. A single claim refreshes only coins.
            if (isAll) {
                RedpacketLiveData.refreshRedpacket()
                CoinInfoLiveData.refreshCoin()
                ReceivedRewardTwoDialog.newInstance().apply {
                    setAmounts(cirInfo.coin, cirInfo.red_packet)
                    setDismissCallback {
                        // Only task rewards request an extra ad when the dialog closes; AROUND
                        // rewards do not.
                        if (type == BaseRedPacketDialog.RewardType.TASK) {
                            NormalAdDialogUtils.instance.requestRateAd(
                                activity,
                                rootView,
                                "in_lqjl_chaping"
                            )
                        }
                    }
                }.let { reDialog ->
                    DialogPoolManager.create("main").put(DialogPool.PriorityDialog(
                        reDialog,
                        "rewardDialog",
                        activity.supportFragmentManager,
                        1
                    ).apply {
                        // The animation starts only when the pool actually shows the dialog, and
                        // it is given the header images that match the rewarded balances.
                        setDialogShowCallback {
                            reDialog.playAnim(redPacketTopImage, yuanbaoImage)
                        }
                    })
                }
            } else {
                CoinInfoLiveData.refreshCoin()
                ReceivedRewardOneDialog.newInstance().apply {
                    yuanbao = cirInfo.coin
                }.let { oneDialog ->
                    DialogPoolManager.create("main").put(DialogPool.PriorityDialog(
                        oneDialog,
                        "receivedYuanbaoDialog",
                        activity.supportFragmentManager,1
                    ).apply {
                        setDialogShowCallback {
                            oneDialog.playAnim(yuanbaoImage)
                        }
                    })
                }
            }
        } ?: LogUtils.debug("REPT", "showRewardDialog数据为空")
    }


    private fun showTaskDialog(type: BaseRedPacketDialog.RewardType, circleInfo: CircleInfo, block: (() -> Unit)? = null) {
        // Returns early while an earlier task dialog is still showing, so repeated bus events or
        // drag callbacks cannot stack copies.
        rewardTaskDialog?.let {
            if (it.isDialogShow()) {
                return
            }
        }
        LogUtils.debug("DragRedPacketManage", "showTaskDialog")
        // The video ad position depends on the reward type, while the interstitial position passed
        // below is the same for both types.
        val adPosition =
            if (type == BaseRedPacketDialog.RewardType.TASK) "in_lqjl_video" else "in_qbdy_video"
        RewardTaskDialog.getInstance(type).apply {
            mInfo = circleInfo
            // Confirming closes the dialog and clears the reference so the next request can open a
            // new one. A full claim requests the reward only after the video and interstitial ad
            // flow; a single claim requests it at once.
            confirmClick = { isAll ->
                dismissAllowingStateLoss()
                rewardTaskDialog = null
                LogUtils.debug("REPT", "RewardTaskDialog")
                if (isAll) {
                    NormalAdDialogUtils.instance.showVideoAndChapinAd(
                        activity,
                        rootView,
                        adPosition,
                        "in_qbdy_chaping",
                        {
                            requestReward(type, isAll, circleInfo.task_id,block)
                        })
                } else
                    requestReward(type, isAll, circleInfo.task_id,block)
            }
        }.let { mDialog ->
            rewardTaskDialog = mDialog
            // The reference is kept until confirm, so the guard above can check whether this
            // instance is still showing.
            mDialog.show(activity.supportFragmentManager, "taskDialog")
        }

    }

    private fun requestReward(
        type: BaseRedPacketDialog.RewardType,
        isAll: Boolean,
        taskid: Int = 0,
        block: (() -> Unit)? = null
    ) {
        // AROUND rewards come from the drag red packet and use the circle-reward endpoint. All
        // other types claim a task by its id.
        if (type == BaseRedPacketDialog.RewardType.AROUND) {
            LogUtils.debug("REPT", "BaseRedPacketDialog")
            viewModel.loadCirRewardAll(isAll) { cirInfo ->
                block?.invoke()
                LogUtils.debug("REPT", "cirReward")
                // A null result is only reported; no dialog opens and no balance is refreshed.
                if (cirInfo == null) {
                    if (isAll)
                        EventReporter.reportResult("zqqdy_fail")
                    else
                        EventReporter.reportResult("zqyb_fail")
                } else {
                    showRewardDialog(type, isAll, cirInfo)
                    if (isAll)
                        EventReporter.reportResult("zqqdy_succ")
                    else
                        EventReporter.reportResult("zqyb_succ")
                }
            }
        } else {
            LogUtils.debug("REPT", "receiveTaskRewards")
            viewModel.receiveTaskRewards(isAll, taskid) { cirInfo ->
                if (cirInfo == null) {
                    EventReporter.reportResult("zqyb_fail")
                } else {
                    //刷新任务列表
                    KueRouter.service<ITaskService>("/task/service")!!
                        .refresh(false)
                    showRewardDialog(type, isAll, cirInfo)
                    EventReporter.reportResult("zqyb_succ")
                }
            }
        }
    }


    /**
     * isyuanbao selects which balance to refresh and tells the dialog which currency it shows.
     * Both current callers use the default of true.
     */
    private fun showYuanbaoReward(amount: Int, isyuanbao: Boolean = true) {
        if(isyuanbao)
            CoinInfoLiveData.refreshCoin()
        else
            RedpacketLiveData.refreshRedpacket()
        ReceivedRewardOneDialog.newInstance().apply {
            yuanbao = amount
            isYuanbao = isyuanbao
        }.let {
            DialogPoolManager.create("main").put(DialogPool.PriorityDialog(
                it,
                "receivedYuanbaoDialog",
                activity.supportFragmentManager,1
            ).apply {
                setDialogShowCallback {
                    it.playAnim(yuanbaoImage)
                }
            })
        }
    }

    private fun TextView.setTextViewStyles() {
        val textSize = paint.textSize
        // The gradient runs vertically from y = 0 to y = textSize, going from the first color to
        // the second. CLAMP repeats the edge colors beyond that range.
        val gradient = LinearGradient(
            0f, 0f, 0f, textSize,
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFF287"),
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient
        invalidate()
    }

    fun start2() {
        // observeLiveData must run before getData so the observers are registered when the
        // refreshed balances and box info arrive.
        observeLiveData()
        getData()
        initClickListener()
        startRotateAnimation()
    }

    private fun getData() {
        CoinInfoLiveData.refreshCoin()
        RedpacketLiveData.refreshRedpacket()
        // The box info reply reaches the boxInfo observer, which stores it and starts the
        // cooldown.
        viewModel.loadBoxInfo()
    }

    fun release() {
        // Stops the cooldown timer and the spin animation; nothing here restarts them except
        // start2.
        countDownTimer?.cancel()
        rotateAnimator?.pause()
        rotateAnimator?.cancel()
    }

    fun pauseAnimation(){
        rotateAnimator?.pause()
    }
    fun resumeAnimation(){
        // Resumes only an animator that was paused, so calling this before start2 or after release
        // does nothing.
        if (rotateAnimator?.isPaused==true)
            rotateAnimator?.resume()
    }
    fun setActivityAndRootView(activity: FragmentActivity, rootView: ViewGroup){
        this.activity = activity
        this.rootView = rootView
    }

    /**
     * As a singleton object it holds no reference to this view. On each withdraw success it
     * reports the event, shows the amount in a toast and refreshes the red-packet balance.
     */
    private object WithdrawSuccessObserver : Observer<Int> {
        override fun onChanged(t: Int?) {
            EventReporter.reportEvent("hbtx_succ")
            ToastUtils.toast("${t}元现金提现已完成")
            RedpacketLiveData.refreshRedpacket()
        }

    }
}
