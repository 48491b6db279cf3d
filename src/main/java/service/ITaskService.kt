/*
 * As an ARouter IProvider, it is created by the router, which calls its init once.
 */
package service

import com.alibaba.android.arouter.facade.template.IProvider

/** Reloads the task page. */
interface ITaskService : IProvider {
    fun refresh(showLoading: Boolean)
}
