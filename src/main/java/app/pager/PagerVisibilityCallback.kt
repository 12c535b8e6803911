/*
 * Page-change listener that reports the pager's on-screen children to the visibility action
 * tracker and rebinds the DivView when the selected page changes. Scroll idle, accumulated scroll
 * offset and page selection all lead into trackVisibility. It either reports at once or waits for
 * the next layout pass, and then reportVisibleItems walks the RecyclerView children. lastPosition
 * and scrollDistance hold state between callbacks: the first stops the same page being rebound,
 * the second spaces out checks during a drag.
 */
package app.pager

import androidx.appcompat.app.a_2
import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import divcore.BindingContext
import divcore.DivView
import divitems.DivItem
import divmodel.DivPager
import divwidget.PagerView

import viewutil.ViewLayoutChecks

class PagerVisibilityCallback(
    divPager: DivPager,
    val items: List<DivItem>,
    val bindingContext: BindingContext,
    val recyclerView: RecyclerView,
    val pagerView: PagerView
) : ViewPager2.OnPageChangeCallback() {

    val divView: DivView = bindingContext.divView
    var lastPosition = -1
    var scrollDistance = 0

    init {
        divView.config
    }

    /**
     * Maps each attached child to its adapter position and tracks that item's div under a binding
     * context built from the item's own expression resolver.
     */
    fun reportVisibleItems() {
        for (i in 0 until recyclerView.getChildCount()) {
            val viewAt = recyclerView.getChildAt(i) ?: throw IndexOutOfBoundsException()
            val childAdapterPosition = recyclerView.getChildAdapterPosition(viewAt)
            // A child without an adapter position ends the whole pass, so any children after it go
            // unreported this time.
            if (childAdapterPosition == -1) {
                return
            }
            val item = items.get(childAdapterPosition)
            val visibilityActionTracker = divView.div2Component.visibilityActionTracker()
            visibilityActionTracker.trackVisibilityActions(
                bindingContext.forResolver(item.expressionResolver),
                viewAt,
                item.div
            )
        }
    }

    fun trackVisibility() {
        // Counts the attached children; if there is any child, there is something to report right
        // away.
        var childCount = 0
        for (i in 0 until recyclerView.getChildCount()) {
            recyclerView.getChildAt(i) ?: throw IndexOutOfBoundsException()
            childCount++
        }
        if (childCount > 0) {
            reportVisibleItems()
            return
        }
        // With no children yet, report now only if layout is finished; otherwise retry once after
        // the next layout pass (the listener removes itself).
        if (ViewLayoutChecks.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested()) {
            reportVisibleItems()
        } else {
            recyclerView.doOnNextLayout {
                trackVisibility()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        // State 0 is ViewPager2.SCROLL_STATE_IDLE, so visibility is checked again each time a
        // scroll settles.
        if (state == 0) {
            trackVisibility()
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        val layoutManager = recyclerView.getLayoutManager()
        // The threshold is layoutManager.n divided by 20, or 0 without a layout manager; for
        // example n = 1000 gives 50, so summed offsets above 50 px trigger a check.
        val pageSize = (layoutManager?.n ?: 0) / 20
        // Re-check visibility once enough scroll has accumulated
        scrollDistance += positionOffsetPixels
        if (scrollDistance > pageSize) {
            // Resetting spaces the checks apart; with a threshold of 0, any positive offset
            // triggers one.
            scrollDistance = 0
            trackVisibility()
        }
    }

    override fun onPageSelected(position: Int) {
        // Visibility is reported before the same-page check, so reselecting a page still refreshes
        // tracking.
        trackVisibility()
        if (position == this.lastPosition) {
            return
        }
        if (this.lastPosition != -1) {
            // Unbinding happens only when a page was bound before, since lastPosition starts at
            // -1.
            divView.unbindView(pagerView)
            divView.div2Component.divLogger()
            val expressionResolver = items.get(position).expressionResolver
        }
        val div = items.get(position).div
        if (a_2.d0(div.value())) {
            divView.bindView(div, pagerView)
        }
        // This is recorded after binding, so the next selection is compared against this page.
        this.lastPosition = position
    }
}
