/*
 * Stores ConnMode as its ordinal, so reordering the enum constants changes what saved rows mean.
 */
package com.pridalia.statisticslibrarybin.data.converter

import androidx.room.TypeConverter

import com.pridalia.statisticslibrarybin.data.entity.ConnMode

class ConnModeConverter {

    @TypeConverter
    fun toConnMode(value: Int) = enumValues<ConnMode>()[value]

    @TypeConverter
    fun fromConnMode(value: ConnMode) = value.ordinal
}
