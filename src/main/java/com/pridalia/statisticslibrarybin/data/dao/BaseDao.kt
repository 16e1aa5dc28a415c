package com.pridalia.statisticslibrarybin.data.dao

// Interface que recibe métodos compartidos entre todos los DAOs.
interface BaseDao {
    /**
     * Parameters are typed Any, so nothing here limits which entity class can be passed.
     */
    suspend fun insert(entity: Any)
    suspend fun update(entity: Any)
}
