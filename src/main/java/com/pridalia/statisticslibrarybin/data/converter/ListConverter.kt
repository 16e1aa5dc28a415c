/*
 * Stores lists of Long and Double, and maps keyed by NumReceipt, as JSON text through Gson,
 * building a fresh Gson instance on every call.
 */
package com.pridalia.statisticslibrarybin.data.converter

import androidx.room.TypeConverter

import com.pridalia.statisticslibrarybin.data.entity.NumReceipt
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ListConverter {

    @TypeConverter
    fun fromLongListToJSON(longlist: List<Long>): String {
        return Gson().toJson(longlist)
    }

    @TypeConverter
    fun fromJSONToLongList(json: String): List<Long> {
        // The anonymous TypeToken subclass keeps the generic List<Long> type, which Gson needs to
        // rebuild the elements as Long, so listOf(1L, 2L) round-trips through "[1,2]".
        val myType = object : TypeToken<List<Long>>() {}.type
        return Gson().fromJson(json, myType)
    }

    @TypeConverter
    fun fromDoubleListToJSON(longlist: List<Double>): String {
        return Gson().toJson(longlist)
    }

    @TypeConverter
    fun fromJSONToDoubleList(json: String): List<Double> {
        val myType = object : TypeToken<List<Double>>() {}.type
        return Gson().fromJson(json, myType)
    }

    @TypeConverter
    fun fromMapToJSON(mapReceipt: Map<NumReceipt, Long>): String {
        return Gson().toJson(mapReceipt)
    }

    @TypeConverter
    fun fromJSONToMap(json: String): Map<NumReceipt, Long> {
        // The same pattern carries both the key and value types of the map.
        val myType = object : TypeToken<Map<NumReceipt, Long>>() {}.type
        return Gson().fromJson(json, myType)
    }

}
