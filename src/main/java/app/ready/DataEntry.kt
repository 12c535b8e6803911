package app.ready

import org.json.JSONObject

/** An entry identified by id and carrying its JSON data. */
interface DataEntry {
    val id: String
    val data: JSONObject
}
