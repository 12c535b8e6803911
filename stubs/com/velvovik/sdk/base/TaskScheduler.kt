// Stand-in for CAS's TaskScheduler: main.post(delay) runs a task on the main thread later.
package com.velvovik.sdk.base

import android.os.Handler
import android.os.Looper

object TaskScheduler {
    val main = Scheduler(Handler(Looper.getMainLooper()))

    class Scheduler(private val handler: Handler) {
        fun post(delayMillis: Long, task: () -> Unit) {
            handler.postDelayed(task, delayMillis)
        }
    }
}
