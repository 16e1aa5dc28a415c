/*
 * Wraps a transaction DAO so each query and write runs on the IO dispatcher and suspends the
 * caller rather than blocking it. Writes chain generated keys: the transaction id goes into a
 * connection error, whose id then goes into each field-data row, so parents are inserted first.
 */
package com.pridalia.statisticslibrarybin.data.repository

import com.pridalia.statisticslibrarybin.data.dao.TransactionDataDAO
import com.pridalia.statisticslibrarybin.data.entity.ConnectionError
import com.pridalia.statisticslibrarybin.data.entity.FieldData
import com.pridalia.statisticslibrarybin.data.entity.TransactionData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TransactionRepository(val dao: TransactionDataDAO) : BaseRepository<TransactionData>(dao) {

    suspend fun getAllWithErrors() = withContext(Dispatchers.IO) {
        dao.getAllWithErrors()
    }

    suspend fun getFirstWithError() = withContext(Dispatchers.IO) {
        // Yields null both when the DAO returns null and when it returns an empty list.
        dao.getAllWithErrors()?.firstOrNull()
    }

    suspend fun getAllErrorsWithFields() = withContext(Dispatchers.IO) {
        dao.getAllErrorsWithFields()
    }

    suspend fun findById(trans_id: Long) = withContext(Dispatchers.IO) {
        dao.findById(trans_id)
    }

    suspend fun insertWithErrors(transactionData: TransactionData, connectionError: ConnectionError, vararg fieldData: FieldData) {
        withContext(Dispatchers.IO) {
            // The id returned by this insert links the error rows to the new transaction.
            val trans_id = dao.insert(transactionData)
            insertErrors(trans_id, connectionError, *fieldData)
        }
    }

    suspend fun updateWithErrors(transactionData: TransactionData, connectionError: ConnectionError, vararg fieldData: FieldData) {
        withContext(Dispatchers.IO) {
            dao.update(transactionData)
            // Links the error rows to the transaction's existing transaction_id rather than a
            // newly generated one.
            insertErrors(transactionData.transaction_id, connectionError, *fieldData)
        }
    }

    suspend fun deleteAll() {
        withContext(Dispatchers.IO) {
            dao.deleteAll()
        }
    }

    suspend fun insertErrors(trans_id: Long, connectionError: ConnectionError, vararg errorFieldData: FieldData) {
        withContext(Dispatchers.IO) {
            // Writes the ids into the caller's objects before each insert.
            connectionError.trans_id = trans_id
            val connErrorId = dao.insertConnError(connectionError)
            for (fd in errorFieldData) {
                fd.error_id = connErrorId
                dao.insertErrorFieldData(fd)
            }
        }
    }
}
