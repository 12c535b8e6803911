package ui.fontscale

/** Stores a mapping between SP and DP values and provides access to the interpolated results. */
class FontScaleConverter(private val fromSpValues: FloatArray, private val toDpValues: FloatArray) :
    FontScaleConversion {
    /**
     * This passes the two tables in the opposite order to convertSpToDp, so the two calls map in
     * opposite directions.
     */
    public override fun convertDpToSp(value: Float): Float {
        return FontScaleLookup.lookupAndInterpolate(value, toDpValues, fromSpValues)
    }

    public override fun convertSpToDp(value: Float): Float {
        return FontScaleLookup.lookupAndInterpolate(value, fromSpValues, toDpValues)
    }

    init {
        // Both tables must hold the same nonzero number of points. Otherwise construction throws
        // IllegalArgumentException.
        require(fromSpValues.size == toDpValues.size && !fromSpValues.isEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null) return false

        if (other !is FontScaleConverter) return false

        // Arrays are compared by content because array equals is identity. hashCode hashes the
        // same content, so equal converters hash equally.
        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
            "fromSpValues=" +
            fromSpValues.contentToString() +
            ", toDpValues=" +
            toDpValues.contentToString() +
            '}'
    }
}
