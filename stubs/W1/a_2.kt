// Stand-in for ExoPlayer's Assertions, named W1.a_2 here.
package W1

object a_2 {
    /** checkState: throws IllegalStateException when [expression] is false. */
    fun j(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}
