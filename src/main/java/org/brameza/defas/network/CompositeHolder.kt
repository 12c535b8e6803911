package org.brameza.defas.network

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import java.io.File

/**
 * One class under three shapes: the ad screen's views (root, primary, secondary), the catalog's
 * network (pool) and the folder of the catalog's disk cache (context, kind).
 */
class CompositeHolder private constructor(
    val root: View?,
    val primary: View?,
    val secondary: View?,
    private val network: Network?,
    private val context: Context?
) : Network, DiskBasedCache.FileSupplier {

    constructor(root: NestedScrollView, primary: ImageView, secondary: ImageView) :
        this(root, primary, secondary, null, null)

    /** HTTP over HttpURLConnection, with response buffers from [pool]. */
    constructor(pool: ByteArrayPool) : this(null, null, null, BasicNetwork(HurlStack(), pool), null)

    constructor(context: Context, kind: Int) : this(null, null, null, null, context)

    override fun performRequest(request: Request<*>): NetworkResponse = network!!.performRequest(request)

    /** Volley's cache folder inside the app's cache folder. */
    override fun get(): File = File(context!!.cacheDir, "volley")
}
