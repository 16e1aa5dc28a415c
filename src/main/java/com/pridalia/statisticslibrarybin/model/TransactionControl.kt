/*
 * Collects per-transaction statistics from a stream of numbered field events and saves them to a
 * local store. updateTransactionStatistics passes each event first to updateTransactionTimes and
 * then to updateTransactionInfo. updateTransactionTimes stamps start times, samples the network
 * and creates the transactionDataTemp accumulator on the first event of an operation, and adds
 * connection and response durations from paired start and end events. updateTransactionInfo
 * records NSU values, print line counts and connection errors on background IO coroutines.
 * updateTransactionEnd waits for the pending NSU job, then either discards the accumulator or adds
 * the operation durations and merges it into the stored record with id 1.
 */
package com.pridalia.statisticslibrarybin.model

import android.content.Context
import android.util.Log

import com.pridalia.statisticslibrarybin.data.entity.ConnMode
import com.pridalia.statisticslibrarybin.data.entity.ConnectionError
import com.pridalia.statisticslibrarybin.data.entity.FieldData
import com.pridalia.statisticslibrarybin.data.entity.FieldType
import com.pridalia.statisticslibrarybin.data.entity.TransactionData
import com.pridalia.statisticslibrarybin.data.repository.PrintDataRepository
import com.pridalia.statisticslibrarybin.data.repository.TransactionRepository
import com.pridalia.statisticslibrarybin.extensions.mergeFrom
import com.pridalia.statisticslibrarybin.model.enum_.FaseError
import com.pridalia.statisticslibrarybin.plat.IPosUtil
import com.pridalia.statisticslibrarybin.util.Connectivity

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds one in-progress operation at a time in mutable fields, which the caller's thread and the
 * IO coroutines launched for NSU and error events both read and write.
 */
class TransactionControl (private val transactionRepository: TransactionRepository, private val printDataRepository: PrintDataRepository, private val posUtil: IPosUtil,private val context: Context) {

    private val TAG = "StatisticsLib"
    private var waitResponseSitef : Boolean = false
    /**
     * Set on the first NSU event of an operation so that only that event can fill NSU_INIT;
     * updateTransactionTimes clears it when a new operation starts.
     */
    private var hasNsuEventOcurredInTransaction : Boolean = false

    // variaveis para calculo do temp de operacao
    private var startTimeOperation : Long? = null
    private var endTimeOperation : Long? = null
    private var startTimeRespSitef : Long? = null
    private var endtimeRespSitef : Long? = null
    // variaveis para calculo do temp de transacao
    private var startTimeTransaction : Long? = null
    /**
     * clearCollectedTimes clears neither transaction timestamp; both are overwritten the next time
     * an operation starts and ends.
     */
    private var endTimeTransaction : Long? = null
    //variaveis para calculo de tempo de conexao
    private var startTimeConnSitef : Long? = null
    private var endTimeConnSitef : Long? = null

    /**
     * Sampled once per operation, on its first event; it decides which parameters getCommParams
     * fills and which fields buildFieldDataList reports.
     */
    private var connMode : ConnMode
    private var localIp: String = ""
    private var subnetMask: String = ""
    private var gatewayAddr = ""
    /**
     * Assigned only in the Ethernet and Wi-Fi branches of getCommParams and read, at indexes 0 and
     * 1, only in the same branches of buildFieldDataList.
     */
    private lateinit var dnsSrvAddr: Array<String?>
    private var simCardId: String = ""
    private var mobilePhoneOperator : String = ""
    /**
     * The percent1 signal values are sampled at operation start and the percent2 values when an
     * error is reported.
     */
    private var gprsSignalStrengthPercent1: Int = 0
    private var gprsSignalStrengthPercent2: Int = 0
    private var wifiSignalStrengthPercent1: Int = 0
    private var wifiSignalStrengthPercent2: Int = 0
    private var apn: String = ""
    private var gprsUser: String = ""
    private var gprsPasswd: String = ""
    private var ssid: String = ""
    private var wifiSecMode: String = ""
    private var wifiIpAssignmentMethod: String? = null
    private var connectionError : ConnectionError? = null
    /**
     * The accumulator for the current operation: updateTransactionTimes creates it, and
     * updateTransactionEnd sets it back to null after storing or discarding it.
     */
    private var transactionDataTemp : TransactionData? = null
    /**
     * updateTransactionEnd joins this job so that the NSU values it writes are in the accumulator
     * before the merge.
     */
    private var nsuJob : Job? = null



    init {
        // inicializar variaveis
        connMode = ConnMode.NONE
    }

    /**
     * Modes other than Ethernet, Wi-Fi and GPRS only log, so the parameters from an earlier
     * operation stay in the fields.
     */
    private fun getCommParams() {

        when (connMode){

            ConnMode.ETHERNET -> {

                // Recupera parametros de conexao
                //
                localIp = Connectivity.getLocalIpAddress(context).orEmpty()
                subnetMask = Connectivity.getSubNetMask(context).orEmpty()
                gatewayAddr = Connectivity.getGatewayAddress(context).orEmpty()
                dnsSrvAddr = Connectivity.getDnsServers1and2(context)

            }
            ConnMode.WI_FI->{
                // Recupera parametros de conexao
                //
                localIp = Connectivity.getLocalIpAddress(context).orEmpty()
                subnetMask = Connectivity.getSubNetMask(context).orEmpty()
                gatewayAddr = Connectivity.getGatewayAddress(context).orEmpty()
                dnsSrvAddr = Connectivity.getDnsServers1and2(context)
                ssid = Connectivity.getWifiSsid(context).orEmpty()
                wifiSecMode = Connectivity.getWifiSecurity(context).value
                Connectivity.getWifiIpAssignmentMethod(context)?.let {
                    wifiIpAssignmentMethod = it.value
                }
                wifiSignalStrengthPercent1 = 0
                Connectivity.getWifiSignalLevel(context)?.also {
                    // The level is multiplied by 25, so a level of 3 is stored as 75; with no
                    // reading, the value stays at the 0 set just above.
                    wifiSignalStrengthPercent1 = it * 25
                }
            }
            ConnMode.GPRS->{

                // Recupera parametros de conexao
                //
                localIp = Connectivity.getLocalIpAddress(context).orEmpty()
                Connectivity.getTelephonyInfo(context)?.also {
                    simCardId = it.simCardId.orEmpty()
                    mobilePhoneOperator = it.carrierName.orEmpty()
                }
                // The APN and its credentials come from posUtil: the first element of the pair is
                // stored as the user and the second as the password.
                apn = posUtil.apnName
                posUtil.apnPasswordAndUser.also {
                    gprsUser = it.first
                    gprsPasswd = it.second
                }
                gprsSignalStrengthPercent1 = 0
                Connectivity.getCellularSignalStrength(context)?.also {
                    gprsSignalStrengthPercent1 = it * 25
                }
                // The after-error reading is cleared here and is filled only by buildFieldDataList
                // when an error is reported.
                gprsSignalStrengthPercent2 = 0

            }
            else -> Log.i(TAG, "BIN analitics connmode: não conectado " + connMode.value)
        }

    }

    /**
     * The first call after clearCollectedTimes, when startTimeOperation is null, opens a new
     * operation.
     */
    fun updateTransactionTimes(command: Int, clisitefFieldID :  Int, buffer: String) {
        /*
         *  inicio da coleta do tempo da operacao
         */
        if (startTimeOperation == null) {
            TimeLog.startLog("DO_INICIA_AO_TRANSACAO_APROVADA")
            hasNsuEventOcurredInTransaction = false
            // inicio da coleta do tempo de operacao
            startTimeOperation = Date().time

            //inicio da coleta do tempo de transacao
            startTimeTransaction = Date().time

            // The network type and its parameters are captured once per operation, so a network
            // change mid-operation shows up only in the next one.
            connMode = Connectivity.getNetworkType(context)
            getCommParams()
        }

        // The accumulator is kept across events until updateTransactionEnd nulls it, so all
        // durations of the operation collect in one object.
        if (transactionDataTemp == null){
            transactionDataTemp = TransactionData(DATE_INIT = Date())
        }

        when (clisitefFieldID) {
            // inicio da conexao com o SiTef
            5066 -> {
                waitResponseSitef = true;

                // aponta o Início de Conexão com o CliSiTef
                startTimeConnSitef = Date().time
                Log.i(TAG, "BIN analitics: inicializou conexão " + startTimeConnSitef.toString())
                TimeLog.startLog("TEMPO_CONEXAO_SITEF")
            }
            // fim da conexao com o SiTef
            5067 -> {
                waitResponseSitef = false

                // aponta o Fim de Conexão com o CliSiTef
                endTimeConnSitef = Date().time
                Log.i(TAG, "BIN analitics: finalizou conexão " + endTimeConnSitef.toString())
                // calcula o tempo do Início de Conexão até o Fim da conexão
                startTimeConnSitef?.let { startConn ->
                    // calcula o tempo de conexao em mil segundos e adiciona a lista de tempos de conexao
                    endTimeConnSitef?.let { endConn ->
                        val diffCon = endConn - startConn
                        // A duration is added only when both ends were stamped; for example, a
                        // start at 1000 ms and an end at 3500 ms give a diffCon of 2500, which is
                        // converted by toSecondsDecimal before being added.
                        Log.i(TAG, "onResult: tempo de conexão sitef em segundos = " + diffCon.toSecondsDecimal() )
                        transactionDataTemp?.TIME_CONN_LIST?.add(diffCon.toSecondsDecimal())

                    }

                }

                // After the log, both stamps are cleared even when no duration was added, so an
                // end event cannot pair with a start from an earlier exchange.
                TimeLog.finishLog("TEMPO_CONEXAO_SITEF")
                // zera variaveis de conexao
                startTimeConnSitef = null
                endTimeConnSitef = null

            }
            // coleta o tempo do envio sitef
            5070 -> {
                // Each 5070/5073 pair appends one entry to TIME_RESP_LIST, so an operation with
                // several exchanges yields several entries; a 5073 with no prior 5070 adds
                // nothing.
                startTimeRespSitef = Date().time // toma o tempo do inicio do envio de dados
                Log.i(TAG, "BIN analitics: antes envia sitef " + startTimeRespSitef.toString() )
                TimeLog.startLog("TEMPO_RESPOSTA_SITEF")
            }
            // coleta o tempo do recebimento sitef
            5073 -> {
                endtimeRespSitef = Date().time // toma o tempo do fim do envio de dados
                Log.i(TAG, "BIN analitics: depois recebe sitef " + endtimeRespSitef.toString() )
                // calcula o tempo do Inicio do envio dos dados ate o fim
                startTimeRespSitef?.let { startTime ->
                    // calcula o tempo de envio e recebimento em mil segundos
                    endtimeRespSitef?.let { endTime ->
                        val diffTime = endTime - startTime
                        // calcula o tempo de resposta do sitef
                        transactionDataTemp?.TIME_RESP_LIST?.add(diffTime.toSecondsDecimal())

                        Log.i(
                            TAG,
                            "onDataReturn: fim coleta tempo envio: " + diffTime.toSecondsDecimal()
                        )
                    }
                }
                TimeLog.finishLog("TEMPO_RESPOSTA_SITEF")
                // zera variaveis de respota do sitef
                startTimeRespSitef = null
                endtimeRespSitef = null
            }

        }
    }

    /**
     * Reports the parameters captured at operation start together with a fresh signal reading, for
     * storage with a connection error; an unknown mode yields only the socket time, if there is
     * one.
     */
    private fun buildFieldDataList(): List<FieldData> {
        val list = mutableListOf<FieldData>()

        when (connMode){
            ConnMode.ETHERNET -> {
                list.add(FieldData(FieldType.IP, localIp))
                list.add(FieldData(FieldType.MASK, subnetMask))
                list.add(FieldData(FieldType.GATEWAY, gatewayAddr))
                list.add(FieldData(FieldType.DNS1, dnsSrvAddr[0].orEmpty()))
                list.add(FieldData(FieldType.DNS2, dnsSrvAddr[1].orEmpty()))

                list.add(FieldData(FieldType.MODE_CONFIG, "change-it"))
            }
            ConnMode.WI_FI-> {
                list.add(FieldData(FieldType.IP, localIp))
                list.add(FieldData(FieldType.MASK, subnetMask))
                list.add(FieldData(FieldType.GATEWAY, gatewayAddr))
                list.add(FieldData(FieldType.DNS1, dnsSrvAddr[0].orEmpty()))
                list.add(FieldData(FieldType.DNS2, dnsSrvAddr[1].orEmpty()))
                list.add(FieldData(FieldType.SSID, ssid))
                list.add(FieldData(FieldType.MODE_CONN, wifiSecMode))
                // The Wi-Fi MODE_CONFIG field is added only when getCommParams could read the IP
                // assignment method.
                wifiIpAssignmentMethod?.also { list.add(FieldData(FieldType.MODE_CONFIG, it)) }
                list.add(FieldData(FieldType.SIGNAL_BEFORE_ERROR, wifiSignalStrengthPercent1.toString()))
                // The before-error value dates from operation start and the after-error value is
                // read now; for example, 75 at start and a level of 1 now give 75 and 25. With no
                // reading, the previous after-error value is kept.
                Connectivity.getWifiSignalLevel(context)?.also { wifiSignalStrengthPercent2 = it * 25 }
                list.add(FieldData(FieldType.SIGNAL_AFTER_ERROR, wifiSignalStrengthPercent2.toString()))
            }
            ConnMode.GPRS-> {
                list.add(FieldData(FieldType.IP, localIp))
                list.add(FieldData(FieldType.ID_SIMCARD, simCardId))
                list.add(FieldData(FieldType.OPERATOR, mobilePhoneOperator))
                list.add(FieldData(FieldType.SIGNAL_BEFORE_ERROR, gprsSignalStrengthPercent1.toString()))
                Connectivity.getCellularSignalStrength(context)?.also { gprsSignalStrengthPercent2 = it * 25 }
                list.add(FieldData(FieldType.SIGNAL_AFTER_ERROR, gprsSignalStrengthPercent2.toString()))
                list.add(FieldData(FieldType.USER, gprsUser))
                list.add(FieldData(FieldType.PASS, gprsPasswd))
                list.add(FieldData(FieldType.APN, apn))
            }
            else -> Log.i(TAG, "BIN analitics connmode:  não conectado " + connMode.value)
        }

        // SOCKET_TIME holds only the most recent connection duration, and the field is left out
        // when no connection has completed yet.
        transactionDataTemp?.TIME_CONN_LIST?.let {

            if (!it.isNullOrEmpty()){

                list.add(FieldData(FieldType.SOCKET_TIME, it.last().toString()))
            }

        }

        return list
    }

    /**
     * A failed transaction drops everything collected, while an approved one gets its durations
     * and is merged into, or inserted as, the stored record with id 1.
     */
    suspend fun updateTransactionEnd(isTrnOk : Boolean, clisitefFieldID :  Int){

        Log.i(TAG, "BIN analitics updateTransactionEnd(${isTrnOk})")

        // Without this join, the NSU coroutine could write NSU_FIN after the accumulator is stored
        // or set to null, and the value would be lost.
        nsuJob?.join()

        // se a tansacao nao foi confirmada prepara o proximo passo limpando os valores da var temp
        if (!isTrnOk) {

            clearCollectedTimes()

            transactionDataTemp = null

            return

        }
        // coleta o tempo ao final da operacao
        transactionDataTemp?.also { transData ->

            endTimeOperation = Date().time
            // Both start stamps were taken on the same first event and the end stamp is shared, so
            // the operation and transaction lists normally receive the same value.
            endTimeTransaction = endTimeOperation

            startTimeOperation?.let { startOp ->

                // calcula o tempo em mil segundos
                endTimeOperation?.let { endOp ->

                    // calcula o tempo de operacao e adiciona ao array para envio
                    val diffOp = endOp - startOp
                    // Operation and transaction durations use toSeconds, while connection and
                    // response durations use toSecondsDecimal.
                    transData.TIME_OPERATION_LIST.add(diffOp.toSeconds() )
                    Log.i(TAG, "onResult: tempo de operação em segundos = " + diffOp.toSeconds() )

                }
            }

            startTimeTransaction?.let { startTr ->

                endTimeTransaction?.let { endTr ->

                    val diffTr = endTr - startTr
                    transData.TIME_TRANSACTION_LIST.add(diffTr.toSeconds())

                }
            }
        }


        // Id 1 is the only record this class reads or writes, so every transaction's statistics
        // accumulate in that one row through mergeFrom.
        transactionRepository.findById(1)?.let { dbTransData ->

            dbTransData.mergeFrom(transactionDataTemp)

            transactionRepository.update(dbTransData)

            Log.i(TAG, "updateTransactionEnd: it != null temp {${transactionDataTemp}} it {${dbTransData}}")

            clearCollectedTimes()

            transactionDataTemp = null

        } ?: run {

            // Reached when no record with id 1 exists yet; the accumulator itself becomes that
            // first record.
            transactionRepository.insert(transactionDataTemp!!)

            Log.i(TAG, "updateTransactionEnd: it == null temp {${transactionDataTemp}}")

            clearCollectedTimes()

            transactionDataTemp = null
        }


    }

    /**
     * Each repository write runs in a new IO coroutine, so this method returns before anything is
     * saved.
     */
    private fun updateTransactionInfo(command: Int, clisitefFieldID :  Int, buffer: String) {
        //inserir informacao de numero de linhas de impressao
        if (command == 0) {

            // For command 0 events, the field ID and text are passed on to update the print line
            // count for that voucher.
            CoroutineScope(Dispatchers.IO).launch {

                printDataRepository.updateNumlinesByVoucher(clisitefFieldID , buffer)
            }

        }
        when (clisitefFieldID) {

            // coleta o nsu da transacao
            133 -> {

                // Only the latest job is kept, so when two NSU events arrive, updateTransactionEnd
                // waits only for the second.
                nsuJob = CoroutineScope(Dispatchers.IO).launch {

                    // se for o primeiro Event de NSU , atualiza os VLD_NSU_INIT
                    //
                    if (!hasNsuEventOcurredInTransaction) {

                        // Indicar que a transacao tem NSU
                        hasNsuEventOcurredInTransaction = true

                        transactionRepository.findById(1).let{

                            // NSU_INIT is set only when there is no stored record or its NSU_FIN
                            // is empty, while every NSU event overwrites NSU_FIN; for example,
                            // events "10" then "11" leave NSU_FIN as "11".
                            if (it?.NSU_FIN.isNullOrEmpty()) {

                                transactionDataTemp?.NSU_INIT = buffer
                                Log.i(TAG, "BIN analitics: NSU inicial [${buffer}]")

                            }

                        }

                    }

                    transactionDataTemp?.NSU_FIN = buffer
                    Log.i(TAG, "BIN analitics: NSU corrente [${buffer}]" )
                }

            }

            // coleta o codigo erro do sitef
            4100 -> {
                // ---------------------- TRATATIVA DE ERROS NA CONEXAO -------------------------
                //Tratativa do error de conexão.
                CoroutineScope(Dispatchers.IO).launch {
                    Log.d(TAG," erro de comunicação")
                    val faseError = getTcpErrorStage(buffer)
                    transactionRepository.findById(1).let{dbTransData ->

                        val id = transactionRepository.getFirstWithError()?.transactionData?.transaction_id
                        // errorCode is the text after the last colon, so "TCP:R:12" gives "12",
                        // and a buffer with no colon is kept whole. When no stored record has an
                        // error, id is null and ISO_ERROR becomes the text "null".
                        connectionError = ConnectionError(CONN_MODE = connMode, ISO_ERROR = id.toString(), DATE_OCCUR = Date() , COMM_ERROR = buffer.substringAfterLast(":"), FASE_ERROR = faseError.name, PROCESS_CODE = "000000")
                        // The after-error signal is sampled here, on the IO thread, at the moment
                        // the error is processed.
                        val fieldDataList = buildFieldDataList()

                        // Nothing is saved if the accumulator is already null; otherwise it is
                        // merged into the stored record with id 1 and written with the error and
                        // fields, or inserted with them when no record with id 1 exists.
                        transactionDataTemp?.also{ tempTransData ->
                            dbTransData?.also {
                                it.mergeFrom(tempTransData)
                                transactionRepository.updateWithErrors(it , connectionError!!,  *fieldDataList.toTypedArray())
                            } ?: run {
                                transactionRepository.insertWithErrors(tempTransData, connectionError!!, *fieldDataList.toTypedArray())
                            }

                        }

                    }
                }

            }

        }

    }

    /**
     * Only text that starts with "TCP:" and has R at index 4 gives FaseError.R; for example,
     * "TCP:R:12" gives R, while "TCP:C:5", "TCP:E:5" or text without the prefix give FaseError.S.
     */
    fun getTcpErrorStage(codError: String): FaseError {
        var stageCode: Char? = null

        if (codError.startsWith("TCP:")){
            val errorCodeInString = codError[4]
            if ((errorCodeInString == 'C' || errorCodeInString == 'E' || errorCodeInString == 'R')){
                stageCode = errorCodeInString
            }
        }

        return if (stageCode == null || stageCode != 'R'){
            FaseError.S
        }else{
            FaseError.R
        }
    }

    /**
     * Times are updated first so that transactionDataTemp exists before updateTransactionInfo
     * writes into it.
     */
    fun updateTransactionStatistics(command: Int, clisitefFieldID :  Int, buffer: String) {

        updateTransactionTimes(command, clisitefFieldID, buffer)

        updateTransactionInfo(command, clisitefFieldID, buffer)
    }

    /**
     * Nulling startTimeOperation makes the next updateTransactionTimes call start a new operation
     * and resample the network; the NSU flag is reset there, not here.
     */
    private fun clearCollectedTimes(){

        startTimeOperation = null
        endTimeOperation = null
        startTimeRespSitef = null
        endtimeRespSitef = null
        startTimeConnSitef = null
        endTimeConnSitef = null

    }

}
