package g6

import android.view.View
import com.google.android.material.snackbar.Snackbar
import messages.MessagesHelper

/** A short message at the bottom of [snackbar]'s view. */
class h(val snackbar: Snackbar) {
    fun g() = snackbar.show()

    companion object {
        fun f(view: View, text: CharSequence) = h(MessagesHelper.make(view, text))
    }
}
