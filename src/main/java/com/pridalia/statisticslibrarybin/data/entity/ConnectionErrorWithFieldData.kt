package com.pridalia.statisticslibrarybin.data.entity

import androidx.room.Embedded
import androidx.room.Relation

// La clase agrupa todas las entidades de ConnectionError con su correspondiente FieldData.
data class ConnectionErrorWithFieldData(
    @Embedded
    val connectionError: ConnectionError,
    @Relation(
        parentColumn = "conn_error_id",
        entityColumn = "error_id"
    )
    val fieldDataLists: List<FieldData>) {

    // Este metodo se encarga de obtener los datos de Error de Conexion(ConnectionError) mas todos los datos complementarios(FieldData)
    // que se ingresaron para la transaccion formateados, como una String concatenada
    fun getStringForISO(): String {

        var isoCao = connectionError.getStringForISO()

        // The count includes FieldData rows with empty data, even though those rows add no
        // characters below.
        var fieldDataListSize: String = fieldDataLists.size.toString()
        // Padded to two digits, e.g. 3 becomes "03"; 100 or more keeps all its digits.
        fieldDataListSize = fieldDataListSize.padStart(2, '0')

        isoCao += fieldDataListSize

        for (item in fieldDataLists) {
            val fieldIsoAdded: String = item.getStringForIso()
            isoCao = isoCao + fieldIsoAdded
        }

        return isoCao
    }
}
