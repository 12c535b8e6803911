package M9

object Constants {
    val EMPTY: List<Any> = emptyList()
}
