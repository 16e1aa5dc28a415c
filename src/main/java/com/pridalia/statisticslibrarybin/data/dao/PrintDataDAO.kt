package com.pridalia.statisticslibrarybin.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.pridalia.statisticslibrarybin.data.entity.PrintData

// Interface que recibe todas las interrogaciones y actualizaciones para PrintData
// Hereda metodos de BaseDao
@Dao
interface PrintDataDAO : BaseDao<PrintData> {
    // Metodo para encontrar una entidad de PrintData por su id
    @Query("SELECT * FROM PRINT_TABLE WHERE uid = :id")
    fun findById(id: Long): PrintData?

    // Metodo para eliminar todos los registro de PrintData
    @Query("DELETE FROM PRINT_TABLE")
    suspend fun deleteAll()
}
