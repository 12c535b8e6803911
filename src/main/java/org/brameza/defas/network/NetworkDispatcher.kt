package org.brameza.defas.network

import com.android.volley.Network
import com.android.volley.Request
import com.android.volley.ResponseDelivery
import com.android.volley.toolbox.DiskBasedCache
import java.util.concurrent.BlockingQueue
import java.util.concurrent.PriorityBlockingQueue

@Suppress("UNCHECKED_CAST")
class NetworkDispatcher(
    queue: PriorityBlockingQueue<Any?>,
    network: Network,
    cache: DiskBasedCache,
    delivery: ResponseDelivery
) : com.android.volley.NetworkDispatcher(queue as BlockingQueue<Request<*>>, network, cache, delivery) {

    /** Set to true to stop the dispatcher once its current request ends. */
    var quitRequested = false
        set(value) {
            field = value
            if (value) quit()
        }
}
