/*
 * Returns getString's result, or null whenever it throws, for example when the index is out of
 * range.
 */
package br.com.pridalia.possitefandroid.extensions

import org.json.JSONArray

fun JSONArray.optGetString(index: Int): String? {
    var item: String? = null
    try {
        item = this.getString(index)
    } catch (ex: Exception) {
    }
    return item
}
