package ui.fontscale

/** Font scale converter: [convertDpToSp] maps dp to sp, [convertSpToDp] maps sp to dp. */
interface FontScaleConversion {
    fun convertDpToSp(value: Float): Float

    fun convertSpToDp(value: Float): Float
}
