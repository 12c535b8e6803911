/*
 * Wraps an enum's entries array as a read-only, serializable list. Every lookup by element trusts
 * that each entry sits at the index equal to its ordinal, so contains and indexOf check one slot
 * instead of scanning.
 */
package enums

import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        val length = entries.size
        // Bounds are checked here so the exception message carries both the bad index and the
        // size.
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    // An entry is only contained if it sits at its own ordinal.
    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element)
            ordinal
        else
            -1
    }

    /**
     * Only the ordinal slot is ever matched, so the last index is always the same as the first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
