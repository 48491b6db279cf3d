/*
 * A lazily created singleton. createWidget gives null when DPSdk has no factory.
 */
package content

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget

/** Makes the draw-video widgets. */
class DrawManager private constructor() {

    fun createWidget(params: DPWidgetDrawParams): IDPWidget? = DPSdk.factory()?.createDraw(params)

    companion object {
        private val manager by lazy { DrawManager() }

        fun instance() = manager
    }
}
