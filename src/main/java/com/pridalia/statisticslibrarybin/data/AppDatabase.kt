/*
 * Declares the Room database for the statistics data: four entity tables at schema version 1, with
 * converters for enums, dates, lists and maps registered for the whole database. Room generates
 * the implementation, and callers reach stored data through the two DAO accessors.
 */
package com.pridalia.statisticslibrarybin.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.pridalia.statisticslibrarybin.data.converter.ConnModeConverter
import com.pridalia.statisticslibrarybin.data.converter.FieldTypeConverter
import com.pridalia.statisticslibrarybin.data.converter.ListConverter
import com.pridalia.statisticslibrarybin.data.converter.NumViaReceiptConverter
import com.pridalia.statisticslibrarybin.data.dao.PrintDataDAO
import com.pridalia.statisticslibrarybin.data.dao.TransactionDataDAO
import com.pridalia.statisticslibrarybin.data.entity.ConnectionError
import com.pridalia.statisticslibrarybin.data.entity.FieldData
import com.pridalia.statisticslibrarybin.data.entity.PrintData
import com.pridalia.statisticslibrarybin.data.entity.TransactionData

/**
 * Changing any entity's columns requires raising version and adding a migration, or Room rejects
 * the existing database when it opens.
 */
@Database(
    entities = [TransactionData::class, PrintData::class, ConnectionError::class, FieldData::class],
    version = 1
)
@TypeConverters(
    NumViaReceiptConverter::class,
    ConnModeConverter::class,
    FieldTypeConverter::class,
    ListConverter::class
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun transactionDataDAO(): TransactionDataDAO
    abstract fun printDataDAO(): PrintDataDAO

}
