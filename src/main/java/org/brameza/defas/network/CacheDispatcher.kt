/*
 * Gives Volley's cache dispatcher a class in this package, taking the same four parts and changing
 * none of its behavior.
 */
package org.brameza.defas.network

import com.android.volley.Request
import com.android.volley.ResponseDelivery
import com.android.volley.toolbox.DiskBasedCache
import java.util.concurrent.PriorityBlockingQueue

/**
 * Volley's dispatcher serves requests from cacheQueue and moves cache misses on to networkQueue.
 */
class CacheDispatcher(
    cacheQueue: PriorityBlockingQueue<Request<*>>,
    networkQueue: PriorityBlockingQueue<Request<*>>,
    cache: DiskBasedCache,
    delivery: ResponseDelivery
) : com.android.volley.CacheDispatcher(cacheQueue, networkQueue, cache, delivery)
