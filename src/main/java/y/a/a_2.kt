package y.a

import com.zm.common.util.LogUtils

/** The log of a tag. */
object a_2 {
    fun q(tag: String) = LogUtils.tag(tag)
}
