/*
 * A Gson model that reads the title text from the nested JSON key "rendered".
 */
package org.brameza.defas.network.model

import com.google.gson.annotations.SerializedName

class TitleServerModel(
    @SerializedName(value = "rendered")
    val title: String
)
