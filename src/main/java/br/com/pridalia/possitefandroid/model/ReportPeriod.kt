package br.com.pridalia.possitefandroid.model

import java.io.Serializable

/**
 * Start date and hour are fixed; end date and hour can be reassigned.
 */
data class ReportPeriod(
    val startDate: String,
    val startHour: String,
    var endDate: String,
    var endHour: String
) : Serializable
