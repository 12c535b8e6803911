package app.ui

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

/** An AlertDialog builder whose options are set through [params] before [create]. */
class DialogBuilder(context: Context) {
    val params = Params()
    private val builder = AlertDialog.Builder(context)

    fun withView(view: View): DialogBuilder {
        builder.setView(view)
        return this
    }

    fun create(): AlertDialog = builder.setCancelable(params.cancelable).create()

    class Params {
        var cancelable = true
    }
}
