package com.pridalia.statisticslibrarybin.data.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

// La clase es una entidad principal para Room con las estadisticas acumuladas de las transacciones.
@Entity
data class TransactionData(
    // Es el id, principal key de la tabla; el registro acumulado es siempre el 1.
    @PrimaryKey
    val transaction_id: Long = 1,
    // Son los datos de impresion asociados, guardados en las columnas de PrintData.
    @Embedded
    val PRINT_DATA: PrintData? = null,
    // Es la fecha en que se inicio la coleta.
    val DATE_INIT: Date = Date(),
    var NSU_INIT: String? = null,
    var NSU_FIN: String? = null,
    // Tiempos de conexion con el SiTef, en segundos.
    val TIME_CONN_LIST: MutableList<Double> = mutableListOf(),
    var CONNECTION_FASTER: String? = null,
    var CONNECTION_SLOWER: String? = null,
    // Tiempos de respuesta del SiTef, en segundos.
    val TIME_RESP_LIST: MutableList<Double> = mutableListOf(),
    // Tiempos de operacion y de transaccion, en segundos.
    val TIME_OPERATION_LIST: MutableList<Long> = mutableListOf(),
    val TIME_TRANSACTION_LIST: MutableList<Long> = mutableListOf(),
    var QT_TX_SUCCESS_1_ATTEMPT: Int? = 0,
    var QT_TX_SENT_SUCCESS_2_ATTEMPT: Int? = 0,
    val QT_TX_RCV_SUCCESS_FALLBACK: Int = 0,
    val QT_TX_FINANCIAL_ERROR_PHYSICAL_CONNECTION: Int = 0,
    val QT_TX_FINANCIAL_ERROR_SOCKET: Int = 0,
    val QT_TX_FINANCIAL_ERROR_TIMEOUT: Int = 0,
    val QT_TX_NOT_FINANCIAL_ERROR_PHYSICAL_CONNECTION: Int = 0,
    val QT_TX_NOT_FINANCIAL_ERROR_SOCKET: Int = 0,
    val QT_TX_NOT_FINANCIAL_ERROR_TIMEOUT: Int = 0
)
