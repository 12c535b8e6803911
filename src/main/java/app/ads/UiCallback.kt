package app.ads

import android.os.Handler
import android.os.Looper

/**
 * Passes a result on to [handler] on the main thread. Kind 0 turns a loader's (ad, loaded) into
 * (loaded, ad); kind 1 passes both values as they are; kind 4 runs the () -> Unit [handler].
 */
class UiCallback(val handler: Any, val kind: Int) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        val deliver = Runnable {
            when (kind) {
                0 -> (handler as (Any?, Any?) -> Any?)(second, first)
                4 -> (handler as () -> Unit)()
                else -> (handler as (Any?, Any?) -> Any?)(first, second)
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) deliver.run()
        else Handler(Looper.getMainLooper()).post(deliver)
        return Unit
    }
}
