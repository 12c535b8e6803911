// Stand-in for the CAS mediation manager interface (c4.i): c the loaded app-open ad, f the show
// relay and f(activity) the show, b(app, callback) the app-open load.
package c4

import android.app.Activity
import android.app.Application
import app.ads.AdEventRelay

interface i {
    val c: Any?
    var f: AdEventRelay?
    fun f(activity: Activity)
    fun b(app: Application, callback: (Boolean) -> Unit)
}
