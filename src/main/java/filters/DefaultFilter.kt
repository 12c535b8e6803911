package filters

/** Default histogram filter: records every name. */
object DefaultFilter : (String) -> Boolean {
    override fun invoke(histogramName: String): Boolean = true
}
