package app.ads

/** The app-open turn's end at app start: nothing waits on it, so the result is dropped. */
class DroppedResult : (Any?) -> Any? {
    override fun invoke(shown: Any?): Any? = Unit

    companion object {
        @JvmField
        val INSTANCE = DroppedResult()
    }
}
