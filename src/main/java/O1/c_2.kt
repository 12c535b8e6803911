package O1

/** Extras passed to a view model factory: a map from key to value. */
abstract class c_2 {
    val a: MutableMap<b_2, Any?> = LinkedHashMap()

    abstract fun a(key: b_2): Any?
}
