/*
 * Volley's network dispatcher with a property that stops it: assigning true calls quit, and
 * assigning false does nothing more.
 */
package org.brameza.defas.network

import com.android.volley.Network
import com.android.volley.Request
import com.android.volley.ResponseDelivery
import com.android.volley.toolbox.DiskBasedCache
import java.util.concurrent.PriorityBlockingQueue

class NetworkDispatcher(
    queue: PriorityBlockingQueue<Request<*>>,
    network: Network,
    cache: DiskBasedCache,
    delivery: ResponseDelivery
) : com.android.volley.NetworkDispatcher(queue, network, cache, delivery) {

    /** Set to true to stop the dispatcher once its current request ends. */
    var quitRequested = false
        set(value) {
            // The field is stored first, so a reader sees true even while the thread is still
            // finishing a request.
            field = value
            // Setting the property back to false later never restarts a quit thread.
            if (value) quit()
        }
}
