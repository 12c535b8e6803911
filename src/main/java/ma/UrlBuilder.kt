package ma

object UrlBuilder {
    fun build(builder: StringBuilder, first: String, second: String): String =
        builder.append(first).append(second).toString()
}
