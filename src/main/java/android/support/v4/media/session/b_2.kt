package android.support.v4.media.session

object b_2 {
    fun <T> C(item: T): List<T> = listOf(item)
}
