package j1

object LocaleHolder {
    /** Guards reads of the locale list. */
    val lock = Any()
}
