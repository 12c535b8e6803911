package org.brameza.defas.screen.catalog

import billing.BillingState
import com.android.volley.ParseError
import com.android.volley.Response
import com.google.gson.Gson
import com.google.gson.JsonParseException
import config.ConfigModel
import org.brameza.defas.network.model.ModServerModel
import org.brameza.defas.screen.catalog.CatalogFragment

/**
 * Kind 27: the catalog's posts arrived. Each WordPress post becomes a mod (its files too, with the
 * file's url as imageUrl and its path as description); the store takes them and the list shows
 * them. A body that is not the posts JSON counts as a failed load.
 */
class PostsListener(
    val fragment: CatalogFragment,
    val kind: Int
) : Response.Listener<String> {

    override fun onResponse(response: String) {
        val posts = try {
            Gson().fromJson(response, Array<ModServerModel>::class.java) ?: throw JsonParseException("empty body")
        } catch (e: JsonParseException) {
            PostsErrorListener(13, "", fragment).onErrorResponse(ParseError(e))
            return
        }
        CatalogStore.items.clear()
        for (post in posts) {
            val files = post.metaBox?.files.orEmpty().map { file ->
                ConfigModel(file.id, file.name, file.path, file.url, emptyList(), false)
            }
            CatalogStore.items.add(
                ConfigModel(
                    post.id,
                    post.titleServerModel.title,
                    post.contentServerModel.description,
                    post.imageUrl ?: "",
                    files,
                    BillingState.enabled
                )
            )
        }
        fragment.showContent()
        fragment.populateList()
    }
}
