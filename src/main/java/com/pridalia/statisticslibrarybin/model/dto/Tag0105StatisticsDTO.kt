/*
 * Holds one terminal statistics record as private constructor values and exposes most of them
 * through plain getters. The four values browserVersion, applicationVersion, posModel and qtOcurr
 * have no getter, but as constructor properties of a data class they still take part in equals,
 * hashCode, toString and copy.
 */
package com.pridalia.statisticslibrarybin.model.dto

data class Tag0105StatisticsDTO(
    private val browserVersion: String = "",
    private val applicationVersion: String = "",
    private val posModel: String = "",
    private val dateInit: String = "000000",
    private val nsuInit: String = "000000",
    private val nsuFinal: String = "",
    private val averageTimeConnection: String,
    private val averageTimeResponse: String,
    private val averageTimeOperator: String,
    private val averageTimeMax: String,
    private val numCv: String,
    private val qtTxSuccess: Int = 0,
    private val qtTxSend: Int = 0,
    private val qtTxRcv: Int = 0,
    private val numLines: String,
    private val qtOcurr: String = "000",
) {
    /**
     * Defaults apply only when the caller omits an argument: dateInit and nsuInit become "000000",
     * nsuFinal becomes empty, and the three transaction counters become 0.
     */
    fun getDateInit() = dateInit
    fun getNsuInit() = nsuInit
    fun getNsuFinal() = nsuFinal
    fun getAverageTimeConnection() = averageTimeConnection
    fun getAverageTimeResponse() = averageTimeResponse
    fun getAverageTimeOperator() = averageTimeOperator
    fun getAverageTimeMax() = averageTimeMax
    fun getNumCv() = numCv
    fun getQtTxSuccess() = qtTxSuccess
    fun getQtTxSend() = qtTxSend
    fun getQtTxRcv() = qtTxRcv
    fun getNumLines() = numLines

}
