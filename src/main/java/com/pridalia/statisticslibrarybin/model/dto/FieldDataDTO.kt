/*
 * Immutable record of one field: its stated length, type and data.
 */
package com.pridalia.statisticslibrarybin.model.dto

import com.pridalia.statisticslibrarybin.data.entity.FieldType

data class FieldDataDTO(
    val FIELD_LENGTH: Int,
    val FIELD_TYPE: FieldType,
    val FIELD_DATA: String
)
