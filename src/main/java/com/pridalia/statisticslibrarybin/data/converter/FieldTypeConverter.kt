/*
 * Maps FieldType to and from its ordinal, and Date to and from epoch milliseconds, passing null
 * through unchanged.
 */
package com.pridalia.statisticslibrarybin.data.converter

import androidx.room.TypeConverter

import com.pridalia.statisticslibrarybin.data.entity.FieldType

import java.util.Date

class FieldTypeConverter {

    /**
     * An integer outside the enum's range throws.
     */
    @TypeConverter
    fun toFieldType(value: Int) = enumValues<FieldType>()[value]

    @TypeConverter
    fun fromFieldType(value: FieldType) = value.ordinal

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
