/*
 * Hosts the bottom navigation of the app's main screen and swaps its child pages by hiding and
 * showing them. The view model's tab list builds one radio button and one child fragment per tab.
 * The button id, the index into mFragments and the key in menuIds are the same number, and
 * setFragmentPosition relies on that. Push jumps arrive three ways: the activity's "push" extra
 * and the sticky "PUSHGO" event, both handled in pushGO, and the saved link handled by
 * delayRouterPushTask on each resume. The fragment also keeps the task tab badge count, asks for
 * the phone state permission no more often than a stored interval allows, and needs two back
 * presses within five seconds to leave.
 */
package com.ys.peaswalk.component

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.MyApplication

import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.bugly.beta.Beta
import com.ys.peaswalk.R
import com.ys.peaswalk.data.NavTabEntity
import com.ys.peaswalk.databinding.FragmentMainBinding
import com.ys.peaswalk.viewmodule.MainViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.ImmersiveModeUtil
import com.zm.common.Kue
import com.zm.common.livedata.HotStartLiveData
import com.zm.common.router.KueRouter
import com.zm.common.ui.widget.BadgeRadioButton
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.LogUtils
import com.zm.common.util.ZMThreadUtils
import com.zm.module.task.component.TaskFragment

import configs.APP_MAIN
import configs.Constants
import configs.getSp
import configs.pushJumpRouterByUrl

import data.TaskEntity

import datareport.ReportUtils

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import lib.wallpaper.core.helper.WallpaperHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import report.EventReporter

import service.ITaskFragment
import service.OnBottomNavigationSelected

import utils.NormalAdDialogUtils
import utils.RingUtils

@Route(path = "/app/index")
class MainFragment : BaseFragment() {

    /**
     * Set in onCreateView. Members that use it are only safe once the view exists, and onDestroy
     * touches it too.
     */
    internal lateinit var mViewBinding: FragmentMainBinding
    /**
     * Stays null until the tab list arrives and a "/module_task/index" tab is built.
     */
    var badgeRadioButton: BadgeRadioButton? = null //底部任务

    /**
     * Holds the count so that a badge button created after the tasks loaded can still show it.
     */
    var taskNumb: Int = 0

    private val viewModel: MainViewModel by lazy {
        ViewModelProviders.of(this).get(MainViewModel::class.java)
    }
    //申请权限
    private val REQUEST_CODE_LOCATION = 200
    /**
     * Time of the last back press that showed the exit toast. 0 means the first press always shows
     * the toast.
     */
    private var lastBackPressed: Long = 0L
    /**
     * -1 means no tab has been shown yet, so the first call to setFragmentPosition hides no
     * previous page.
     */
    private var lastIndex: Int = -1
    /**
     * Position i holds the page for radio button id i. Tabs with no routed page get a blank
     * Fragment, so the positions stay lined up.
     */
    var mFragments: MutableList<Fragment> = mutableListOf()
    /**
     * The lookups below walk this map in insertion order and count positions, so the keys must be
     * added as 0, 1, 2 and so on.
     */
    var menuIds: MutableMap<Int, String> = mutableMapOf()
    val TAG: String = "MainFragment"
    var name: String = ""
    /**
     * Set by the sticky observer on the QID change event.
     */
    private var QIDIsChanged = AtomicBoolean(false)

    private val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE)
    /**
     * Rebuilt on every check with the permissions that are still denied.
     */
    var mPermissionList: MutableList<String> = ArrayList()

    /**
     * 权限请求码
     */
    private val mRequestCode = 200

    /**
     * Runs on first show and on each hot start. Only the phone state permission is in the list,
     * and the request itself is rate limited in requestPhoneStatePermission.
     */
    private fun checkAndRequestPermission() {
        //清空没有通过的权限
        mPermissionList.clear()
        for (permission in permissions) {
            activity?.also { it ->
                if (ContextCompat.checkSelfPermission(it, permission) != PackageManager.PERMISSION_GRANTED) {
                    LogUtils.tag("Tag265")
                            .d("checkSelfPermission permission=$permission")
                    mPermissionList.add(permission)
                } else {
                    if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                        LogUtils.tag("Tag265")
                                .d("checkSelfPermission同意权限 permission=$permission")
                    }
                }
            }

        }
        // 申请权限。判断授权列表长度
        if (mPermissionList.isNotEmpty()) {
            requestPhoneStatePermission()
            LogUtils.tag("Tag265").d("requestPermissions permissions=$mPermissionList")
        }
    }

    /**
     * Runs off the main thread. delayRouterPushTask switches to the main thread itself before it
     * touches views.
     */
    private fun delayRouterPush() {
        GlobalScope.launch {
            delayRouterPushTask(this@MainFragment)
        }
    }

    //获取用户活跃天数
    private var activeDay: Int = 1
    /**
     * Stores the user's active day count when the view model's callback delivers it. The count
     * stays 1 until then.
     */
    private fun getDatas() {
        viewModel.loadUserActiveDay {
            activeDay = it.activeDay
        }

    }

    /**
     * 预加载一次需要加载的fragment，防止第一次点击的时候卡顿
     */
    internal fun preLoadFragment(position: Int) {

        // The preloaded fragment is added hidden; setFragmentPosition shows it when it is chosen.
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // Called right after the fragment is appended to mFragments, so the position is always in
        // range at that point.
        val fragment = mFragments[position]

        if (!fragment.isAdded) {
            // Commits a separate remove transaction first. The add below then puts the fragment
            // into flMain and hides it, so the current tab stays visible.
            val ft = childFragmentManager.beginTransaction()
            ft.remove(fragment)
            ft.commit()
            fragmentTransaction.add(R.id.flMain, fragment).hide(fragment)
        }

        // Does not throw if the state has already been saved.
        fragmentTransaction.commitAllowingStateLoss()
        // Added now, so that choosing it at once shows it rather than adding it a second time.
        childFragmentManager.executePendingTransactions()
    }

    /**
     * @fun 请求READ_PHONE_STATE权限
     */
    private fun requestPhoneStatePermission() {
        // The permission is taken out of the pending list whether or not a request is made.
        if (mPermissionList.contains(Manifest.permission.READ_PHONE_STATE)) {
            mPermissionList.remove(Manifest.permission.READ_PHONE_STATE)
            val current = System.currentTimeMillis()
            // Requests only when more than PERMISSION_TIME_LOPPER ms have passed since the last
            // stored request. The time is stored before the request, so a denial also starts a new
            // wait.
            if (current - Constants.PERMISSION_PHONE_STATE_TIME > Constants.PERMISSION_TIME_LOPPER) {
                LogUtils.tag("Tag265").d("超过时间请求设备权限")
                Constants.PERMISSION_PHONE_STATE_TIME = System.currentTimeMillis()
                requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), mRequestCode)
            } else {
                LogUtils.tag("Tag265").d("未超过时间禁止请求设备权限")
            }
        } else {
            LogUtils.tag("Tag265").d("NO READ_PHONE_STATE")
        }
    }

    /**
     * @fun 请求READ_PHONE_STATE权限 回执
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is only logged. Nothing here depends on whether the permission was granted.
        if (requestCode == mRequestCode) {
            for (p in permissions) {
                LogUtils.tag("Tag265")
                        .d("onRequestPermissionsResult permission=$p")
            }
        }

    }

    /**
     * 切换fragment
     */
    internal fun setFragmentPosition(position: Int) {
        try {
            // Picking the tab that is already shown does nothing: no ring, no report and no ad.
            if (lastIndex == position) return
            RingUtils.startBtnRing()
            val fragment = this.mFragments[position]
            // The top group shows only on video and task pages, and IS_TASK_PAGE records whether
            // the task page is the one in front.
            if (fragment is BaseVideoFragment || fragment is TaskFragment) {
                mViewBinding.groupTop.visibility = View.VISIBLE
                Constants.IS_TASK_PAGE = fragment is TaskFragment
                // The first matching branch wins. A KsVideoFragment reports its own type, a
                // VideoFragment reports 2, and other video or task pages report with no type.
                when {
                    fragment is KsVideoFragment -> {
                        EventReporter.report("bx_s", fragment.type)
                        EventReporter.report("hb_s", fragment.type)
                    }
                    fragment is VideoFragment -> {
                        EventReporter.report("bx_s", 2)
                        EventReporter.report("hb_s", 2)
                    }
                    else -> {
                        EventReporter.report("bx_s")
                        EventReporter.report("hb_s")
                    }
                }
            } else {
                mViewBinding.groupTop.visibility = View.INVISIBLE
                Constants.IS_TASK_PAGE = false
            }

            val fragmentTransaction = childFragmentManager.beginTransaction()
            val fragmentChild = this.mFragments[position]

            //获取之前的fragment
            val lastChild = if (lastIndex >= 0) mFragments[lastIndex] else null
            // Hides every other page that is already added, as well as the previous one, so only
            // one child is visible after the commit.
            mFragments.filter { it != fragmentChild && it.isAdded }.forEach {
                fragmentTransaction.hide(it)
            }
            lastIndex = position
            if (lastChild != null) {
                fragmentTransaction.hide(lastChild)
            }
            // A page that has not been added yet is added here, with the same remove-then-add
            // steps as preLoadFragment.
            if (!fragmentChild.isAdded) {
                val ft = childFragmentManager.beginTransaction()
                ft.remove(fragmentChild)
                ft.commitAllowingStateLoss()
                fragmentTransaction.add(R.id.flMain, fragmentChild)
            }

            fragmentTransaction.show(fragmentChild)
            fragmentTransaction.commitAllowingStateLoss()
            //刷新fragment
            if (fragmentChild is ITaskFragment) {
                fragmentChild.refresh()
            }
            //显示广告
            NormalAdDialogUtils.showVideoHomeTabChapinAd(this, mViewBinding.clRoot, "in_tab_chaping")
        } catch (e: IndexOutOfBoundsException) {
            Log.e(TAG, e.toString() + "")
        }

    }

    /**
     * Paints the text with a vertical gradient from white at the top to yellow at one text size
     * down. Clamp keeps yellow below that point.
     */
    private fun setTextViewStyles(textView: TextView) {
        textView.paint.shader = LinearGradient(0f, 0f, 0f, textView.paint.textSize,
                Color.parseColor("#FFFFFF"), Color.parseColor("#FFF287"), Shader.TileMode.CLAMP)
        textView.invalidate()
    }


    private fun setWallPaper() {
        activity?.let { activity ->

            val enableSetWallPager = WallpaperHelper.wallpaperState(activity)
            // The "shown" flag is written before the wallpaper check, so this runs at most once
            // per install, even when no prompt is shown.
            if (!getSp(Kue.kue).getBoolean("wallpaper_showed", false)) {
                val preferences = getSp(Kue.kue).edit()
                preferences.putBoolean("wallpaper_showed", true)
                preferences.apply()
                if (enableSetWallPager.isNullOrEmpty() || !WallpaperHelper.isWallpaperSet(activity)) {
                    WallpaperHelper(BaseActivity.context).show()
                }
            }
        }
    }

    /**
     * 根据path 获取 fragment
     */
    internal fun getBottomNavigationFragment(path: String): Fragment? {
        //这里应该提示错误
        if (mFragments.isEmpty()) return null
        var fragment: Fragment = mFragments[0]
        var index = 0
        for ((key, value) in menuIds) {
            if (value == path) {
                fragment = mFragments[index]
                break
            }
            index++
        }
        return fragment
    }

    /**
     * 根据path 切到到某个tab 默认返回第一个tab
     */
    internal fun switchFragment(path: String): Fragment? {
        //这里应该提示错误
        if (mFragments.isEmpty()) return null
        var fragment: Fragment = mFragments[0]
        var index = 0
        for ((key, value) in menuIds) {
            if (value == path) {
                // Brings the main screen back to the front first if another page is currently
                // showing.
                if (KueRouter.currentFragment != this) {
                    KueRouter.forward(APP_MAIN)
                }
                mViewBinding.radioGroup.check(index)
                fragment = mFragments[index]
            }
            index++
        }

        return fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The "main" dialog pool lives until onDestroy destroys it under the same name.
        val dialogPool = DialogPoolManager.create("main")
        dialogPool.start()

    }


    /**
     * A KsVideoFragment in front gets the first chance to consume the key. After that, a second
     * press within 5000 ms sends the user to the home screen, and any other press shows a toast.
     * The method returns true on every path.
     */
    override fun onBackPressed(): Boolean {
        val fragment = KueRouter.getChildCurrentFragment(KueRouter.currentFragment)
        if (fragment is KsVideoFragment) {
            if (fragment.onBackPressed()) {
                LogUtils.debug("VideoFragment", "====焦点交由子fragment处理")
                return true
            }
        }
        //截获后退键
        val timeSpan = System.currentTimeMillis() - lastBackPressed
        if (timeSpan < 5000) {
            super.onBackPressed()
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } else {

            val toast = Toast.makeText(
                    context,
                    "再按一次退出程序",
                    Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.BOTTOM, 0, 300)
            toast.show()
            lastBackPressed = System.currentTimeMillis()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Posted to the main thread, so the status bar setup runs after onCreate returns. It is
        // skipped if the fragment is no longer attached by then.
        GlobalScope.launch(Dispatchers.Main) {
            if (activity != null) {
                ImmersiveModeUtil.quitFullScreen(activity!!)
                ImmersiveModeUtil.setStatusBarTransparent(activity!!)
                ImmersiveModeUtil.setStatusBarDarkMode(activity!!, true)

            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        mViewBinding = FragmentMainBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        DialogPoolManager.destroy("main")
        mViewBinding.withDrawAndBxView.release()
    }

    /**
     * Runs once on first show. The observers are registered before loadNavTabs and loadTasks are
     * called, so the first results are not missed.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        //安装时间 - 现在时间 < SYH_TIME_LOOPER  设置全局变量保存
        val currentTimeMillis = System.currentTimeMillis()
        val time = currentTimeMillis - Constants.FIRST_INSTALL_TIME
        // Marks the home screen as still inside the window after install when less than
        // SYH_TIME_LOOPER ms have passed since FIRST_INSTALL_TIME.
        if (time < Constants.SYH_TIME_LOOPER) {
            Constants.IS_SYH_AD_TIME_IN_HOME = true
            //上报剩余时间
            ReportUtils.reportInstallInHomeTime()
        }

        activity?.let {
            mViewBinding.withDrawAndBxView.setActivityAndRootView(it, mViewBinding.clRoot)

            mViewBinding.withDrawAndBxView.start2()

        }

        Beta.checkUpgrade(false, false)
        // Sticky, so a change posted before this fragment started observing is delivered as soon
        // as it registers.
        LiveEventBus.get("key_myapplication_qid_change", Boolean::class.java).observeSticky(this, Observer {
            LogUtils.tag("qidChange").i("MainFragment qid changed  OperateManager.loadConfig()")
            QIDIsChanged.set(true)
        })
        checkAndRequestPermission()

        LogUtils.debug("Tag265", "onFragmentFirstVisible")
        //设置壁纸
        setWallPaper()
        //冷启动 应用启动上报
        if (MyApplication.isMainProcess()) {
            // The online and cold start reports run on a background thread 3000 ms later, and only
            // in the main process.
            ZMThreadUtils.runDelayInSubThread(3000) {
                LogUtils.tag("report online").d("MainFragment 冷启动 onLine 上报 ")
                ReportUtils.reportOnline()
                //冷启动
                MyApplication.reportColdStart()
            }
        }

        if (activity != null) {
            //给状态栏添加默认颜色，而不是透明
            val window = BaseActivity.activity.window
            val decorView = window.decorView
            val white = ContextCompat.getColor(activity!!, R.color.light_white)
            decorView.background = ColorDrawable(white)
            //设置全屏模式

            ImmersiveModeUtil.quitFullScreen(activity!!)
            ImmersiveModeUtil.setStatusBarTransparent(activity!!)
            ImmersiveModeUtil.setStatusBarDarkMode(activity!!, true)

        }
        //监听热启动
        HotStartLiveData.observe(this, Observer {
            LogUtils.debug("Tag265", "热启动申请权限")
            checkAndRequestPermission()
        })


        //初始化底部bar
        viewModel.navTabs.observe(this, Observer<List<NavTabEntity>?> {

            // The page list is rebuilt on each emission of the tab list.
            mFragments.clear()
            it?.forEachIndexed { index, tabEntity ->
                val params = router.getMapByUri(
                        tabEntity.path)
                // The routing path is the part before "?". For example, "/module_task/index?x=1"
                // gives "/module_task/index", while the parameters come from the full string.
                val path = tabEntity.path.split("?")[0]
                LogUtils.debug("MainFragment", "===$path===$params==${tabEntity.path}")

                // 任务单独处理
                if (path == "/module_task/index") {
                    // The task tab uses a badge button so that the pending task count can be shown
                    // on it.
                    val button = BadgeRadioButton(activity)
                    button.text = tabEntity.name
                    // The button id is the tab's index, and the change listener passes it to
                    // setFragmentPosition as the position.
                    button.id = index
                    button.gravity = Gravity.CENTER
                    button.textSize = 14f
                    button.setTextColor(ContextCompat.getColorStateList(activity!!, R.color.navigation_color))
                    button.buttonDrawable = null
                    button.paint.isFakeBoldText = true
                    val params1 = RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    button.layoutParams = params1
                    button.setOnClickListener {
                        mViewBinding.radioGroup.check(index)
                    }

                    mViewBinding.radioGroup.addView(button)
                    badgeRadioButton = button
                    // Shows a count that may have arrived before this button existed.
                    badgeRadioButton?.setmNum(taskNumb)
                } else {
                    val button = AppCompatRadioButton(activity)
                    button.text = tabEntity.name
                    button.id = index
                    button.gravity = Gravity.CENTER
                    button.textSize = 14f
                    button.setTextColor(ContextCompat.getColorStateList(activity!!, R.color.navigation_color))
                    button.buttonDrawable = null
                    button.paint.isFakeBoldText = true
                    val params1 = RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    button.layoutParams = params1

                    mViewBinding.radioGroup.addView(button)
                }

                val fragment = router.getFragment(
                        path,
                        params)
                if (fragment != null) {
                    LogUtils.debug("RgTag", "getFragment===$path===$params")
                    menuIds[index] = path
                    mFragments.add(fragment)
                    // Task pages are added hidden now, so the first switch to them does not have
                    // to create them.
                    if (fragment is ITaskFragment) {
                        //预加载任务
                        preLoadFragment(index)
                    }
                } else {
                    // A tab with no page keeps its place, so later ids still match positions.
                    menuIds[index] = path
                    mFragments.add(Fragment())
                }
            }
            // Registered after all buttons exist. check(0) then shows the first tab before pushGO
            // handles any pending jump.
            mViewBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
                setFragmentPosition(checkedId)
            }
            mViewBinding.radioGroup.check(0)
            pushGO()
        })
        viewModel.loadNavTabs()
        //获取任务，设置badge
        viewModel.tasks.observe(this, Observer<List<TaskEntity>?> {
            taskNumb = 0
            it?.forEach {
                if (it.button_status == 1) {
                    taskNumb++
                }
            }
            badgeRadioButton?.setmNum(taskNumb)

        })

        viewModel.loadTasks()
        getDatas()
    }

    /**
     * Every resume gives a saved notification link its chance to be opened. The task clears the
     * link once it is handled.
     */
    override fun onResume() {
        super.onResume()
        //处理推送的跳转
        delayRouterPush()

        mViewBinding.withDrawAndBxView.resumeAnimation()
    }

    override fun onPause() {
        super.onPause()
        mViewBinding.withDrawAndBxView.pauseAnimation()
    }

    /**
     * Stores the count as well, so the badge created on the next tab build still shows it.
     */
    fun setRedPoint(redPointCount: Int) {

        this.taskNumb = redPointCount
        badgeRadioButton?.setmNum(redPointCount)
    }

    /**
     * Called after each tab build. A "push" extra on the launch intent is opened once and then
     * removed, and the intent key globals are reset.
     */
    fun pushGO() {
        GlobalScope.launch(Dispatchers.Main) {
            val intent = activity?.intent
            val path = intent?.getStringExtra("push")
            LogUtils.tag("KueRouter").d("main PUSHGO = " + path)

            //判断path 如果切到首页
            if (!path.isNullOrEmpty()) {
                // A push jump first brings the main screen back to the front if another page is in
                // front.
                if (KueRouter.currentFragment != this@MainFragment) {
                    router.forward(APP_MAIN)
                }
                val selected = KueRouter.service("/main/service") as? OnBottomNavigationSelected
                LogUtils.debug("RgTag", "main PUSHGO = " + path)
                if (selected != null) {
                    pushJumpRouterByUrl(selected, path)
                }
                activity?.intent?.removeExtra("push")
                //重置
                Constants.intentKey = "none"
                Constants.intentValue = ""
            }
            // After 1000 ms, subscribes to the sticky "login" event with an observer that does
            // nothing.
            delay(1000)
            LiveEventBus.get("login", Boolean::class.java).observeSticky(this@MainFragment, Observer<Boolean> { })
        }

        // Sticky, so the latest "PUSHGO" intent posted is delivered as soon as this registers, and
        // again whenever a new one is posted.
        LiveEventBus.get("PUSHGO", Intent::class.java).observeSticky(this, Observer {

            val path = it.getStringExtra("push")
            LogUtils.tag("RgTag").d("MainFragment observeSticky SP.PUSHGO = " + path)

            //判断path 如果切到首页
            if (!path.isNullOrEmpty()) {
                KueRouter.service("/main/service")?.let {
                    if (it is OnBottomNavigationSelected) {
                        pushJumpRouterByUrl(it, path)
                    }
                }
                activity?.intent?.removeExtra("push")
                //重置
                Constants.intentKey = "none"
                Constants.intentValue = ""
            }
        })
    }
}
