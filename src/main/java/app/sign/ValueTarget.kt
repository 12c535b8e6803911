package app.sign

/** Target of a LoginCollector of a kind other than 0: [receiver] receives each collected value. */
class ValueTarget(val receiver: Receiver) {
    fun interface Receiver {
        fun receive(value: Float)
    }
}
