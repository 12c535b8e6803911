/*
 * A Gson model holding the list of downloadable files under the JSON key download_files.
 */
package org.brameza.defas.network.model

import com.google.gson.annotations.SerializedName

class MetaBox(
    @SerializedName(value = "download_files")
    val files: List<FileServerModel>
)
