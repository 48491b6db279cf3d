/*
 * An ARouter provider. pushJumpRouterByUrl hands it the routes that end in "/index".
 */
package service

import com.alibaba.android.arouter.facade.template.IProvider

/** The main page's tabs: checks the tab with a route. */
interface OnBottomNavigationSelected : IProvider {
    fun switchFragment(path: String)
}
