package views

import android.view.View
import android.view.ViewGroup

object ViewLookup {
    /** The descendant of [view] (not [view] itself) with [id], or null. */
    fun findChildViewById(id: Int, view: View): View? {
        if (view !is ViewGroup) return null
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child.id == id) return child
            findChildViewById(id, child)?.let { return it }
        }
        return null
    }

    fun find(id: Int, view: View): View? = findChildViewById(id, view)
}
