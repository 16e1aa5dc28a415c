/*
 * Collects terminal statistics from the transaction and print-data repositories, device utilities,
 * network info and shared preferences into one AllStatisticsDataDTO, and can turn that snapshot
 * into a flat JSON string. getAllStatistics reads the stored data and builds the nested DTOs.
 * getAllStatisticsAsJson runs it off the main thread and copies selected values into JSON,
 * including each recorded connection error with its fields. deleteAllStatistics clears both
 * repositories and moves the print-line baseline in shared preferences to the device's current
 * counter. The printed-lines figure in a report is therefore counted from the last
 * deleteAllStatistics call.
 */
package com.pridalia.statisticslibrarybin.model

import android.content.Context
import android.util.Log

import com.pridalia.statisticslibrarybin.data.entity.ConnMode
import com.pridalia.statisticslibrarybin.data.entity.ConnectionErrorWithFieldData
import com.pridalia.statisticslibrarybin.data.entity.FieldData
import com.pridalia.statisticslibrarybin.data.entity.NumReceipt
import com.pridalia.statisticslibrarybin.data.repository.PrintDataRepository
import com.pridalia.statisticslibrarybin.data.repository.TransactionRepository
import com.pridalia.statisticslibrarybin.extensions.toStringZeroPad
import com.pridalia.statisticslibrarybin.model.dto.AllStatisticsDataDTO
import com.pridalia.statisticslibrarybin.model.dto.ConnectionErrorDTO
import com.pridalia.statisticslibrarybin.model.dto.FieldDataDTO
import com.pridalia.statisticslibrarybin.model.dto.Tag0105StatisticsDTO
import com.pridalia.statisticslibrarybin.model.dto.Tag0602StatisticsDataConnectionDTO
import com.pridalia.statisticslibrarybin.model.dto.Tag0603StatisticsDataDeviceStatusDTO
import com.pridalia.statisticslibrarybin.plat.IPosUtil
import com.pridalia.statisticslibrarybin.preferences.LibSharedPreference
import com.pridalia.statisticslibrarybin.util.Connectivity
import com.pridalia.statisticslibrarybin.util.DeviceDataUtil

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no mutable state of its own; the only state it writes is the print-line baseline kept in
 * libSharedPreference.
 */
class StatisticsControl constructor(
    private val transactionRepository: TransactionRepository,
    private val printDataRepository: PrintDataRepository,
    private val deviceDataUtil: DeviceDataUtil,
    private val posUtil: IPosUtil,
    private val wifiCommunicationInfo: WifiCommunicationInfo,
    private val gprsCommunicationInfo: GprsCommunicationInfo,
    private val context: Context,
    private val libSharedPreference: LibSharedPreference
) {

    /**
     * Data that is absent falls back to defaults here rather than making the call fail. Without a
     * transaction record, statisticsDTO is null; without print data, the slip count is 0.
     */
    suspend fun getAllStatistics(): AllStatisticsDataDTO {

        val statisticsList = transactionRepository.getAllWithErrors()
        // Only the first record's transaction data is used. A null or empty list leaves
        // statisticsData null, so tag0105StatisticsDTO below is null too.
        val statisticsData = statisticsList?.getOrNull(0)?.transactionData

        // Print data is read from the row with id 1. When that row is missing, numCv keeps its
        // default and slipCount becomes 0.
        val printData = printDataRepository.findById(1)

        val connectionErrorList = transactionRepository.getAllErrorsWithFields()
        val connectionErrorListDTO: ArrayList<ConnectionErrorDTO> = arrayListOf()
        // errorIso is a three-digit count followed by each error's ISO string, in list order; two
        // errors give "002" + s1 + s2. A null list gives "" and an empty list gives "000".
        val connectionErrorListISO = if (connectionErrorList != null) {
            connectionErrorList.size.toString().padStart(3, '0').let {
                var retorno = it
                // The DTO list and the ISO string are filled in the same loop, so both keep the
                // repository's order.
                for (connectionError in connectionErrorList) {
                    connectionErrorListDTO.add(convertConnectionError(connectionError))
                    retorno += connectionError.getStringForISO()
                }
                retorno
            }
        } else {
            ""
        }

        // Built whatever the network type is, so the JSON always has an attempt at the
        // device-status keys.
        val tag0603StatisticsDataDeviceStatusDTO = Tag0603StatisticsDataDeviceStatusDTO(
            posUtil.model,
            deviceDataUtil.getBrowserVersion().orEmpty(),
            posUtil.kernelEMV,
            batteryChargeBTCRG = deviceDataUtil.getBatteryLevel(),
            simCardId = gprsCommunicationInfo.simCardId,
            mobileOperator = gprsCommunicationInfo.carrierName
        )

        // Stays null when the network is neither GPRS nor Wi-Fi. The JSON then gets a null
        // CONNMODE and no connection-specific keys.
        var tag0602StatisticsDataConnectionDTO: Tag0602StatisticsDataConnectionDTO? = null

        when (Connectivity.getNetworkType(context)) {
            ConnMode.GPRS -> {
                tag0602StatisticsDataConnectionDTO =
                    Tag0602StatisticsDataConnectionDTO(
                        connMode = ConnMode.GPRS,
                        apn = gprsCommunicationInfo.apn,
                        user = gprsCommunicationInfo.user,
                        password = gprsCommunicationInfo.password,
                        simCardId = gprsCommunicationInfo.simCardId,
                        mobilePhoneOperator = gprsCommunicationInfo.carrierName,
                        signalIntensity = gprsCommunicationInfo.signalIntensity
                    )
            }

            ConnMode.WI_FI -> {
                tag0602StatisticsDataConnectionDTO =
                    Tag0602StatisticsDataConnectionDTO(
                        connMode = ConnMode.WI_FI,
                        terminalIp = wifiCommunicationInfo.getTerminalIp(),
                        subnetMask = wifiCommunicationInfo.getSubnetMask(),
                        gateway = wifiCommunicationInfo.getGateway(),
                        dns1 = wifiCommunicationInfo.getDns1(),
                        dns2 = wifiCommunicationInfo.getDns2()
                    )
            }

            else -> {

            }
        }

        // Used only when no print-data row exists; otherwise it is replaced whole below.
        var numCv = "00000010000200003000"
        // Lines printed since the baseline stored by deleteAllStatistics. For example, a counter
        // of 1500 and a baseline of 1200 give 300, which is later padded to "0300".
        val deviceLinesAlreadyPrinted = posUtil.printLines - libSharedPreference.deviceLinesAlreadyPrinted
        val numReceipts = printData?.NUM_RECEIPT
        if (numReceipts != null) {
            // Each receipt type's code is followed by its count zero-padded to three digits,
            // joined in the fixed order NO, ESTAB, TWO, CLIENT.
            numCv = NumReceipt.NO_RECEIPT.value + (numReceipts[NumReceipt.NO_RECEIPT]?.toStringZeroPad(3)) +
                    NumReceipt.ESTAB_RECEIPT.value + (numReceipts[NumReceipt.ESTAB_RECEIPT]?.toStringZeroPad(3)) +
                    NumReceipt.TWO_RECEIPT.value + (numReceipts[NumReceipt.TWO_RECEIPT]?.toStringZeroPad(3)) +
                    NumReceipt.CLIENT_RECEIPT.value + (numReceipts[NumReceipt.CLIENT_RECEIPT]?.toStringZeroPad(3))
        }

        // run makes the uppercase names below refer to the transaction data's own fields.
        val tag0105StatisticsDTO = statisticsData?.run {
            // max() throws on an empty list, hence the check; with no timed transactions the
            // maximum is reported as 0.
            val maxTime = if (TIME_TRANSACTION_LIST.isEmpty()) 0L else TIME_TRANSACTION_LIST.max()

            // average() of an empty list is NaN and is mapped to 0.0 so padding gets a number;
            // [100, 200] gives 150.0.
            val averageConn = TIME_CONN_LIST.average().let {
                if (it.isNaN()) 0.0 else it
            }
            val averageResp = TIME_RESP_LIST.average().let {
                if (it.isNaN()) 0.0 else it
            }
            val averageOperator = TIME_OPERATION_LIST.average().let {
                if (it.isNaN()) 0.0 else it
            }

            // posModel is left-padded with spaces to 15 characters. Missing NSUs become "000000",
            // and the average times are zero-padded to widths 3, 3, 4 and 3.
            Tag0105StatisticsDTO(
                browserVersion = deviceDataUtil.getBrowserVersion().orEmpty(),
                applicationVersion = deviceDataUtil.getTmsAppVersion(),
                posModel = posUtil.model.padStart(15),
                dateInit = DATE_INIT.format("yyyyMMddHHmmss"),
                nsuInit = NSU_INIT ?: "000000",
                nsuFinal = NSU_FIN ?: "000000",
                averageTimeConnection = averageConn.toStringZeroPad(3),
                averageTimeResponse = averageResp.toStringZeroPad(3),
                averageTimeOperator = averageOperator.toStringZeroPad(4),
                averageTimeMax = maxTime.toStringZeroPad(3),
                numCv = numCv,
                qtTxSuccess = QT_TX_SUCCESS_1_ATTEMPT ?: 0,
                qtTxSend = QT_TX_SENT_SUCCESS_2_ATTEMPT ?: 0,
                qtTxRcv = QT_TX_RCV_SUCCESS_FALLBACK,
                numLines = deviceLinesAlreadyPrinted.toStringZeroPad(4)
            )
        }

        // The two card-acceptor identifiers are always empty strings here.
        return AllStatisticsDataDTO(
            cardAcceptorIdentificationCode = "",
            cardAcceptorTerminalIdentification = "",
            applicationVersion = deviceDataUtil.getTmsAppVersion(),
            modelOfTerminal = posUtil.model,
            terminalSerialNumber = posUtil.serialNumber,
            errorIso = connectionErrorListISO,
            simCardID = gprsCommunicationInfo.simCardId,
            slipCount = printData?.TOTAL_NUM_SLIPS ?: 0,
            browserVersion = deviceDataUtil.getBrowserVersion().orEmpty(),
            errorList = connectionErrorListDTO,
            statisticsDTO = tag0105StatisticsDTO,
            tag0602StatisticsDataConnectionDTO = tag0602StatisticsDataConnectionDTO,
            tag0603StatisticsDataDeviceStatusDTO = tag0603StatisticsDataDeviceStatusDTO
        )
    }

    /**
     * Runs on the IO dispatcher and always returns a JSON string. If collection throws
     * IOException, the result holds the app version and package name plus whatever keys were added
     * before the failure.
     */
    suspend fun getAllStatisticsAsJson(): String = withContext(Dispatchers.IO) {
        var ret = ""
        Log.d("BinAnalytics - Periodic", "getAllStatistics: pegando estatisticas")
        val infos = JSONObject()
        infos.put("APP_VERSION_NAME", libSharedPreference.appClientVersion)
        infos.put("APP_PACKAGE_NAME", libSharedPreference.appClientPackageName)

        try {
            // Collection is moved onto the Default dispatcher while the JSON building stays on IO.
            val allStatisticsDataDTO = withContext(Dispatchers.Default) { getAllStatistics() }

            // With a null statistics DTO, every it?. value is null; org.json's put removes the key
            // for a null value, so those keys are absent. Only PRINT_LINE_COUNTER has an explicit
            // "0000" fallback.
            allStatisticsDataDTO.statisticsDTO.let {
                infos.put("PRINT_LINE_COUNTER", it?.getNumLines() ?: "0000")
                infos.put("BROWSER_VERSION", allStatisticsDataDTO.browserVersion)
                infos.put("APP_VERSION", allStatisticsDataDTO.applicationVersion)
                infos.put("POS_MODEL", allStatisticsDataDTO.modelOfTerminal)
                infos.put("DATE_INIT", it?.getDateInit())
                infos.put("NSU_INIT", it?.getNsuInit())
                infos.put("NSU_FIN", it?.getNsuFinal())
                infos.put("TM_CON", it?.getAverageTimeConnection())
                infos.put("TM_RESP", it?.getAverageTimeResponse())
                infos.put("TM_OPER", it?.getAverageTimeOperator())
                infos.put("TM_MAX", it?.getAverageTimeMax())
                infos.put("NUM_CV", it?.getNumCv())
                infos.put("QT_TX_SUCESS", it?.getQtTxSuccess())
                infos.put("QT_TX_SENT", it?.getQtTxSend())
                infos.put("QT_TX_RCV", it?.getQtTxRcv())
                // Same value as PRINT_LINE_COUNTER, but without the fallback, so it is absent when
                // there are no statistics.
                infos.put("NUM_LINES", it?.getNumLines())
            }

            infos.put(
                "NV_BATT",
                allStatisticsDataDTO.tag0603StatisticsDataDeviceStatusDTO?.getBatteryChargeBTCRG()
            )
            // QT_OCURR equals the number of entries written to OCURRS below.
            infos.put("QT_OCURR", allStatisticsDataDTO.errorList?.size ?: 0)

            val listOcurrs = JSONArray()
            allStatisticsDataDTO.errorList?.let { listError ->
                listError.forEach {
                    val ocurrs = JSONObject()
                    ocurrs.put("CONN_MODE", it.CONN_MODE.value)
                    // The occurrence date is formatted with the pattern MMddHHmmss, so it carries
                    // no year.
                    ocurrs.put("DATE_OCCUR", it.DATE_OCCUR.format("MMddHHmmss"))
                    ocurrs.put("COMM_ERROR", it.COMM_ERROR)
                    ocurrs.put("ISO_ERROR", it.ISO_ERROR)
                    ocurrs.put("FASE_ERROR", it.FASE_ERROR)
                    ocurrs.put("PROCESS_CODE", it.PROCESS_CODE)
                    // Counts only the fields kept by convertFields; those with empty data were
                    // dropped.
                    ocurrs.put("QT_FIELDS", it.FIELDS.size)

                    val listFields = JSONArray()
                    it.FIELDS.forEach {
                        val fields = JSONObject()
                        // FIELD_LENGTH is the value computed in convertFields, not the length of
                        // VALOR alone.
                        fields.put("FIELD_LENGTH1", it.FIELD_LENGTH)
                        fields.put("FIELD_TYPE", it.FIELD_TYPE.value)
                        fields.put("VALOR", it.FIELD_DATA)
                        listFields.put(fields)
                    }
                    ocurrs.put("FIELDS", listFields)
                    listOcurrs.put(ocurrs)
                }
            }
            infos.put("OCURRS", listOcurrs)
            allStatisticsDataDTO.tag0602StatisticsDataConnectionDTO.let {
                infos.put("CONNMODE", it?.getConnMode()?.value)

                // Inside these branches getConnMode returned non-null, so it is smart-cast and
                // accessed without ?.
                when (it?.getConnMode()) {
                    ConnMode.GPRS -> {
                        infos.put("APN", it.getApn())
                        infos.put("USER", it.getUser())
                        infos.put("PASSWORD", it.getPassword())
                        infos.put("SIMCARDID", it.getSimCardId())
                        infos.put("MOBILEPHONEOPERATOR", it.getMobilePhoneOperator())
                        infos.put("SIGNALINTENSITY", it.getSignalIntensity())
                    }

                    ConnMode.WI_FI -> {
                        infos.put("TERMINALIP", it.getTerminalIp())
                        infos.put("SUBNETMASK", it.getSubnetMask())
                        infos.put("GATEWAY", it.getGateway())
                        infos.put("DNS1", it.getDns1())
                        infos.put("DNS2", it.getDns2())
                    }
                    else -> {}
                }
            }
            allStatisticsDataDTO.tag0603StatisticsDataDeviceStatusDTO.let {
                infos.put("MODEL", it?.getModel())
                infos.put("APP", it?.getAppVersion())
                infos.put("EMVVR", it?.getEmvVersion())
                infos.put("BTDKD", it?.getPluggedTerminalBTDKD())
                infos.put("BTCRG", it?.getBatteryChargeBTCRG())
                // Overwrites the SIMCARDID written in the GPRS branch. Both values come from
                // gprsCommunicationInfo.simCardId, so the result is the same.
                infos.put("SIMCARDID", it?.getSimCardId())
            }
            // Logged through withoutPassword so the PASSWORD key from the GPRS branch stays out of
            // the log.
            Log.d("teste", "infos: ${withoutPassword(infos)}")
            Log.d("teste", "getAllStatistics: coletou estatisticas")

        } catch (ex: IOException) {
            // Only IOException is caught here; any other exception propagates to the caller.
            Log.e("teste", "getAllStatistics: erro", ex)
        }
        // Serialised after the try block so that partially collected data is still returned.
        ret = infos.toString()
        Log.d("BinAnalytics - Periodic", withoutPassword(infos))
        ret
    }

    // Copy of the collected data without the GPRS password, used only for logging
    private fun withoutPassword(info: JSONObject): String =
        JSONObject(info.toString()).apply { remove("PASSWORD") }.toString()

    /**
     * The repositories are cleared first, then the print baseline is reset, so the next report
     * starts from zero stored data and zero printed lines.
     */
    suspend fun deleteAllStatistics() {
        transactionRepository.deleteAll()
        printDataRepository.deleteAll()
        updateSharedPreferencePrintBaseLine()
    }

    private fun updateSharedPreferencePrintBaseLine() {
        // After this, posUtil.printLines minus the baseline is 0 until the device prints again.
        libSharedPreference.deviceLinesAlreadyPrinted = posUtil.printLines
    }

    /**
     * Flattens the stored error entity and its related field rows into one DTO, converting the
     * fields through convertFields.
     */
    private fun convertConnectionError(connectionErrorWithFieldData: ConnectionErrorWithFieldData): ConnectionErrorDTO {
        return ConnectionErrorDTO(
            CONN_MODE = connectionErrorWithFieldData.connectionError.CONN_MODE,
            DATE_OCCUR = connectionErrorWithFieldData.connectionError.DATE_OCCUR,
            COMM_ERROR = connectionErrorWithFieldData.connectionError.COMM_ERROR,
            ISO_ERROR = connectionErrorWithFieldData.connectionError.ISO_ERROR,
            FASE_ERROR = connectionErrorWithFieldData.connectionError.FASE_ERROR,
            PROCESS_CODE = connectionErrorWithFieldData.connectionError.PROCESS_CODE,
            FIELDS = convertFields(connectionErrorWithFieldData.fieldDataLists)
        )
    }

    private fun convertFields(fieldData: List<FieldData>): ArrayList<FieldDataDTO> {
        val listFieldDataDTO: ArrayList<FieldDataDTO> = arrayListOf()
        for (field in fieldData) {
            // Fields with empty data are skipped, so the output list can be shorter than the
            // input.
            if (field.FIELD_DATA.isNotEmpty()) {
                // The length counts the type code plus the data; a two-character type code with
                // data "12345" gives 7.
                FieldDataDTO(
                    FIELD_LENGTH = field.FIELD_TYPE.value.length + field.FIELD_DATA.length,
                    FIELD_TYPE = field.FIELD_TYPE,
                    FIELD_DATA = field.FIELD_DATA
                ).apply {
                    listFieldDataDTO.add(this)
                }
            }
        }
        return listFieldDataDTO
    }

}
