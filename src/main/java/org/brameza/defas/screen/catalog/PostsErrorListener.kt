/*
 * Handles the catalog's failed posts request: it always logs the url and error, and only while the
 * fragment still has a view does it hide the loader and show the dialog.
 */
package org.brameza.defas.screen.catalog

import android.app.AlertDialog
import android.util.Log
import android.view.View
import com.android.volley.Response
import com.android.volley.VolleyError
import org.brameza.defas.R
import org.brameza.defas.screen.catalog.CatalogFragment

/** Kind 13: the catalog's posts could not be loaded from [url]: the spinner stops, a dialog says so. */
class PostsErrorListener(
    val kind: Int,
    val url: String,
    val fragment: CatalogFragment
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        Log.w("Catalog", "posts not loaded from $url", error)
        // Once the fragment's view is gone, only the log line happens and binding is never
        // touched.
        val view = fragment.view ?: return
        // INVISIBLE keeps the loader's space in the layout.
        fragment.binding.loading.visibility = View.INVISIBLE
        AlertDialog.Builder(view.context)
            .setTitle(R.string.error_connection)
            .setMessage(R.string.something_went_wrong_msg)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
