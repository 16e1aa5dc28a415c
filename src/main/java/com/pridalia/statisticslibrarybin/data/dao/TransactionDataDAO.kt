package com.pridalia.statisticslibrarybin.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.pridalia.statisticslibrarybin.data.entity.ConnectionError
import com.pridalia.statisticslibrarybin.data.entity.ConnectionErrorWithFieldData
import com.pridalia.statisticslibrarybin.data.entity.FieldData
import com.pridalia.statisticslibrarybin.data.entity.TransactionData
import com.pridalia.statisticslibrarybin.data.entity.TransactionDataWithErrors

// Interface que recibe todas las interrogaciones y actualizaciones para TransactionData, ConnectionError y FieldData
// Hereda metodos de BaseDao
@Dao
interface TransactionDataDAO : BaseDao<TransactionData> {

    // Metodo para encontrar una entidad de TransactionData por su id
    @Query("SELECT * FROM TRANS_TABLE WHERE uid = :id")
    suspend fun findById(id: Long): TransactionData?

    // Metodo para insertar entidad de tipo ConnectionError
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConnError(connectionError: ConnectionError): Long

    // Metodo para insertar entidad de tipo FieldData
    @Insert
    suspend fun insertErrorFieldData(fieldData: FieldData): Long

    // Metodo para obtener todas las entidades de TransactionData unida a su correspondiente ConnectionError, no se obtienen FieldData.
    @Transaction
    @Query("SELECT * FROM TRANS_TABLE")
    suspend fun getAllWithErrors(): List<@JvmWildcard TransactionDataWithErrors>

    // Metodo para obtener todas las entidades de ConnectionError unida a su correspondiente FieldData
    @Transaction
    @Query("SELECT * FROM ERROR_CONN_TABLE")
    suspend fun getAllErrorsWithFields(): List<@JvmWildcard ConnectionErrorWithFieldData>

    // Metodo para eliminar todos los registros de TransactionData
    @Query("DELETE FROM TRANS_TABLE")
    suspend fun deleteAll()
}
