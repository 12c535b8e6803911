package org.brameza.defas.network

import com.android.volley.Request
import com.android.volley.ResponseDelivery
import com.android.volley.toolbox.DiskBasedCache
import java.util.concurrent.BlockingQueue
import java.util.concurrent.PriorityBlockingQueue

@Suppress("UNCHECKED_CAST")
class CacheDispatcher(
    cacheQueue: PriorityBlockingQueue<Any?>,
    networkQueue: PriorityBlockingQueue<Any?>,
    cache: DiskBasedCache,
    delivery: ResponseDelivery
) : com.android.volley.CacheDispatcher(
    cacheQueue as BlockingQueue<Request<*>>, networkQueue as BlockingQueue<Request<*>>, cache, delivery
)
