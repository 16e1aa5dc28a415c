/*
 * Runs terminal installation and the technical download ('baixa técnica'). It exchanges ISO
 * messages with the AGT service through AgtService, stores the configuration tables it receives in
 * five repositories, and drives CliSiTef through this class's own listener callbacks. Received
 * table data waits in agtMapTables, keyed by bit origin, until saveData sends each table key to
 * the entity and repository for table 003, 006, 008, 009 or 013. realizaBaixaTecnica then reads
 * stored tables 003, 006 and 008 to build the host and the additional parameters for
 * startBaixaTecnica. onData, onTransactionResult and the two continueTransaction overloads move
 * baixaTecnicaState through Processing, Connecting, PressAnyKey, Error, ConfirmCancellation,
 * Retry, Cancellation and Success.
 */
package br.com.pridalia.possitefandroid.viewmodel

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.pridalia.possitefandroid.BaixaTecnicaState
import br.com.pridalia.possitefandroid.BaseApplication
import br.com.pridalia.possitefandroid.data.entity.InstallationTable003
import br.com.pridalia.possitefandroid.data.entity.InstallationTable006
import br.com.pridalia.possitefandroid.data.entity.InstallationTable008
import br.com.pridalia.possitefandroid.data.entity.InstallationTable009
import br.com.pridalia.possitefandroid.data.entity.InstallationTable013
import br.com.pridalia.possitefandroid.data.enums.AccessType
import br.com.pridalia.possitefandroid.data.enums.NetworkType
import br.com.pridalia.possitefandroid.data.repository.InstallationTable003Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable006Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable008Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable009Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable013Repository
import br.com.pridalia.possitefandroid.extensions.convertToBoolean
import br.com.pridalia.possitefandroid.model.CliSitefWrapper
import br.com.pridalia.possitefandroid.model.agt.AgtIsoMsgs
import br.com.pridalia.possitefandroid.model.agt.AgtService
import br.com.pridalia.possitefandroid.model.resource.InstallationResource
import br.com.pridalia.possitefandroid.plat.PosUtil
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.utils.Connectivity
import br.com.jaldazo.sitef.android.ICliSiTefListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view model is its own ICliSiTefListener, so CliSiTef callbacks arrive in onData and
 * onTransactionResult on this instance. Both write _baixaTecnicaState with value=, which LiveData
 * accepts only on the main thread.
 */
class InstallationViewModel(
    private val installationTable003Repository: InstallationTable003Repository,
    private val installationTable006Repository: InstallationTable006Repository,
    private val installationTable008Repository: InstallationTable008Repository,
    private val installationTable009Repository: InstallationTable009Repository,
    private val installationTable013Repository: InstallationTable013Repository,
    internal val cliSiTef: CliSitefWrapper,
    internal val posSharedPreference: PosSharedPreference,
) : BaseViewModel(), ICliSiTefListener {

    fun getPosSharedPreference() = posSharedPreference

    /**
     * Set through setManualInstallation. When true, initInstallation skips
     * resetSavedConfigFromInit, and saveData runs resetConfigOnSave before it writes anything.
     */
    private var manualInstallation = false
    /**
     * Assigned inside the init coroutine. Reading it before that assignment has run, as
     * validateCpfCnpj does, throws UninitializedPropertyAccessException.
     */
    internal lateinit var serialNumber: String
    /**
     * Internal and mutable so that other code in the module can publish installation progress; the
     * UI observes it through installationResourceLiveData.
     */
    internal val _installationResourceLiveData = MutableLiveData<InstallationResource>()
    private val _baixaTecnicaState = MutableLiveData<BaixaTecnicaState>()

    /**
     * Keyed by bit origin; each entry maps a table key to its field/value pairs.
     */
    internal val agtMapTables: MutableMap<Int, Map<String, Map<String, String>>> by lazy {
        // Starts empty on first access. saveData reads only this map, so tables reach the database
        // only if they have been put here before saveData runs.
        mutableMapOf<Int, Map<String, Map<String, String>>>()
    }

    init {

        // This runs on viewModelScope's main dispatcher. serialNumber stays unset until this
        // coroutine reaches the assignment.
        viewModelScope.launch {
            serialNumber = PosUtil(BaseApplication.applicationContext()).getSerialNumber()
        }

    }

    val installationResourceLiveData: LiveData<InstallationResource>
        get() = _installationResourceLiveData

    /**
     * Observed by the UI and written only by onData, onTransactionResult and the
     * continueTransaction overloads.
     */
    val baixaTecnicaState: LiveData<BaixaTecnicaState>
        get() = _baixaTecnicaState

    fun setManualInstallation(manualInstallation: Boolean) {
        this.manualInstallation = manualInstallation
    }

    /**
     * Returns true only when AgtService.initConection returns without throwing. On any Throwable
     * it calls disconect on the AGT link, logs the error and returns false instead of rethrowing.
     */
    suspend fun initConection(host: String, port: Int): Boolean {
        var sucesso = false
        try {
            AgtService.initConection(host, port)
            Log.d(TAG_ISO, "initConection: sucesso")
            sucesso = true
        } catch (e: Throwable) {
            sucesso = false
            AgtService.disconect()
            Log.e(TAG_ISO, "initConection: erro")
        }
        return sucesso
    }

    /**
     * Returns as soon as the child coroutine is launched; the outcome reaches the UI only through
     * _installationResourceLiveData. The same InstallationResource instance goes to
     * runInstallationFlow and then to finishInstallation, so whatever the flow records on it is
     * what finishInstallation receives.
     */
    suspend fun initInstallation(activationKey: String) {
        val context = BaseApplication.applicationContext()
        val installationResource = InstallationResource()
        viewModelScope.launch {
            // Emits a separate loading-only resource, not the instance that the flow fills in.
            _installationResourceLiveData.value = InstallationResource(isLoading = true)

            // resetSavedConfigFromInit is skipped for a manual installation. runInstallationFlow
            // always runs after it, and finishInstallation only after it has finished.
            if (!manualInstallation) {
                withContext(Dispatchers.Default) {
                    resetSavedConfigFromInit()
                }
            }

            withContext(Dispatchers.Default) {
                runInstallationFlow(context, activationKey, installationResource)
            }

            // finishInstallation starts in a new scope on Main, so clearing viewModelScope does not
            // cancel it.
            CoroutineScope(Dispatchers.Main).launch {
                finishInstallation(installationResource)
            }
        }
    }

    /**
     * Returns an empty string when the wrapper reports no version, so versionRecord never passes
     * null on.
     */
    internal fun getCliVersion() =
        cliSiTef.getCliVersion().orEmpty()

    /**
     * Builds a VALIDATE_CNPJ ISO message from the last activation key, the document, serialNumber
     * and the terminal manufacturer, then sends it to AGT. It reads the reply on Default, parses
     * it on IO and returns true only when field 39 of the reply is "00". A reply without field 39,
     * or with a code such as "05", yields false.
     */
    suspend fun validateCpfCnpj(cpfCnpj: String): Boolean {
        val ctx = BaseApplication.applicationContext()
        var isValidate = false

        val manufacturer = PosUtil(null).terManufacturer

        // When no activation key has been stored yet, an empty string is sent in its place.
        val msg = AgtIsoMsgs.VALIDATE_CNPJ.buildMessage(
            posSharedPreference.lastActivationKey ?: "",
            cpfCnpj,
            1L,
            229,
            serialNumber,
            manufacturer = manufacturer.toInt()
        )

        // The raw message bytes are decoded as UTF-8 only for the debug log.
        val log = msg.toString(Charsets.UTF_8)
        Log.d("debug", " msg send validadeCpfcnpj: $log")

        // Sending and reading run in sequence: requestValidateData starts only after sendDataToAgt
        // has returned.
        AgtService.sendDataToAgt(msg)
        val requestData = withContext(Dispatchers.Default) {
            requestValidateData()
        }

        val parsedMsg = withContext(Dispatchers.IO) {
            parseValidateMsg(requestData, ctx)
        }
        Log.d(TAG_ISO, "Parser realizado: " + parsedMsg.toString())

        parsedMsg.getField<Any>(39)?.let { responseCode ->
            Log.d(TAG_ISO, "Parser realizado: " + responseCode.value)
            // The cast throws ClassCastException if field 39 holds a value that is not a String.
            isValidate = (responseCode.value as String == "00")
        }
        return isValidate
    }


    /**
     * Collects the CliSiTef version, device model, EMV version, part number and manufacturer, and
     * splits the fixed manager app version into major and minor parts. It hands these to
     * sendVersionRecord in a child coroutine, waits for it with join, and returns the flag that
     * sendVersionRecord leaves in the shared BooleanRef.
     */
    suspend fun versionRecord(): Boolean {
        val context = BaseApplication.applicationContext()
        val posUtil = PosUtil(context)
        // A mutable box whose element starts at false. sendVersionRecord writes its outcome there,
        // so the result stays false unless that call sets it.
        val isSendVersionRecord = Ref.BooleanRef()

        val currentCliVer = getCliVersion()
        val currentTerModel = Build.MODEL
        val currentEmvVer = posUtil.getEmv(posUtil.getInfo())
        val currentComType = "WIFI"
        val currentManagerAppVer = "4.69-Bin-P2_bc-1.64-117.108.rc10_situat"
        // Takes the text before the first dot. For a version such as "2.10.3 beta", the major part
        // is "2".
        val currentMajorVerApp = currentManagerAppVer.substringBefore(".")
        // Takes the text after the first dot, up to the first space, or the whole remainder when
        // there is no space. For "2.10.3 beta" this gives "10.3".
        val currentMinorVerApp = currentManagerAppVer.substringAfter(".").substringBefore(" ")
        val currentPartNumber = posUtil.getPartNumber()
        val currentManufacturer = posUtil.terManufacturer

        val job = viewModelScope.launch {
            sendVersionRecord(
                currentManufacturer,
                currentMajorVerApp,
                currentMinorVerApp,
                currentCliVer,
                currentEmvVer,
                currentManagerAppVer,
                currentTerModel,
                currentPartNumber,
                currentComType,
                isSendVersionRecord,
                applicationContext = context
            )
        }

        // join suspends until sendVersionRecord has finished, so the element read next reflects
        // its outcome. If viewModelScope is cancelled first, the element may still be false.
        job.join()
        return isSendVersionRecord.element
    }

    /**
     * Uses the same launch-and-join pattern as versionRecord. refuseInstallation receives this
     * view model and a BooleanRef, and the method returns the value left in that ref, which is
     * false unless refuseInstallation sets it.
     */
    suspend fun refuseInstalattion(activationKey: String, reason: Int, manufacturer: Int): Boolean {

        val context = BaseApplication.applicationContext()
        val isRefuseApproved = Ref.BooleanRef()

        val job = viewModelScope.launch {
            refuseInstallation(
                activationKey = activationKey,
                reason = reason,
                model = this@InstallationViewModel,
                manufacturer = manufacturer,
                isRefuseApproved = isRefuseApproved,
                applicationContext = context
            )
        }

        job.join()
        return isRefuseApproved.element
    }

    /**
     * Deletes every row of tables 008, 003, 006 and 009, in that order, on IO; table 013 is left
     * as it is.
     */
    internal suspend fun resetSavedConfig() {
        withContext(Dispatchers.IO) {
            installationTable008Repository.deleteAll()
            installationTable003Repository.deleteAll()
            installationTable006Repository.deleteAll()
            installationTable009Repository.deleteAll()
        }
    }

    /**
     * For a manual installation, resetConfigOnSave is awaited before any insert, so the reset
     * cannot remove rows written below. Each bit origin's tables are then written through the
     * private overload, one origin at a time.
     */
    suspend fun saveData() {
        withContext(Dispatchers.IO) {
            if (manualInstallation) {
                async { resetConfigOnSave(this@InstallationViewModel) }.await()
            }

            for (bitOrigin in agtMapTables.keys) {
                // The value is looked up by key, so an origin with no entry is skipped instead of
                // failing.
                val data = agtMapTables[bitOrigin] ?: continue
                saveData(data, bitOrigin)
            }
        }
    }

    /**
     * Sends each table key to its entity. Keys 008, 009 and 013 must match exactly, while 003 and
     * 006 also accept the table number followed by an AccessType value, so one origin can carry
     * several connection rows; for example, "003" followed by the PRIMARY_CONNECTION_TEF value is
     * stored as a 003 row. Each match becomes one entity stamped with origin and inserted once;
     * unknown keys are ignored. Missing or non-numeric number fields become null through
     * toIntOrNull or toLongOrNull.
     */
    private suspend fun saveData(values: Map<String, Map<String, String>>, origin: Int) {

        for (key in values.keys) {
            val value = values[key]
            Log.d("teste", "saveData: valores $value")
            if (key == TABLE_008) {

                // The first row of table 008 later supplies sitefCompany and sitefTerminal to
                // realizaBaixaTecnica.
                val table = InstallationTable008()
                value?.let { map ->
                    table.bitOrigin = origin
                    table.uf = map[TABLE_008_UF]
                    table.address = map[TABLE_008_ADDRESS]
                    table.city = map[TABLE_008_CITY]
                    // Non-numeric text becomes null, like the other toIntOrNull() fields.
                    table.docType = map[TABLE_008_DOC_TYPE]?.toIntOrNull()
                    table.document = map[TABLE_008_DOCUMENT]
                    table.enableTraceCommunication =
                        map[TABLE_008_ENABLE_TRACE_COMMUNICATION].convertToBoolean()
                    table.enableTraceSitef =
                        map[TABLE_008_ENABLE_TRACE_CLI_SITEF].convertToBoolean()
                    table.fantasyName = map[TABLE_008_FANTASY_NAME]
                    table.integratorDoc = map[TABLE_008_INTEGRATOR_DOC]
                    table.integratorDocType = map[TABLE_008_INTEGRATOR_DOC_TYPE]?.toIntOrNull()
                    table.logicNumber = map[TABLE_008_LOGIC_NUMBER]
                    table.sitefApplicationType =
                        map[TABLE_008_SITEF_APPLICATION_TYPE]?.toIntOrNull()
                    table.sitefCompany = map[TABLE_008_SITEF_COMPANY]
                    table.sitefTerminal = map[TABLE_008_SITEF_TERMINAL]
                    table.sitefTerminalType = map[TABLE_008_SITEF_TERMINAL_TYPE]?.toIntOrNull()

                    installationTable008Repository.insert(table)

                }
            } else if (key.equals(TABLE_003)
                || key.equals(TABLE_003 + AccessType.PRIMARY_CONNECTION_TEF.value)
                || key.equals(TABLE_003 + AccessType.SECUNDARY_CONNECTION_TEF.value)
                || key.equals(TABLE_003 + AccessType.SECUNDARY_CONNECTION_SSL_TEF.value)
                || key.equals(TABLE_003 + AccessType.TERTIARY_CONNECTION_TEF.value)
                || key.equals(TABLE_003 + AccessType.TERTIARY_CONNECTION_SSL_TEF.value)
                || key.equals(TABLE_003 + AccessType.QUATERNARY_CONNECTION_TEF.value)
                || key.equals(TABLE_003 + AccessType.QUATERNARY_CONNECTION_SSL_TEF.value)
                || key.equals(TABLE_003 + AccessType.PRIMARY_SERVICE_INSTTALATION.value)
                || key.equals(TABLE_003 + AccessType.PRIMARY_SSL_SERVICE_INSTTALATION.value)
                || key.equals(TABLE_003 + AccessType.SECUNDARY_SERVICE_INSTTALATION.value)
                || key.equals(TABLE_003 + AccessType.SECUNDARY_SSL_SERVICE_INSTTALATION.value)
            ) {

                // Table 003 accepts twelve keys. The uIp and port stored here are read back by
                // getMobileConnection and by the MOBILE branch of getIpSiTef.
                val table = InstallationTable003()
                value?.let { map ->
                    table.bitOrigin = origin
                    table.port = map[TABLE_003_PORT]?.toIntOrNull()
                    table.url = map[TABLE_003_URL]
                    table.apn = map[TABLE_003_APN]
                    table.comunicationPartnerSSL = map[TABLE_003_COMUNICATION_PARTNER_SSL]
                    table.conectionTimeout = map[TABLE_003_CONNECTION_TIMEOUT]?.toIntOrNull()
                    table.receptionTimeout = map[TABLE_003_RECEPTION_TIMEOUT]?.toIntOrNull()
                    table.uIp = map[TABLE_003_IP]
                    table.carrierCode = map[TABLE_003_CARRIER_CODE]
                    table.conectionName = map[TABLE_003_CONNECTION_NAME]
                    table.attempt = map[TABLE_003_ATTEMPT]?.toIntOrNull()
                    table.accessType = map[TABLE_003_ACESS_TYPE]

                    installationTable003Repository.insert(table)
                }

            } else if (key.equals(TABLE_009)) {

                // clisitefTimeout is parsed with toLongOrNull, so values beyond the Int range are
                // kept, while the other numeric fields of this table become null when they do not
                // fit in an Int.
                val table = InstallationTable009()
                value?.let { map ->
                    table.bitOrigin = origin
                    table.appMaisModalidade = map[TABLE_009_APPLICATION_MODALITY]
                    table.clientID = map[TABLE_009_CLIENT_ID]?.toIntOrNull()
                    table.clisitefTimeout =
                        map[TABLE_009_CLI_SITEF_TIME_OUT]?.toLongOrNull()
                    table.collectClienteCode =
                        map[TABLE_009_COLLECT_CLIENT_CODE].convertToBoolean()
                    table.enableCodeCollect =
                        map[TABLE_009_ENABLE_COLLECT_CODE].convertToBoolean()
                    table.enableComunicationTrace =
                        map[TABLE_009_ENABLE_COMMUNICATION_TRACE]?.toIntOrNull()
                    table.enableEventHistory =
                        map[TABLE_009_ENABLE_EVENT_HISTORY].convertToBoolean()
                    table.enableFiscalFields =
                        map[TABLE_009_ENABLE_FISCAL_FIELDS].convertToBoolean()
                    table.enablePrintOfAddressInTEFCoupon =
                        map[TABLE_009_ENABLE_PRINT_OF_ADDRESS_IN_TEF_COUPON].convertToBoolean()
                    table.enablePrintOfCityInTEFCoupon =
                        map[TABLE_009_ENABLE_PRINT_OF_CITY_IN_TEF_COUPON].convertToBoolean()
                    table.enablePrintOfCnpjCpfInTEFCoupon =
                        map[TABLE_009_ENABLE_PRINT_OF_CNPJ_CPF_IN_TEF_COUPON].convertToBoolean()
                    table.enablePrintOfFantasyNameInTEFCoupon =
                        map[TABLE_009_ENABLE_PRINT_OF_FANTASY_NAME_IN_TEF_COUPON].convertToBoolean()
                    table.enableTerminalTrace =
                        map[TABLE_009_ENABLE_TERMINAL_TRACE]?.toIntOrNull()
                    table.enablerReuseOfClientCode =
                        map[TABLE_009_ENABLE_REUSE_OF_CLIENT_CODE].convertToBoolean()
                    table.enableTefCouponViaEmail =
                        map[TABLE_009_ENABLE_TEF_COUPON_VIA_EMAIL].convertToBoolean()
                    table.enableTefCouponViaSMS =
                        map[TABLE_009_ENABLE_TEF_COUPON_VIA_SMS].convertToBoolean()
                    table.firstCopyOfCoupon =
                        map[TABLE_009_FIRST_COPY_OF_COUPON]?.toIntOrNull()
                    table.fiscalBond =
                        map[TABLE_009_FISCAL_BOND]?.toIntOrNull()
                    table.menuType =
                        map[TABLE_009_MENU_TYPE]?.toIntOrNull()
                    table.minimumSizeOfClientCode =
                        map[TABLE_009_MINIMUM_SIZE_OF_CLIENT_CODE]?.toIntOrNull()
                    table.multPoint =
                        map[TABLE_009_MULT_POINT]
                    table.tokenTlsGWP =
                        map[TABLE_009_TOKEN_TLS_GWP]

                    installationTable009Repository.insert(table)
                }

            } else if (key.equals(TABLE_006 + AccessType.PRIMARY_CONNECTION_SSL_TEF.value)
                || key.equals(TABLE_006)
                || key.equals(TABLE_006 + AccessType.PRIMARY_CONNECTION_TEF.value)
                || key.equals(TABLE_006 + AccessType.SECUNDARY_CONNECTION_TEF.value)
                || key.equals(TABLE_006 + AccessType.SECUNDARY_CONNECTION_SSL_TEF.value)
                || key.equals(TABLE_006 + AccessType.TERTIARY_CONNECTION_TEF.value)
                || key.equals(TABLE_006 + AccessType.TERTIARY_CONNECTION_SSL_TEF.value)
                || key.equals(TABLE_006 + AccessType.QUATERNARY_CONNECTION_TEF.value)
                || key.equals(TABLE_006 + AccessType.QUATERNARY_CONNECTION_SSL_TEF.value)
                || key.equals(TABLE_006 + AccessType.PRIMARY_SERVICE_INSTTALATION.value)
                || key.equals(TABLE_006 + AccessType.PRIMARY_SSL_SERVICE_INSTTALATION.value)
                || key.equals(TABLE_006 + AccessType.SECUNDARY_SERVICE_INSTTALATION.value)
                || key.equals(TABLE_006 + AccessType.SECUNDARY_SSL_SERVICE_INSTTALATION.value)
            ) {

                // Table 006 accepts thirteen keys, including PRIMARY_CONNECTION_SSL_TEF, and all
                // of them are stored the same way. The ip and port stored here are read back by
                // getWifiConnection and by the WIFI branch of getIpSiTef.
                val table = InstallationTable006()
                value?.let { map ->
                    table.bitOrigin = origin
                    table.ip = map[TABLE_006_IP]
                    table.port = map[TABLE_006_PORT]?.toIntOrNull()
                    table.url = map[TABLE_006_URL]
                    table.attempt = map[TABLE_006_ATTEMPT]?.toIntOrNull()
                    table.comunicationPartnerSSL =
                        map[TABLE_006_COMUNICATION_PARTNER_SSL]
                    Log.d(
                        "teste",
                        "saveData: valor tls:  " + map[TABLE_006_COMUNICATION_PARTNER_SSL]
                    )
                    table.accessType = map[TABLE_006_ACCESS_TYPE]
                    table.conectionTimeout =
                        map[TABLE_006_CONNECTION_TIMEOUT]?.toIntOrNull()
                    table.receptionTimeout =
                        map[TABLE_006_RECEPTION_TIMEOUT]?.toIntOrNull()

                    installationTable006Repository.insert(table)
                }

            } else if (key.equals(TABLE_013)) {

                // Reuses mapperToInstallationTable013; a null value produces no insert.
                val table = value?.let { mapperToInstallationTable013(it, origin) }
                table?.let { installationTable013Repository.insert(it) }
            }
        }

    }

    /**
     * Builds the SiTef host string "ip:port" from the primary main host: table 006 on Wi-Fi, table
     * 003 on mobile. Any other network type, or the lack of a usable row, gives an empty string.
     * For example, ip " hostA " with port 4096 gives "hostA:4096".
     */
    private suspend fun getIpSiTef(networkType: NetworkType): String {
        var table: InstallationTable006?
        val table3: InstallationTable003?
        var url: String? = null
        when (networkType) {
            NetworkType.WIFI -> {
                table = installationTable006Repository.getPrimaryConnectionMainHost()

                // Prefer the TLS host when it has an access type configured
                if (!installationTable006Repository.getPrimaryTLSConnectionMainHost()?.accessType.isNullOrBlank()) {
                    table = installationTable006Repository.getPrimaryTLSConnectionMainHost()
                }

                table?.let {
                    var tempurl = "${it.ip?.trim() ?: ""}${it.port?.let { p -> ":$p" } ?: ""}"
                    // Colons are removed before the emptiness test. A row with a port but no ip
                    // gives ":4096", which still counts as usable; a row with neither gives "" and
                    // is skipped.
                    if (tempurl.filterNot { s -> s == ':' }.trim().isNotEmpty()) {
                        if (!url.isNullOrEmpty()) {
                            tempurl = url + ';' + tempurl
                        }
                        url = tempurl
                    }
                }
            }
            NetworkType.MOBILE -> {
                table3 = installationTable003Repository.getPrimaryConnectionMainHost()

                table3?.let {
                    var tempurl = "${it.uIp?.trim() ?: ""}${it.port?.let { p -> ":$p" } ?: ""} "
                    if (tempurl.filterNot { s -> s == ':' }.trim().isNotEmpty()) {
                        if (!url.isNullOrEmpty()) {
                            tempurl = url + ';' + tempurl
                        }
                        url = tempurl
                    }
                }

            }
            else -> {}
        }
        Log.d("Baixa", "url $url")
        // A null url, meaning no usable host was found, becomes an empty string for
        // startBaixaTecnica.
        return url ?: ""

    }

    /**
     * Copies the two-digit field codes into a new entity; keys that are missing leave their fields
     * null. When values is null, none of these fields is assigned and the empty entity is still
     * returned.
     */
    internal fun mapperToInstallationTable013(
        values: Map<String, String>?,
        origin: Int
    ): InstallationTable013 {

        val table = InstallationTable013()
        values?.let { map ->
            table.bitOrigin = origin
            table.address = map[TABLE_013_ADDRESS_1]
            table.city = map[TABLE_013_CITY]
            table.cep = map[TABLE_013_CEP]
            table.uf = map[TABLE_013_UF]
            table.address = map[TABLE_013_ADDRESS_5]
            table.phone = map[TABLE_013_PHONE]
            table.country = map[TABLE_013_COUNTRY]
            table.cpfCnpj = map[TABLE_013_CPF_CNPJ]
            table.fantasyName = map[TABLE_013_FANTASY_NAME]
            table.email = map[TABLE_013_EMAIL]
            table.merchantCategoryCodeMCC = map[TABLE_013_MCC]
            table.softwareDescriptor = map[TABLE_013_SOFTWARE_DESCRIPTOR]
            table.headerCouponTEFLine1 = map[TABLE_013_HEADER_COUPON_TEF_LINE_1]
            table.headerCouponTEFLine2 = map[TABLE_013_HEADER_COUPON_TEF_LINE_2]
            table.headerCouponTEFLine3 = map[TABLE_013_HEADER_COUPON_TEF_LINE_3]

        }
        return table
    }

    /**
     * Takes the first row that findAllInstallationUrl returns for table 006 and returns its
     * trimmed ip with its port. It returns null when there is no row or when either value is null,
     * and getConnection then falls back to the Wi-Fi address in preferences.
     */
    private suspend fun getWifiConnection(): Pair<String, Int>? {
        var url: String? = null
        var port: Int? = null
        var pair: Pair<String, Int>? = null

        //TODO LOGICA DE PRIORIDADE
        installationTable006Repository.findAllInstallationUrl()?.let {
            it.getOrNull(0)?.let { table ->
                url = table.ip
                port = table.port
            }
        }

        // url and port are changed inside lambdas, so Kotlin cannot smart-cast them; the !! calls
        // rely on the null check on this line.
        if (url != null && port != null)
            pair = Pair(url!!.trim(), port!!)
        return pair
    }

    /**
     * Mirrors getWifiConnection for table 003, using uIp instead of ip.
     */
    suspend fun getMobileConnection(): Pair<String, Int>? {
        var url: String? = null
        var port: Int? = null
        var pair: Pair<String, Int>? = null

        //TODO LOGICA DE PRIORIDADE
        installationTable003Repository.findAllInstallationUrl()?.let {
            it.getOrNull(0)?.let { table ->
                url = table.uIp
                port = table.port
            }
        }

        if (url != null && port != null)
            pair = Pair(url!!.trim(), port!!)
        return pair
    }

    /**
     * Picks the AGT host for the active network. A complete stored row wins, then the preference
     * values for that network are used; any other network type returns ("", 0). For example, on
     * mobile with no table 003 row, the result is agtUrlMobile, or "" when that is null, paired
     * with agtPortMobile.
     */
    suspend fun getConnection(context: Context): Pair<String, Int> {
        return when (Connectivity.getNetworkType(context)) {
            NetworkType.WIFI -> {
                getWifiConnection()
                    ?: Pair(posSharedPreference.agtUrlWifi ?: "", posSharedPreference.agtPortWifi)
            }
            NetworkType.MOBILE -> {
                getMobileConnection()
                    ?: Pair(posSharedPreference.agtUrlMobile ?: "", posSharedPreference.agtPortMobile)
            }
            else -> Pair("", 0)
        }
    }

    /**
     * Gathers the inputs for startBaixaTecnica and then calls it on IO, passing isInstallation
     * through unchanged. The inputs are the SiTef host from getIpSiTef, the company and terminal
     * from the first table 008 row (empty when absent), and an additional-parameters string.
     */
    suspend fun realizaBaixaTecnica(isInstallation: Boolean) {
        Log.d("Baixa", "Iniciando baixa técnica")
        val context = BaseApplication.applicationContext()

        val VerAutomacaoCielo = "SOFTWARE10"

        var Empresa = ""
        var Terminal = ""

        val networkType = Connectivity.getNetworkType(context)
        val ip = getIpSiTef(networkType)

        var idOperadora: String
        var idSimCard: String

        var idDispositivo = PosUtil(context).getSimCardId()
        try {
            // Characters at indexes 4 and 5 of the SIM card id are taken as the carrier code, so
            // "ABCD05XYZ" gives "05". An id shorter than six characters makes substring throw, and
            // the catch then leaves both the carrier and the SIM id empty.
            idOperadora = idDispositivo.substring(4, 6)
            //"Branco|01|02|03|04|05|10|31"
            when (idOperadora) {
                "01", "02", "03", "04", "05", "10", "31" -> {
                }
                else -> idOperadora = ""
            }
            idSimCard = idDispositivo
        } catch (e: Exception) {
            Log.d("Baixa", "does not have simcard id")
            idSimCard = ""
            idOperadora = ""
        }

        var VersaoCheckoutMovel = "4.69-Bin-P2_bc-1.64-117.108.rc10_situat"
        // Keeps the text up to the first hyphen and then appends the network label: " WIFI;0000"
        // on Wi-Fi and " GPRS;0000" on every other type. For example, "1.2-x" on Wi-Fi becomes
        // "1.2 WIFI;0000".
        VersaoCheckoutMovel = VersaoCheckoutMovel.substringBefore("-")
        if (networkType == NetworkType.WIFI) VersaoCheckoutMovel += " WIFI;0000"
        else VersaoCheckoutMovel += " GPRS;0000"

        Log.d("Baixa", "$networkType")
        var DadosConGprs: String

        DadosConGprs = "$idOperadora;$idSimCard"
        // With both parts empty the string is just ";", of length 1, and is cleared. Carrier "05"
        // with id "ABCD05XYZ" gives "05;ABCD05XYZ", while an empty carrier with that id gives
        // ";ABCD05XYZ", which is kept.
        if (DadosConGprs.length == 1) DadosConGprs = ""

        Log.d("Baixa", "DadosConGprs: $DadosConGprs")

        // Only the first stored table 008 row is read; a null company or terminal keeps the empty
        // default.
        installationTable008Repository.getAll()?.getOrNull(0)?.let {
            it.sitefCompany?.let { Empresa = it }
            it.sitefTerminal?.let { Terminal = it }
            Log.d("Baixa", "Empresa - terminal: $Empresa - $Terminal")
        }

        // The result has three bracketed key=value entries, each followed by a semicolon. The GPRS
        // entry may be empty, as in "[DadosConexaoGPRSCheckoutMovel=];".
        var ParamsAdic = "[IdentificacaoCheckoutMovel="
        ParamsAdic += "$VersaoCheckoutMovel];"
        ParamsAdic += "[VersaoAutomacaoCielo="
        ParamsAdic += "$VerAutomacaoCielo];"
        ParamsAdic += "[DadosConexaoGPRSCheckoutMovel="
        ParamsAdic += "$DadosConGprs];"

        Log.d("Baixa", "ParamAdic: $ParamsAdic")

        withContext(Dispatchers.IO) {
            startBaixaTecnica(isInstallation,ip,Empresa,Terminal,ParamsAdic)
        }

    }

    /**
     * Answers each CliSiTef data request. For command 22, fieldId -1 or 5046 shows the input as
     * PressAnyKey without continuing, so CliSiTef waits until continueTransaction() is called; any
     * other fieldId continues at once. Command 1 first sets Processing for 5008 or Connecting for
     * 5007, and every request except a PressAnyKey one is continued with an empty answer.
     */
    override fun onData(
        currentStage: Int,
        command: Int,
        fieldId: Int,
        minLength: Int,
        maxLength: Int,
        input: ByteArray?
    ) {
        Log.d(
            "Baixa",
            "command: $command, stage: $currentStage, fieldId:$fieldId, milegh${minLength} maxleng$maxLength input: ${
                input?.toString(
                    Charsets.UTF_8
                )
            }"
        )

        when (command) {
            22 -> {
                when (fieldId) {
                    -1,
                    5046 -> {
                        // A null input shows an empty message.
                        _baixaTecnicaState.value =
                            BaixaTecnicaState.PressAnyKey(input?.toString(Charsets.UTF_8) ?: "")
                    }
                    else -> {
                        cliSiTef.continueTransaction("")
                    }
                }
            }
            1 -> {
                when (fieldId) {
                    5008 -> {  // processing message
                        _baixaTecnicaState.value = BaixaTecnicaState.Processing
                    }
                    5007 -> { // connecting message
                        _baixaTecnicaState.value = BaixaTecnicaState.Connecting
                    }
                }
                cliSiTef.continueTransaction("")
            }
            else -> cliSiTef.continueTransaction("")
        }
    }

    /**
     * Stage 1 with result 0 calls finishTransaction(1) and leaves the state unchanged. Stage 2
     * with result 0 sets Success, and stage 1 with any nonzero result sets Error. Any other pair,
     * such as stage 2 with result -5, changes nothing.
     */
    override fun onTransactionResult(currentStage: Int, resultCod: Int) {
        Log.d(
            "Baixa TransactionResult",
            "stage: $currentStage resultCode:$resultCod"
        )

        if (currentStage == 1 && resultCod == 0) {
            try {
                // An exception from finishTransaction is caught and dropped, so the state stays as
                // it was.
                cliSiTef.finishTransaction(1)
                Log.d("Baixa", "Finish transaction")
            } catch (e: Exception) {
                // ignored
            }
        } else if (currentStage == 2 && resultCod == 0
        ) {
            Log.d("Baixa tecnica", "finish baixa tecnica")
            _baixaTecnicaState.value = BaixaTecnicaState.Success
        } else if (currentStage == 1) {
            _baixaTecnicaState.value = BaixaTecnicaState.Error
        }
    }

    /**
     * Answers a PressAnyKey prompt. It sets Await before resuming CliSiTef, so the next callback
     * can replace that state.
     */
    fun continueTransaction() {
        _baixaTecnicaState.value = BaixaTecnicaState.Await
        cliSiTef.continueTransaction("")
    }

    /**
     * Interprets the user's answer to the Error and ConfirmCancellation prompts; in any other
     * state nothing changes. "0" turns Error into Retry and ConfirmCancellation into Cancellation,
     * and any other string turns Error into ConfirmCancellation and ConfirmCancellation back into
     * Retry. For example, from Error the answer "1" leads to ConfirmCancellation, and then "0"
     * leads to Cancellation.
     */
    fun continueTransaction(data: String) {

        if (data == "0") {
            if (baixaTecnicaState.value == BaixaTecnicaState.Error) {
                _baixaTecnicaState.value = BaixaTecnicaState.Retry
            } else if (baixaTecnicaState.value == BaixaTecnicaState.ConfirmCancellation) {
                // When AGT is not yet marked as installed, the saved configuration is reset in the
                // background. Cancellation is set at once, without waiting for that reset.
                if (!posSharedPreference.isAgtInstalled) {
                    viewModelScope.launch {
                        withContext(Dispatchers.Default) {
                           resetSavedConfigFromContinue()
                        }
                    }
                }
                _baixaTecnicaState.value = BaixaTecnicaState.Cancellation
            }
        } else {
            if (baixaTecnicaState.value == BaixaTecnicaState.Error) {
                _baixaTecnicaState.value = BaixaTecnicaState.ConfirmCancellation
            } else if (baixaTecnicaState.value == BaixaTecnicaState.ConfirmCancellation) {
                _baixaTecnicaState.value = BaixaTecnicaState.Retry
            }
        }

    }

    /**
     * These keys must equal the table identifiers and field names stored in agtMapTables. The
     * field names are lowercase, have no spaces and include accented characters. Tables 003 and
     * 006 share names such as "ip" and "porta", but they are looked up in separate maps.
     */
    companion object {
        private const val TAG_ISO = "iso"

        //Table 003
        private val TABLE_003 = "003"
        private val TABLE_003_PORT = "porta"
        private val TABLE_003_URL = "url"
        private val TABLE_003_APN = "apn"
        private val TABLE_003_COMUNICATION_PARTNER_SSL = "parceirodecomunicaçãossl"
        private val TABLE_003_CONNECTION_TIMEOUT = "timeoutdeconexão"
        private val TABLE_003_RECEPTION_TIMEOUT = "timeoutderecepção"
        private val TABLE_003_IP = "ip"
        private val TABLE_003_CARRIER_CODE = "códigodaoperadora"
        private val TABLE_003_CONNECTION_NAME = "nomeconexão"
        private val TABLE_003_ATTEMPT = "tentativas"
        private val TABLE_003_ACESS_TYPE = "tipodeacesso"

        // Table 006
        private val TABLE_006 = "006"
        private val TABLE_006_IP = "ip"
        private val TABLE_006_PORT = "porta"
        private val TABLE_006_URL = "url"
        private val TABLE_006_ATTEMPT = "tentativas"
        private val TABLE_006_COMUNICATION_PARTNER_SSL = "parceirodecomunicaçãossl"
        private val TABLE_006_ACCESS_TYPE = "tipodeacesso"
        private val TABLE_006_CONNECTION_TIMEOUT = "timeoutdeconexão"
        private val TABLE_006_RECEPTION_TIMEOUT = "timeoutderecepção"

        // Table 008
        private val TABLE_008 = "008"
        private val TABLE_008_UF = "uf"
        private val TABLE_008_ADDRESS = "endereço"
        private val TABLE_008_CITY = "cidade"
        private val TABLE_008_DOC_TYPE = "tipodocumento"
        private val TABLE_008_DOCUMENT = "documento"
        private val TABLE_008_ENABLE_TRACE_COMMUNICATION = "habilitatracecomunicação"
        private val TABLE_008_ENABLE_TRACE_CLI_SITEF = "habilitatraceclisitef"
        private val TABLE_008_FANTASY_NAME = "nomefantasia"
        private val TABLE_008_INTEGRATOR_DOC = "documentodointegrador"
        private val TABLE_008_INTEGRATOR_DOC_TYPE = "tipodocumentodointegrador"
        private val TABLE_008_LOGIC_NUMBER = "númerológico"
        private val TABLE_008_SITEF_APPLICATION_TYPE = "tipoaplicaçãositef"
        private val TABLE_008_SITEF_COMPANY = "empresasitef"
        private val TABLE_008_SITEF_TERMINAL = "terminalsitef"
        private val TABLE_008_SITEF_TERMINAL_TYPE = "tipoterminalsitef"

        // Table 009
        private val TABLE_009 = "009"
        private val TABLE_009_APPLICATION_MODALITY = "aplicação+modalidade"
        private val TABLE_009_CLIENT_ID = "idcliente"
        private val TABLE_009_CLI_SITEF_TIME_OUT = "timeoutcomclisitef"
        private val TABLE_009_COLLECT_CLIENT_CODE = "coletacódigocliente"
        private val TABLE_009_ENABLE_COLLECT_CODE = "habilitacoletacódigoterminal"
        private val TABLE_009_ENABLE_COMMUNICATION_TRACE = "habilitatracecomunicação"
        private val TABLE_009_ENABLE_EVENT_HISTORY = "habilitahistóricodeeventos"
        private val TABLE_009_ENABLE_FISCAL_FIELDS = "habilitacamposfiscais"
        private val TABLE_009_ENABLE_PRINT_OF_ADDRESS_IN_TEF_COUPON =
            "habilitaimpressãodoendereçonocupomtef"
        private val TABLE_009_ENABLE_PRINT_OF_CITY_IN_TEF_COUPON =
            "habilitaimpressãodacidadenocupomtef"
        private val TABLE_009_ENABLE_PRINT_OF_CNPJ_CPF_IN_TEF_COUPON =
            "habilitaimpressãodocnpj/cpfnocupomtef"
        private val TABLE_009_ENABLE_PRINT_OF_FANTASY_NAME_IN_TEF_COUPON =
            "habilitaimpressãodonomefantasianocupomtef"
        private val TABLE_009_ENABLE_TERMINAL_TRACE = "habilitatraceterminal"
        private val TABLE_009_ENABLE_REUSE_OF_CLIENT_CODE = "habilitareusodocódigodocliente"
        private val TABLE_009_ENABLE_TEF_COUPON_VIA_EMAIL = "habilitacupomtefclienteviae-mail"
        private val TABLE_009_ENABLE_TEF_COUPON_VIA_SMS = "habilitacupomtefclienteviasms"
        private val TABLE_009_FIRST_COPY_OF_COUPON = "1ªviadocupom"
        private val TABLE_009_FISCAL_BOND = "vínculofiscal"
        private val TABLE_009_MENU_TYPE = "tipomenu"
        private val TABLE_009_MINIMUM_SIZE_OF_CLIENT_CODE =
            "tamanhomínimodocódigodocliente"
        private val TABLE_009_MULT_POINT = "multiponto(coletacódigoempresa)"
        private val TABLE_009_TOKEN_TLS_GWP = "tokentlsgwp"

        // Table 013
        private val TABLE_013 = "013"
        /**
         * Table 013 identifies its fields by two-digit codes instead of names.
         */
        private val TABLE_013_ADDRESS_1 = "01"
        private val TABLE_013_CITY = "02"
        private val TABLE_013_CEP = "05"
        private val TABLE_013_UF = "03"
        private val TABLE_013_ADDRESS_5 = "01"
        private val TABLE_013_PHONE = "08"
        private val TABLE_013_COUNTRY = "04"
        private val TABLE_013_CPF_CNPJ = "07"
        private val TABLE_013_FANTASY_NAME = "00"
        private val TABLE_013_EMAIL = "10"
        private val TABLE_013_MCC = "06"
        private val TABLE_013_SOFTWARE_DESCRIPTOR = "09"
        private val TABLE_013_HEADER_COUPON_TEF_LINE_1 = "11"
        private val TABLE_013_HEADER_COUPON_TEF_LINE_2 = "12"
        private val TABLE_013_HEADER_COUPON_TEF_LINE_3 = "13"
    }
}
