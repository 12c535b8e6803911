/*
 * Holds a DivView, its pager items and an action handler, plus a page-change callback slot that
 * starts as null.
 */
package app.pager

import androidx.viewpager2.widget.ViewPager2

import divactions.ActionHandler
import divcore.DivView
import divitems.DivItem

class PagerBinding(
    val divView: DivView,
    val items: List<DivItem>,
    val actionHandler: ActionHandler
) {
    var callback: ViewPager2.OnPageChangeCallback? = null
}
