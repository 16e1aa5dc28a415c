package com.pridalia.statisticslibrarybin.data.dao

// Interface que recibe métodos compartidos entre todos los DAOs.
interface BaseDao<T> {
    /**
     * insert returns the id of the new row.
     */
    suspend fun insert(entity: T): Long
    suspend fun update(entity: T)
}
