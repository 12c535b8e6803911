// Stand-in for CAS's ViewUtils.
package util

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    fun detachFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
