/*
 * A Gson model for one downloadable file, mapping the JSON keys ID, name, url and path.
 */
package org.brameza.defas.network.model

import com.google.gson.annotations.SerializedName

class FileServerModel(

    @SerializedName(value = "ID")
    val id: Int,

    @SerializedName(value = "name")
    val name: String,

    @SerializedName(value = "url")
    val url: String,

    @SerializedName(value = "path")
    val path: String
)
