// Stand-in for Firebase Realtime Database's DataSnapshot (not served here): one node of the JSON
// tree; getValue maps it onto a class as the real SDK maps onto a no-argument-constructor class.
package com.google.firebase.database

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

class DataSnapshot internal constructor(private val node: Any?) {

    val children: Iterable<DataSnapshot>
        get() = when (node) {
            is JSONObject -> node.keys().asSequence().map { DataSnapshot(node.opt(it)) }.toList()
            is JSONArray -> (0 until node.length()).map { DataSnapshot(node.opt(it)) }
            else -> emptyList()
        }

    fun <T> getValue(valueType: Class<T>): T? =
        if (node == null || node == JSONObject.NULL) null else Gson().fromJson(node.toString(), valueType)
}
