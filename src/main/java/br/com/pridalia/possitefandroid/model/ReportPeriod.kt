/*
 * Serializable start and end date-hour pair; only the end fields can be reassigned.
 */
package br.com.pridalia.possitefandroid.model

import java.io.Serializable

data class ReportPeriod(
    val dateStart: String,
    val hourStart: String,
    var dateEnd: String,
    var hourEnd: String
) : Serializable
