/*
 * Each call builds a new WeChat API object on the application context and registers the app id
 * with it before returning it.
 */
package helpers

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zm.common.BaseApplication

/** The WeChat client, for the login. */
object WxPayHelper {
    /** The app's id with WeChat's open platform. */
    const val APP_ID = "wx_app_id"

    fun getWxApi(): IWXAPI = WXAPIFactory.createWXAPI(BaseApplication.app, APP_ID, false).apply { registerApp(APP_ID) }
}
