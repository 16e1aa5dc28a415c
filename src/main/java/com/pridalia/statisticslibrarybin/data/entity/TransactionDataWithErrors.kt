package com.pridalia.statisticslibrarybin.data.entity

import androidx.room.Embedded
import androidx.room.Relation

// La clase agrupa cada TransactionData con sus correspondientes ConnectionError, sin FieldData.
data class TransactionDataWithErrors(
    @Embedded
    val transactionData: TransactionData,
    @Relation(
        parentColumn = "transaction_id",
        entityColumn = "trans_id"
    )
    val connectionErrorsList: List<ConnectionError>
)
