package views

import android.view.View

/**
 * Seven views of one layout, bound by hand. Ad row: card, icon, body, call to action, headline,
 * card, native ad view. Rating dialog: five stars, negative and positive button.
 */
class BoundViews(
    val b: View,
    val c: View,
    val d: View,
    val e: View,
    val f: View,
    val g: View,
    val h_3: View,
)
