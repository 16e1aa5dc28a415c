package com.pridalia.statisticslibrarybin.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// La clase es una entidad para Room con la información extra de un ConnectionError.
@Entity(tableName = "ERROR_FIELD_TABLE")
data class FieldData(
    // Es el type del campo al que relaciona, para identificar la información extra, esto ValueEnum.
    val FIELD_TYPE: FieldType,
    // Es el contenido del campo relacionado para brindar información extra al respecto del error.
    val FIELD_DATA: String,
    // Es un Foreign Key que es el uid del Error en ConnectionError.
    @ColumnInfo(index = true)
    var error_id: Long = 0
) {
    // Es el id, principal key de la tabla.
    @PrimaryKey(autoGenerate = true)
    var field_id: Long = 0;

    // Este metodo permite obtener los datos ingresados como una String concatenada para añadir a las interrogaciones de FieldData formateadas para ISO.
    fun getStringForIso(): String {
        // Empty data produces nothing, not even the type code, so the entry leaves no trace in the
        // string.
        if (FIELD_DATA.isEmpty()) {
            return ""
        } else {
            var fieldIso = FIELD_TYPE.value
            fieldIso += FIELD_DATA

            fieldIso = fieldIso.length.toString().padStart(2, '0') + fieldIso

            return fieldIso
        }
    }
}
