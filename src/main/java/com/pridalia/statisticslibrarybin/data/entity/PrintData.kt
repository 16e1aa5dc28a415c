package com.pridalia.statisticslibrarybin.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// La clase es una entidad principal para Room, tiene el nombre de la tabla y principalKey.
@Entity(tableName = "PRINT_TABLE")
data class PrintData (
    // Es el id, principal key de la tabla.
    @PrimaryKey(autoGenerate = true)
    val uid: Long,
    // Es el total de lineas impresas desde el inicio de las transacciones, no tiene relacion con la reimpresión de ticket.
    val TOTAL_NUM_LINES: Long,
    // Es el total de tickets impresos desde el inicio de las transacciones, se considera la reimpresión.
    val TOTAL_NUM_SLIPS: Long,
    // Map con información extra del tipo de tickets impresos, para relacionar con NumReceipt
    val NUM_RECEIPT: Map<NumReceipt, Long>
)
