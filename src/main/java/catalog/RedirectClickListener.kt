package catalog

import android.view.View

/** A tap on the redirect row's title (kind 0) or the row (kind 1) runs the adapter's listener. */
class RedirectClickListener(
    val adapter: ModAdapter,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener()
    }
}
