/*
 * Keeps weak references to every activity created after registration, in creation order, by
 * listening to the application's activity lifecycle, so that other code can finish the newest
 * activity that isn't already finishing. register must run with the app before getInstance returns
 * anything; until then it gives null. An entry leaves the list when its activity is destroyed, and
 * collected entries are swept out at the same time.
 */
package activitystack

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.lang.ref.WeakReference

/** The app's activities, newest last. */
class ActivityStackManager private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<WeakReference<Activity>>()

    /** Finishes the activity on top. */
    fun finishTopActivity() {
        // Searches from the newest entry back, skipping collected and finishing activities; an
        // empty list or no live match does nothing.
        activities.lastOrNull { it.get()?.isFinishing == false }?.get()?.finish()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(WeakReference(activity))
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Also drops every entry whose activity has been collected, so stale references don't pile
        // up.
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private var manager: ActivityStackManager? = null

        /** The manager, once the app has registered it. */
        fun getInstance(): ActivityStackManager? = manager

        fun register(app: Application) {
            // The app calls this manager only for activities created after this point, so earlier
            // ones are never listed.
            manager = ActivityStackManager().also { app.registerActivityLifecycleCallbacks(it) }
        }
    }
}
