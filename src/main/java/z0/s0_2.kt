package z0

import cc.f_2
import zb.b_2

/**
 * The end of an app-open ad turn (a [b_2]): frees the controller for the next turn and tells
 * [onFinished] whether an ad was seen to the end.
 */
class s0_2(
    val kind: Int,
    val controller: f_2,
    val onFinished: (Any?) -> Any?,
    val activity: Any,
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        controller.c.set(false)
        return onFinished(result == b_2.DISMISSED)
    }
}
