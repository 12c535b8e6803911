package v0

/** Target of a LoginCollector of a kind other than 0: [b] receives each collected value. */
class n0_2(val b: Receiver) {
    fun interface Receiver {
        fun k(value: Float)
    }
}
