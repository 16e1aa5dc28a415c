package com.pridalia.statisticslibrarybin.model.dto

import com.pridalia.statisticslibrarybin.model.format
import java.util.Date

/**
 * Transfer object of the statistics data.
 */
data class AllStatisticsDataDTO(

    private val processingCode: String ="480000",
    private val systemsTraceAuditNumber: String = "" ,
    private val dateTimeTransmission: String = Date().format("MMddHHmmss"),
    private val localTransTime: String = Date().format("HHmmss"),
    private val localTransDate: String = Date().format("MMdd"),
    private val cardAcceptorTerminalIdentification: String = "",
    private val cardAcceptorIdentificationCode: String = "",

    val applicationVersion: String = "",
    val modelOfTerminal: String = "",
    private val terminalSerialNumber: String = "",
    val browserVersion: String = "",
    val errorList:List<ConnectionErrorDTO>? = null,
    private val errorIso: String = "",
    private val institutionNumber: String ="0310/400200",
    private val contractID: String = "0310/400200",
    private val newReleaseFlag: String = "TRUE",
    private val simCardID: String = "",
    private val ownerSimCardID: String = "0",
    private val slipVersion: String = "V4",
    private val slipCount: Long = 0,
    val statisticsDTO: Tag0105StatisticsDTO?,
    val tag0602StatisticsDataConnectionDTO: Tag0602StatisticsDataConnectionDTO?,
    val tag0603StatisticsDataDeviceStatusDTO: Tag0603StatisticsDataDeviceStatusDTO?,
    private val txCountSuccessFail: Long = 0,
    private val statisticVersion: String = "1.14",
    private val txFasterAverageSlower: String = "0,0,0",
    private val lossFinancialTransaction: String = "0,0,0"
)
