/*
 * Sits in androidx's fragment package so app code can call FragmentManager's package-private
 * noteStateNotSaved.
 */
package androidx.fragment.app

/** Reaches FragmentManager's package-private state flag from outside androidx. */
object FragmentManagerHelper {

    /** Marks the manager's state as not saved, so later commits are not refused for state loss. */
    @JvmStatic
    fun noteStateNotSaved(manager: FragmentManager) {
        manager.noteStateNotSaved()
    }
}
