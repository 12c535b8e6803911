/*
 * A Gson model for one mod: its id, nested title and content objects, the featured image URL, and
 * meta_box download files.
 */
package org.brameza.defas.network.model

import com.google.gson.annotations.SerializedName

class ModServerModel(
    @SerializedName(value = "id")
    val id: Int,

    @SerializedName(value = "title")
    val titleServerModel: TitleServerModel,

    @SerializedName(value = "content")
    val contentServerModel: ContentServerModel,

    @SerializedName(value = "jetpack_featured_media_url")
    val imageUrl: String,

    @SerializedName(value = "meta_box")
    val metaBox: MetaBox
)
