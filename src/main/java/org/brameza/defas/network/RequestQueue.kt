package org.brameza.defas.network

import android.os.Handler
import android.os.Looper
import com.android.volley.ExecutorDelivery
import com.android.volley.Network
import com.android.volley.Request
import com.android.volley.ResponseDelivery
import com.android.volley.toolbox.DiskBasedCache
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * Volley's request queue with its parts in reach: the caller starts the dispatchers on
 * [cacheQueue] and [networkQueue] and adds requests itself. Responses are delivered on the main
 * thread.
 */
class RequestQueue(cache: DiskBasedCache, val network: Network) :
    com.android.volley.RequestQueue(cache, network, 4, ExecutorDelivery(Handler(Looper.getMainLooper()))) {

    val sequenceGenerator = AtomicInteger()
    val currentRequests = HashSet<Request<*>>()
    val cacheQueue = PriorityBlockingQueue<Request<*>>()
    val networkQueue = PriorityBlockingQueue<Request<*>>()
    val dispatchers = arrayOfNulls<NetworkDispatcher>(4)
    var cacheDispatcher: Thread? = null
    val delivery: ResponseDelivery get() = responseDelivery

    init {
        // Volley tells its finished listeners when a request ends: it leaves the current requests.
        addRequestFinishedListener<Any?> { request -> synchronized(currentRequests) { currentRequests.remove(request) } }
    }

    /** Volley reports a queued request to its request-event listeners here; this queue has none. */
    fun onRequestAdded() {}
}
