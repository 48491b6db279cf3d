/*
 * Ties the activity lifecycle to KueRouter and the fragment back stack. Back and key events go
 * first to the router's current fragment, whose answer decides whether the router steps back. When
 * the back stack shrinks, the current fragment and its child current fragment are told. Activity
 * results are pushed into OnActivityResultLiveData, incoming intents go to ReaSDK.handleIntent,
 * and FragmentManagerHelper.noteStateNotSaved is called after state saving or stopping. The
 * companion's activity and context and the router's context are set in both onCreate and onResume,
 * so they point at the most recently created or resumed activity.
 */
package com.zm.common

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManagerHelper
import com.android.sdk.realization.ReaSDK
import com.zm.common.livedata.ActivityResult
import com.zm.common.livedata.OnActivityResultLiveData
import com.zm.common.router.KueRouter
import com.zm.common.util.LogUtils
import java.lang.reflect.Field
import java.lang.reflect.Method

open class BaseActivity : com.android.sdk.lib.common.BaseActivity() {
    val mRouter: KueRouter = KueRouter
    private lateinit var fragmentMgr: Any
    private var noteStateNotSavedMethod: Method? = null
    private val activityClassName =
        arrayOf("Activity", "FragmentActivity")

    /**
     * Starts at the object's runtime class and walks up its superclasses, stopping before Any, and
     * returns the first declared method matching the name and parameter types, private ones
     * included. The lookup failure at each level is ignored, and null means no class declared it.
     */
    private fun getDeclaredMethod(
        `object`: Any,
        methodName: String, vararg parameterTypes: Class<*>
    ): Method? {
        var method: Method? = null
        var clazz: Class<*> = `object`.javaClass
        while (clazz != Any::class.java) {
            try {
                method = clazz.getDeclaredMethod(methodName, *parameterTypes)
                return method
            } catch (e: Exception) {
            }
            clazz = clazz.superclass
        }
        return null
    }

    @Deprecated("change to call FragmentManagerHelper.noteStateNotSaved", ReplaceWith("FragmentManagerHelper.noteStateNotSaved(this.getSupportFragmentManager())"))
    private fun invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < 11) {
            return
        }
        try {
            if (noteStateNotSavedMethod != null && this.fragmentMgr != null) {
                noteStateNotSavedMethod!!.invoke(this.fragmentMgr)
                return
            }

            //通过反射找到Activity或者FragmentActivity对应的Class
            var cls: Class<*> = this.javaClass
            do {
                cls = cls.superclass
            } while (!activityClassName[0].equals(cls.simpleName) && !activityClassName[1].equals(cls.simpleName))

            //获得Activity中的mFragments属性，然后获得并执行该属性中的noteStateNotSaved方法
            val fragmentsField = prepareField(cls, "mFragments")
            if (fragmentsField != null) {
                fragmentMgr = fragmentsField[this]
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr!!, "noteStateNotSaved")
                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod!!.invoke(this.fragmentMgr)
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * A null class becomes a NoSuchFieldException, and getDeclaredField throws the same when the
     * field is missing; the field is then made accessible so private fields can be read.
     */
    @Throws(NoSuchFieldException::class)
    private fun prepareField(c: Class<*>?, fieldName: String): Field? {
        if (c == null) throw NoSuchFieldException()
        val pf = c.getDeclaredField(fieldName)
        pf.isAccessible = true
        return pf
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is published whatever its request code, so observers must filter by
        // requestCode themselves.
        OnActivityResultLiveData.setValue(
            ActivityResult(requestCode, resultCode, data)
        )
    }
    private var backStackEntryCount = 0
    override fun onBackPressed() {
        // With no current fragment the result is null, and the activity handles the back press.
        var isBack = mRouter.currentFragment?.onBackPressed()
        // When the fragment did not consume the event, the router steps back first and then the
        // activity's default handling runs.
        if (isBack != true) {
            //Fragment内部不处理事件则执行上一个Fragment
            mRouter.back()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ImmersiveModeUtil.requestFullScreen(this)
        super.onCreate(savedInstanceState)
        activity = this
        context = this
        mRouter.context = this
        var intent = intent
        if (intent != null) {
            ReaSDK.handleIntent(intent)
        }

        supportFragmentManager.addOnBackStackChangedListener(object :
            FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                val count = supportFragmentManager.backStackEntryCount
                // Only a shrinking stack (a pop) notifies fragments: going from 3 entries to 2
                // calls onBackStackChanged, while going from 2 to 3 does not. The count is stored
                // afterwards either way, so the next change is compared with this one.
                if (count < backStackEntryCount) {
                    val currentFragment = mRouter.currentFragment
                    currentFragment?.onBackStackChanged()
                    val childCurrentFragment = mRouter.getChildCurrentFragment(currentFragment)
                    childCurrentFragment?.onBackStackChanged()
                }
                backStackEntryCount = supportFragmentManager.backStackEntryCount
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var isBack = mRouter.currentFragment?.onKeyDown(keyCode, event)
        // Unlike in onBackPressed, a true answer from the fragment here makes the router step back
        // and consumes the key; any other answer leaves the key to the activity.
        if (isBack == true) {
            mRouter.back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see this one rather than the
        // launch intent.
        setIntent(intent)
        if (intent != null) {
            ReaSDK.handleIntent(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtils.tag("1BaseActivity").i("onPause")
    }

    override fun onResume() {
        super.onResume()
        activity = this
        context = this
        mRouter.context = this
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Runs after fragments have resumed, which is when the router carries out the work it has
        // queued.
        mRouter.executeAllPending()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.tag("1BaseActivity").i("onSaveInstanceState")
        // Called after super, so it runs once the fragment state has been written into outState.
        FragmentManagerHelper.noteStateNotSaved(supportFragmentManager)
    }

    override fun onStop() {
        super.onStop()
        LogUtils.tag("1BaseActivity").i("onStop")
        FragmentManagerHelper.noteStateNotSaved(supportFragmentManager)
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        FragmentManagerHelper.noteStateNotSaved(supportFragmentManager)
    }

    companion object {
        var activity: BaseActivity by Weak<BaseActivity>()

        var context: BaseActivity? by WeakRef<BaseActivity>()
    }
}
