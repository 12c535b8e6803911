package z7

/** Kotlin's parameter and equality checks (kotlin.jvm.internal.Intrinsics) under their renamed name. */
object i_2 {
    /** checkNotNullParameter */
    @JvmStatic
    fun P(value: Any?, name: String) {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: parameter $name")
    }

    /** areEqual */
    @JvmStatic
    fun A(first: Any?, second: Any?): Boolean = first == second
}
