/*
 * Holds an id and JSON data as a DataEntry, with a compact string form.
 */
package app.ready

import org.json.JSONObject

data class ReadyData(
    override val id: String,
    override val data: JSONObject
) : DataEntry {
    override fun toString(): String = "Ready(id=$id, data=$data)"
}
