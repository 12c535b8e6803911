package k9

/** The app-open turn's end at app start: nothing waits on it, so the result is dropped. */
class ph : (Any?) -> Any? {
    override fun invoke(shown: Any?): Any? = Unit

    companion object {
        @JvmField
        val t = ph()
    }
}
