package com.pridalia.statisticslibrarybin.data.dao

import androidx.room.Insert
import androidx.room.Update

// Interface que recibe métodos compartidos entre todos los DAOs.
interface BaseDao<T> {
    /**
     * insert returns the id of the new row.
     */
    @Insert
    suspend fun insert(entity: T): Long
    @Update
    suspend fun update(entity: T)
}
