/*
 * Horizontal LinearLayoutManager that refuses vertical scrolling, used for the image carousel.
 */
package org.brameza.defas.screen.mod

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ModLayoutManager(context: Context, orientation: Int) : LinearLayoutManager(context, orientation, false) {
    override fun canScrollVertically(): Boolean = false
}
