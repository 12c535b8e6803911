package androidx.appcompat.app

object a_2 {
    /** A lazy value made by [initializer] on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T> s0(initializer: () -> Any?): Lazy<T> = lazy { initializer() as T }
}
