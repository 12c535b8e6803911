package ui.fontscale

import kotlin.math.abs
import kotlin.math.sign

object FontScaleLookup {
    /**
     * Looks up [value] in [from] and interpolates linearly into [to] between the neighbouring
     * points. Below the first point it interpolates from (0, 0); beyond the last point it goes on
     * proportionally. The sign of [value] is kept.
     */
    fun lookupAndInterpolate(value: Float, from: FloatArray, to: FloatArray): Float {
        val absValue = abs(value)
        val index = from.binarySearch(absValue)
        val result = when {
            index >= 0 -> to[index]
            -(index + 1) >= from.size -> {
                val last = from.size - 1
                if (from[last] == 0f) 0f else absValue * to[last] / from[last]
            }
            else -> {
                val upper = -(index + 1)
                val startFrom = if (upper == 0) 0f else from[upper - 1]
                val startTo = if (upper == 0) 0f else to[upper - 1]
                val fraction = (absValue - startFrom) / (from[upper] - startFrom)
                startTo + fraction * (to[upper] - startTo)
            }
        }
        return sign(value) * result
    }
}
