/*
 * A FrameLayout for native ads that keeps one inner FrameLayout and sends every later child into
 * it, so ad content always sits inside innerLayout. wrapInLayout can place an extra layout between
 * this view and innerLayout, and the remove methods undo that nesting while keeping innerLayout
 * attached. When attached to a window, the view hands itself to the weakly held pending ad after a
 * delay.
 */
package com.velvovik.internal.impl

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velvovik.sdk.base.TaskScheduler
import com.velvovik.sdk.nativead.NativeAd2
import java.lang.ref.WeakReference
import util.ViewUtils

abstract class NativeAdView2 constructor(context: Context) :
    FrameLayout(context, null, 0) {

    @JvmField
    val innerLayout: FrameLayout

    internal var pendingAd: WeakReference<NativeAd2>? = null

    init {
        innerLayout = FrameLayout(context, null, 0, 0)
        super.addView(innerLayout)
    }

    /**
     * Detaches both layouts from their parents, clears this view's children and click listener,
     * then nests innerLayout at full size inside the given layout and makes that layout this
     * view's only direct child.
     */
    fun wrapInLayout(layout: FrameLayout) {
        ViewUtils.detachFromParent(layout)
        setOnClickListener(null)

        super.removeAllViews()
        ViewUtils.detachFromParent(innerLayout)
        layout.addView(
            innerLayout,
            -1,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        super.addView(layout, -1, generateDefaultLayoutParams())
    }

    final override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Only the first child or innerLayout itself goes straight onto this view. For example,
        // after init childCount is 1, so adding a button places it in innerLayout.
        if (childCount == 0 || innerLayout == child) {
            super.addView(child, index, params)
        } else {
            innerLayout.addView(child, index, params)
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Delayed work once the view is attached
        TaskScheduler.main.post(2000) {
            pendingAd?.get()?.registerPendingView(this)
        }
    }

    final override fun removeAllViews() {
        setOnClickListener(null)
        innerLayout.removeAllViews()
        // When innerLayout sits inside a wrapper from wrapInLayout, the wrapper is dropped and
        // innerLayout is restored as the direct child; childCount is then 0, so addView passes it
        // straight to this view.
        if (indexOfChild(innerLayout) < 0) {
            super.removeAllViews()
            ViewUtils.detachFromParent(innerLayout)
            addView(innerLayout, -1, generateDefaultLayoutParams())
        }
    }

    final override fun removeView(child: View) {
        if (child != innerLayout) {
            innerLayout.removeView(child)
        } else {
            // A parentless innerLayout is ignored; inside a wrapper, it is removed from the
            // wrapper and the wrapper is removed from this view.
            val parent = child.parent as? ViewGroup ?: return
            if (parent == this) {
                super.removeView(child)
            } else {
                parent.removeView(child)
                super.removeView(parent)
            }
        }
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        if (params != null) {
            // A WRAP_CONTENT size is only logged with a stack trace; the params are still applied.
            if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT
                || params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                val error = Error()
                Log.e(
                    "CAS.AI",
                    "Native View does not support LayoutParams.WRAP_CONTENT size.: " + error.javaClass.name,
                    error
                )
            }
        }
        super.setLayoutParams(params)
    }
}
