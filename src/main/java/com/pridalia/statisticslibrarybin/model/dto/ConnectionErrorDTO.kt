/*
 * Immutable record of one connection error, listed in AllStatisticsDataDTO.errorList, holding its
 * mode, time, error strings and related fields.
 */
package com.pridalia.statisticslibrarybin.model.dto

import com.pridalia.statisticslibrarybin.data.entity.ConnMode
import java.util.Date

data class ConnectionErrorDTO(val CONN_MODE: ConnMode,
                              val DATE_OCCUR: Date,
                              val COMM_ERROR: String,
                              val ISO_ERROR: String,
                              val FASE_ERROR: String?,
                              val PROCESS_CODE: String?,
                              val FIELDS: List<FieldDataDTO>
                              )
