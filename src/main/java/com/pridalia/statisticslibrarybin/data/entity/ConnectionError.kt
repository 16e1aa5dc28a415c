package com.pridalia.statisticslibrarybin.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.pridalia.statisticslibrarybin.model.format
import java.util.Date

// La clase es una entidad principal para Room, tiene el nombre de la tabla y principalKey.
@Entity(tableName = "ERROR_CONN_TABLE")
data class ConnectionError(
    // Es el modo de conexion bajo el cual se dio el error, es de tipo ObjectEnum ConnMode.
    val CONN_MODE: ConnMode,
    // Es la fecha exacta tomando en cuenta hora Minuto, al ocurrir el error.
    val DATE_OCCUR: Date,
    // Es el error de comunicacion para cada protocolo de comunicacion.
    val COMM_ERROR: String,
    // Es el tipo de error transaccionl.
    val ISO_ERROR: String,
    val FASE_ERROR: String?,
    val PROCESS_CODE: String?
) {
    // Es el id, principal key de la tabla.
    @PrimaryKey(autoGenerate = true)
    var conn_error_id: Long = 0;

    // Es un Foreign Key que es el uid del Error en TransactionData.
    @ColumnInfo(index = true)
    var trans_id: Long = 0;

    // Este metodo permite obtener los datos ingresados como una String concatenada para consumir el error desde el host.
    fun getStringForISO(): String {
        // Fields are appended in a fixed order with no separators: mode, date, communication
        // error, ISO error, phase, process code.
        var isoCao = ""
        isoCao += CONN_MODE.value
        isoCao += DATE_OCCUR.format("MMddHHmmss")
        // COMM_ERROR is not padded, so its length shifts the position of every later field.
        isoCao += COMM_ERROR
        // Shorter codes are right-padded with zeros, e.g. "05" becomes "0500"; longer codes pass
        // through unchanged.
        isoCao += ISO_ERROR.padEnd(4, '0')
        isoCao += FASE_ERROR ?: ""
        isoCao += PROCESS_CODE ?: ""

        return isoCao;
    }
}
