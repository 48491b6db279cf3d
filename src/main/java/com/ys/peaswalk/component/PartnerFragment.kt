/*
 * Drives the partner screen: it sets up the dividend list and click handlers once, and loads data
 * each time `refresh()` runs. `getData` makes two view-model fetches. Their callbacks fill the
 * views and store `partnerInfo`, `levelname`, `levelpro` and `bonusBalance`, which the level and
 * activity dialogs later read. Because of that, the dialogs stay closed until a partner fetch has
 * completed. `inviteFriend` renders an off-screen card with a QR code into a bitmap and shares it.
 * Handlers such as `BalanceClickListener` get the fragment itself, so they can reach the internal
 * fields.
 */
package com.ys.peaswalk.component

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.ys.peaswalk.R
import com.ys.peaswalk.data.PartnerInfoEntity
import com.ys.peaswalk.databinding.FragmentPartnerBinding
import com.ys.peaswalk.viewmodule.PartnerViewModel
import com.zm.common.TabFragment
import com.zm.common.util.ScreenUtils
import com.zm.common.util.StringUtil
import com.zm.module.share.ShareUntil
import com.zm.module.task.component.DialogWebView

import util.DateUtil

import report.EventReporter

import service.ITaskFragment

import session.UserSession

import com.zm.common.util.LogUtils

/**
 * Registers the fragment with ARouter under this path, so it is looked up by path rather than
 * constructed by name.
 */
@Route(path = "/module_partner/index")
class PartnerFragment : TabFragment(), ITaskFragment {

    /**
     * Assigned in onCreateView. It is internal so that `BalanceResetAction` can rewrite
     * `tvBalance` through `clickListener.fragment`.
     */
    internal lateinit var mViewBinding: FragmentPartnerBinding
    private var partnerInfo: PartnerInfoEntity? = null
    /**
     * These defaults stay in effect while the level is 0, because the `when` in getData has no
     * else branch; a level outside 1..3 keeps whatever an earlier fetch set.
     */
    private var levelname: String = "未激活"
    private var levelpro: Int = 10
    /**
     * Each partner fetch copies `bonus_balance` here; `BalanceResetAction` sets it back to 0.0 and
     * redraws `tvBalance` from it.
     */
    internal var bonusBalance: Double = 0.0
    internal val viewModel by lazy { PartnerViewModel() }
    private val dividendAdapter by lazy { DividendAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToParent false because the fragment framework attaches the returned
        // root itself.
        mViewBinding = FragmentPartnerBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    /**
     * Runs before any data arrives: the list gets its adapter, and `initClicks` selects the invite
     * tab first.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initRecyclerView()
        initClicks()
    }

    /**
     * Two independent fetches, and each callback writes only its own views. The bonus callback
     * fills the dividend list; the partner callback fills everything else and stores the state the
     * dialogs use.
     */
    private fun getData() {
        viewModel.fetchBonusPrediction { bonusInfo ->
            dividendAdapter.setList(bonusInfo.list)
            mViewBinding.tvWeekDividend.text = "${bonusInfo.total}元"
            // `formatTime` gets only a pattern and nothing from `bonusInfo`.
            mViewBinding.tvLastUpdateTime.text = "上次数据更新时间：${DateUtil.formatTime("HH:mm")}"
        }
        viewModel.fetchPartnerInfo { partnerData ->
            partnerInfo = partnerData
            mViewBinding.tvFriendNumb.text = "${partnerData.friends_count}人"
            // Sets the level name and the friend target for the progress bar: 1 → 初级/50, 2 →
            // 中级/300, 3 → 高级/300. For example, level 1 with 20 friends shows "20/50", and the bar
            // has max 50 and progress 20.
            when (partnerData.level) {
                1 -> {
                    levelname = "初级";levelpro = 50
                }
                2 ->{
                    levelname = "中级";levelpro = 300
                }
                3 -> {
                    levelname = "高级"; levelpro = 300
                }
            }
            mViewBinding.tvLevelNumb.text = "$levelname"
            mViewBinding.tvWeekGetYuan.text = "${partnerData.this_week_bonus}元"
            mViewBinding.tvPro.text = "${partnerData.friends_count}/${levelpro}"
            mViewBinding.pbInvite.max = levelpro
            mViewBinding.pbInvite.progress = partnerData.friends_count
            bonusBalance = partnerData.bonus_balance
            mViewBinding.tvBalance.text = "${StringUtil.getTwoDigit(partnerData.bonus_balance)}元"
            // Active days shown are `continuation_active_days` plus two per friend; 5 days and 4
            // friends gives "13天".
            mViewBinding.tvDay.text = "${partnerData.continuation_active_days + partnerData.friends_count * 2}天"
            mViewBinding.tvMyFriendNumb.text = "${partnerData.friends_count}人"
            // At level 0 the 30-day track is shown. With the default target 10 and 4 friends the
            // message reads 还差6人. With 5 days and 4 friends the track shows "13/30" and 还差17天.
            if (partnerData.level==0){
                mViewBinding.tvProMsg.text = "还差${levelpro - partnerData.friends_count}人即可升级为初级合伙人\n预计每周可分约20元"
                mViewBinding.tvToadyPro.visibility = View.VISIBLE
                mViewBinding.pbToadyActive.visibility = View.VISIBLE
                mViewBinding.tvToadyActiveMsg.visibility = View.VISIBLE
                mViewBinding.tvToadyPro.text = "${partnerData.continuation_active_days + partnerData.friends_count * 2}/30"
                mViewBinding.pbToadyActive.progress =  partnerData.continuation_active_days + partnerData.friends_count * 2
                mViewBinding.tvToadyActiveMsg.text = "连续活跃30天，必成为初级合伙人，还差${30 - (partnerData.continuation_active_days + partnerData.friends_count * 2)}天"
            }else{
                // Above level 0 the message uses `levelname`, the current level's name, and the
                // 30-day track is hidden.
                mViewBinding.tvProMsg.text = "还差${levelpro - partnerData.friends_count}人即可升级为${levelname}合伙人\n预计每周可分约20元"
                mViewBinding.tvToadyPro.visibility = View.GONE
                mViewBinding.pbToadyActive.visibility = View.GONE
                mViewBinding.tvToadyActiveMsg.visibility = View.GONE
            }

            mViewBinding.tvTodayActiveNumb.text = "${partnerData.active_points}"
            // The threshold is inclusive: 99 gives 未达成 and 100 gives 达成.
            val state = if (partnerData.active_points < 100) "未达成" else "达成"
            // In each `getSpan` call the first argument is a substring of the second, the full
            // line shown.
            mViewBinding.tvActiveMsg1.text = StringUtil.getSpan(context, state, "今日活跃：$state")
            mViewBinding.tvActiveMsg2.text = StringUtil.getSpan(context, "100", "活跃：当日活跃达到100即算活跃")
            mViewBinding.tvActiveMsg3.text = StringUtil.getSpan(context, "${partnerData.active_points}", "当前活跃度：${partnerData.active_points}")
            mViewBinding.tvActiveMsg6.text = StringUtil.getSpan(context, "【全都要】", resources.getString(R.string.active_msg6))

            // Reports level, weekly bonus, balance, active days and active points on every
            // successful partner fetch, each passed as text.
            EventReporter.onEvent("hhr","hhrdj", "${partnerData.level}")
            EventReporter.onEvent("hhr","bzkdfz", partnerData.this_week_bonus)
            EventReporter.onEvent("hhr","wdye", "${partnerData.bonus_balance}")
            EventReporter.onEvent("hhr","hyts", "${partnerData.continuation_active_days}")
            EventReporter.onEvent("hhr","hyd", "${partnerData.active_points}")
        }
    }

    /**
     * `switchFragment(0)` runs before the listeners are set, so the invite group is visible until
     * a tab is tapped. Web pages open either through `router.push` or as a `DialogWebView` in
     * `childFragmentManager`.
     */
    private fun initClicks() {
        switchFragment(0)
        mViewBinding.ivInviteFriend.setOnClickListener { switchFragment(0) }
        mViewBinding.ivPersonActive.setOnClickListener { switchFragment(1) }
        mViewBinding.tvActiveDetail.setOnClickListener {
            EventReporter.onEvent("hhr","hdxq_c")
            router.push("/module_task/page",mapOf("url" to "http://h5.example/activeDetails"))
        }
        mViewBinding.tvLastDividend.setOnClickListener {
            EventReporter.onEvent("hhr","szfh_c")
            DialogWebView("http://h5.example/lastWeekMoney").show(childFragmentManager, "")
        }
        mViewBinding.tvMyFriend.setOnClickListener {
            router.push("/module_task/page",mapOf("url" to "http://h5.example/myFriends"))
        }
        mViewBinding.tvLevelRule.setOnClickListener {
            EventReporter.onEvent("hhr","wddjgz_c")
            DialogWebView("http://h5.example/rules").show(childFragmentManager, "")
        }
        mViewBinding.tvLevelNumb.setOnClickListener {
            showLevelDialog(LevelDialog.DialogType.LEVEL)
        }
        mViewBinding.tvWeekDividendTip.setOnClickListener {
            showLevelDialog(LevelDialog.DialogType.DIVIDEND)
        }
        mViewBinding.tvMyDividend.setOnClickListener {
            EventReporter.onEvent("hhr","fhjl_c")
            router.push("/module_task/page",mapOf("url" to "http://h5.example/myAbouns"))
        }
        mViewBinding.tvWithdrawRecord.setOnClickListener {
            EventReporter.onEvent("hhr","txjl_c")
            router.push("/module_task/page",mapOf("url" to "http://h5.example/recordDetails"))
        }
        mViewBinding.tvActiveDayTip.setOnClickListener {
            showActiveDialog(DialogActive.DialogType.ACTIVE_DAY)
        }
        mViewBinding.tvAllFriends.setOnClickListener {
            router.push("/module_task/page",mapOf("url" to "http://h5.example/myFriends"))
        }
        mViewBinding.tvActivePointTip.setOnClickListener {
            showActiveDialog(DialogActive.DialogType.ACTIVE_POINT)
        }
        // The listener receives this fragment, which lets it read and reset `bonusBalance` and
        // update `mViewBinding`.
        mViewBinding.btnWithdraw.setOnClickListener(BalanceClickListener(this))
        mViewBinding.btnInvite.setOnClickListener { inviteFriend() }
        mViewBinding.btnInviteFriend.setOnClickListener { inviteFriend() }
    }

    /**
     * Nested scrolling is off and the size is fixed, so the list is laid out inside the page's own
     * scrolling.
     */
    private fun initRecyclerView() {
        mViewBinding.rvDividend.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            setNestedScrollingEnabled(false)
            adapter = dividendAdapter
        }
    }

    internal fun inviteFriend() {
        EventReporter.onEvent("hhr","yqhy_c")
        // The callback value `it` is the text encoded in the QR code. If anything throws before
        // `bitmap` is assigned, `bitmap` stays null and only the failure event is sent.
        viewModel.fetchInviteUrl {
            val logo = BitmapFactory.decodeResource(
                resources,
                R.mipmap.icon_launcher
            )
            // When `userInfo` is null, the string template prints "邀请码：null" and the name view
            // gets null.
            val userInfo = UserSession.getInstance().getUserRepository().getCache().getUserInfo()
            var bitmap: Bitmap? = null
            try {
                // The layout is inflated with no parent and never attached, so it must be measured
                // and laid out by hand before it can be drawn.
                val container =
                    LayoutInflater.from(context).inflate(com.zm.libSettings.R.layout.layout_container, null)
                val contentRoot = container.findViewById<ConstraintLayout>(com.zm.libSettings.R.id.clRoot)
                val imageView = container.findViewById<ImageView>(com.zm.libSettings.R.id.ivQr)
                val tvCode = container.findViewById<TextView>(com.zm.libSettings.R.id.tvCode)
                val tvUserName = container.findViewById<TextView>(com.zm.libSettings.R.id.tvUserName)
                tvCode.text = "邀请码：${userInfo?.inviteCode}"
                tvUserName.text = userInfo?.user_name

                // The QR image is a square of 60dp in pixels; at a density of 3 that is 180 by
                // 180.
                val w = ScreenUtils.dpToPxInt(60f)
                val h = ScreenUtils.dpToPxInt(60f)
                var qr: Bitmap? = null
                // QR code with the scaled launcher icon drawn over its centre
                try {
                    // `logoS` is half the side of the logo square; for w = 180 it is 22, giving a
                    // 44-pixel square.
                    val logoS = w / 8
                    val hints: MutableMap<EncodeHintType, Any> =
                        HashMap()
                    hints[EncodeHintType.CHARACTER_SET] = "utf-8"
                    // Level H error correction keeps the code readable with its centre covered by
                    // the logo. Margin 0 makes the code fill the whole bitmap.
                    hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
                    hints[EncodeHintType.MARGIN] = 0
                    val matrix = QRCodeWriter().encode(
                        it,
                        BarcodeFormat.QR_CODE,
                        w,
                        h,
                        hints
                    )
                    val pixels = IntArray(w * h)
                    val halfW = matrix.width / 2
                    val halfH = matrix.height / 2
                    val m = Matrix()
                    // Scales the launcher icon to exactly 2·logoS on each side, so the offsets
                    // used below stay inside it.
                    val sx = (2 * logoS).toFloat() / logo.width
                    val sy = (2 * logoS).toFloat() / logo.height
                    m.setScale(sx, sy)
                    val scaleLogo =
                        Bitmap.createBitmap(
                            logo, 0, 0, logo.width,
                            logo.height, m, false
                        )
                    for (y in 0 until h) {
                        for (x in 0 until w) {
                            // The bounds are strict. For w = 180, halfW is 90 and logoS is 22, so
                            // x runs from 69 to 111 and reads logo column `x − 68`, which is
                            // 1..43. Every other pixel is black or white from the matrix.
                            if (x > halfW - logoS && x < halfW + logoS && y > halfH - logoS && y < halfH + logoS) {
                                pixels[y * w + x] = scaleLogo.getPixel(
                                    x - halfW + logoS,
                                    y - halfH + logoS
                                )
                            } else {
                                if (matrix.get(x, y)) {
                                    pixels[y * w + x] = Color.BLACK
                                } else {
                                    pixels[y * w + x] = Color.WHITE
                                }
                            }
                        }
                    }
                    // Uses a stride of w because the pixels were written row by row as `y·w + x`.
                    qr = Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888)
                } catch (e: WriterException) {
                    e.printStackTrace()
                }
                imageView.setImageBitmap(qr)
                // The width is forced to the screen width and the height is left unspecified, so
                // the card takes the height its content needs. The layout call that follows fixes
                // those bounds for `draw`.
                contentRoot.measure(
                    MeasureSpec.makeMeasureSpec(
                        ScreenUtils.getScreenWidth(),
                        MeasureSpec.EXACTLY
                    ),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                contentRoot.layout(0, 0, contentRoot.measuredWidth, contentRoot.measuredHeight)
                val viewBitmap = Bitmap.createBitmap(
                    contentRoot.measuredWidth,
                    contentRoot.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                bitmap = viewBitmap
                val canvas = Canvas(viewBitmap)
                // Turns on anti-aliasing and bitmap filtering for everything drawn onto this
                // canvas, including the scaled QR image.
                canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                contentRoot.draw(canvas)
            } catch (e: Exception) {
                LogUtils.tag("WXInvitation").e(e)
            }
            // Shares the image only when rendering reached the bitmap assignment, and reports
            // success or failure either way.
            if (bitmap != null) {
                EventReporter.onEvent("hhr","cgschb")
                ShareUntil.shareImage(bitmap)
            } else {
                EventReporter.onEvent("hhr","sbschb")
            }
        }
    }

    /**
     * Does nothing until a partner fetch has set `partnerInfo`, or while the fragment manager is
     * null. The dialog receives the stored data and the requested type.
     */
    private fun showActiveDialog(dialogtype: DialogActive.DialogType) {
        val data = partnerInfo
        if (data!=null){
            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                val dialog = DialogActive()
                dialog.apply {
                    parterInfo = data
                    this.dialogType = dialogtype
                }
                dialog.show(fragmentManager, "DialogActive")
            }
        }
    }

    /**
     * Passes the current `levelname`/`levelpro` along with the data. It also passes a
     * `LevelInviteCallback` built from the data, this fragment and the dialog type.
     */
    private fun showLevelDialog(dialogtype: LevelDialog.DialogType) {
        val data = partnerInfo
        if (data != null) {
            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                LevelDialog.newInstance().apply {
                    this.levelName = levelname
                    this.levelPro = levelpro
                    parterInfo = data
                    this.dialogType = dialogtype
                    this.inviteCallback = LevelInviteCallback(data, this@PartnerFragment, dialogtype)
                }.show(fragmentManager, "LevelDialog")
            }
        }
    }

    /**
     * Position 0 selects the invite tab; any other value selects the activity tab. Each branch
     * sets both icons and both groups, so exactly one group is visible.
     */
    private fun switchFragment(position: Int) {
        if (position == 0) {
            mViewBinding.ivInviteFriend.isSelected = true
            mViewBinding.ivPersonActive.isSelected = false
            mViewBinding.groupInviteFriend.visibility = View.VISIBLE
            mViewBinding.groupPersonActive.visibility = View.GONE
        } else {
            mViewBinding.ivInviteFriend.isSelected = false
            mViewBinding.ivPersonActive.isSelected = true
            mViewBinding.groupInviteFriend.visibility = View.GONE
            mViewBinding.groupPersonActive.visibility = View.VISIBLE
        }
    }

    /**
     * Always returns an empty page name.
     */
    override val pageName get() = ""

    /**
     * `refresh` is the only caller of `getData`, so data loads only when the host calls it; it
     * logs on every call.
     */
    override fun refresh() {
        Log.d("RefreshTag", "每次点击刷新一次")
        getData()
    }
}
