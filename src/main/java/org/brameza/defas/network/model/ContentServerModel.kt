/*
 * A Gson model that reads the content text from the JSON key "rendered".
 */
package org.brameza.defas.network.model

import com.google.gson.annotations.SerializedName

class ContentServerModel(
    @SerializedName(value = "rendered")
    val description: String
)
