package org.brameza.defas.network

import org.brameza.defas.network.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.net.URL

/**
 * A GET request for text. With the system property [SERVER_PROPERTY] set (to an origin such as
 * http://host:port; unset in production), it goes to that origin with the same path and query.
 */
class QueueItem(
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.GET, url, listener, errorListener) {

    var requestQueue: RequestQueue? = null
        set(value) {
            field = value
            super.setRequestQueue(value)
        }

    var sequence: Int
        @JvmName("sequenceNumber") get() = getSequence()
        @JvmName("sequenceNumber") set(value) {
            setSequence(value)
        }

    val shouldCache get() = shouldCache()

    override fun getUrl(): String {
        val url = super.getUrl()
        val server = System.getProperty(SERVER_PROPERTY)
        if (server.isNullOrEmpty()) return url
        val parts = URL(url)
        return server.trimEnd('/') + parts.path + (parts.query?.let { "?$it" } ?: "")
    }

    companion object {
        const val SERVER_PROPERTY = "defas.server"
    }
}
