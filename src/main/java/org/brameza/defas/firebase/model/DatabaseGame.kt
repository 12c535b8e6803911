/*
 * A serializable game entry whose defaults allow construction without arguments; source returns
 * url.
 */
package org.brameza.defas.firebase.model

import java.io.Serializable

data class DatabaseGame(
    val title: String = "",
    val url: String = "",
    val image: String = ""
) : Serializable { val source get() = url }
