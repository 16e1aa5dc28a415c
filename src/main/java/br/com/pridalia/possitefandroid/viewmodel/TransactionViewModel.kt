/*
 * Runs a CliSiTef payment session for the UI. One of the two configure overloads builds the
 * additional-parameter string and configures the client; startTransaction or tratarPendencia then
 * starts a transaction with this object as the listener. The library drives the flow by calling
 * onData once per field and command. The class answers through continueTransaction or an abort,
 * copies receipt fields into resourceTransactionCurrent, and posts TransactionResource screens to
 * resourceTransactionLiveData. onTransactionResult ends each run: it finishes queued pendencies,
 * starts a deferred transaction or confirms stage 1, or else disconnects and posts a voucher,
 * report, finish or error screen.
 */
package br.com.pridalia.possitefandroid.viewmodel

import android.app.Activity
import android.content.Intent
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.data.enums.FieldType
import br.com.pridalia.possitefandroid.data.repository.InstallationTable009Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable013Repository
import br.com.pridalia.possitefandroid.data.repository.activation.TokenlessActivationRepository
import br.com.pridalia.possitefandroid.extensions.clearString
import br.com.pridalia.possitefandroid.extensions.optGetString
import br.com.pridalia.possitefandroid.model.CliSitefWrapper
import br.com.pridalia.possitefandroid.model.Pendency
import br.com.pridalia.possitefandroid.model.ReportPeriod
import br.com.pridalia.possitefandroid.model.enums.ApplicationType
import br.com.pridalia.possitefandroid.model.enums.CliConnectionType
import br.com.pridalia.possitefandroid.model.resource.ConfigResource
import br.com.pridalia.possitefandroid.model.resource.TransactionResource
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.utils.AppConfigUtils
import br.com.pridalia.possitefandroid.utils.Connectivity
import br.com.pridalia.possitefandroid.utils.ModalityCli
import br.com.pridalia.possitefandroid.utils.NetworkUtils
import br.com.pridalia.possitefandroid.utils.TimeoutHandler
import br.com.pridalia.possitefandroid.view.activity.MsitefActivity
import br.com.jaldazo.sitef.android.CliSiTef
import br.com.jaldazo.sitef.android.ICliSiTefListener

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

import java.io.Serializable
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Doubles as the CliSiTef listener, so each onData and onTransactionResult of a transaction
 * started here arrives in this object. The activity is handed to the wrapper in init and is also
 * used for COMMAND_FINISH broadcasts and for the proxy lookup in displayProxyInfo.
 */
class TransactionViewModel(
    private val cliSiTef: CliSitefWrapper,
    private val preference: PosSharedPreference,
    private val activity: Activity,
    private val timeoutHandler: TimeoutHandler,
    private val installationTable013Repository: InstallationTable013Repository,
    private val installationTable009Repository: InstallationTable009Repository,
    private val tokenlessActivationRepository: TokenlessActivationRepository
) : BaseViewModel(), ICliSiTefListener, KoinComponent {


    /**
     * Resolved through Koin rather than the constructor. It supplies the sitefCompany fallback,
     * tipoToken and requestEnviaTrace, while the constructor's preference handles every other
     * preference read and write.
     */
    private val posSharedPreference: PosSharedPreference by inject()

    /**
     * Both properties name the same object, so the class posts through either one; observers
     * receive every screen, error and final result built in onData, onTransactionResult and
     * abortTransaction.
     */
    private val _resourceTransactionLiveData = MutableLiveData<TransactionResource>()
    val resourceTransactionLiveData: MutableLiveData<TransactionResource> =
        _resourceTransactionLiveData

    /**
     * Must be assigned before the first onData that reaches field 136 or a non-loading message for
     * commands 1 to 3; both paths call notifyLedEvent on it, and an unassigned lateinit throws
     * there.
     */
    lateinit var customerMessageViewModel: CustomerMessageViewModel

    private var ultimaMsgConfirmacao = ""

    /**
     * Collects receipt data from command 0 callbacks during a run. It is not reset by
     * startTransaction; only the final branches of onTransactionResult and the pre-start path of
     * abortTransaction replace it.
     */
    private var resourceTransactionCurrent = TransactionResource()
    /**
     * retryTransaction reads this with modalityCli!!, so a retry needs a resource whose modality
     * is set.
     */
    var resourceTransactionRetry = TransactionResource()
        private set

    /**
     * Set by abortTransaction after a start and cleared at the top of onTransactionResult; while
     * it is true, onData answers every callback with an abort.
     */
    private var forceAbortTransaction = false

    /**
     * Set on the first onData and never cleared in this class, so abortTransaction takes its
     * pre-start branch only before the first callback this instance ever receives.
     */
    private var transactionHasStarted = false

    /**
     * Ensures the installment value from config answers field 505 or 511 at most once per
     * transaction; startTransaction resets it.
     */
    private var informouParcelas = false

    /**
     * FIFO of pendencies built from fields 210, 160, 163 and 164 and queued at 1319;
     * onTransactionResult finishes one per result until it is empty.
     */
    private val pendencies: ArrayList<Pendency> = ArrayList()
    /**
     * Deferred start saved by tratarPendencia; run once after the pendencies are done, or dropped
     * by the disconnect branch.
     */
    private var startAfterPendencies: (() -> Unit)? = null
    /**
     * Supplies the report dates and hours for the sale-report modalities outside msitef; those
     * branches read it with !!, so setReportPeriod must be called first.
     */
    private var reportPeriod: ReportPeriod? = null

    private var delayWaitCardReadScreen = false

    /**
     * Field ids compared with onData's fieldId, both to store command 0 data and to pick automatic
     * answers for commands 30, 34 and 35.
     */
    private val COMP_DADOS_CONF = 1
    private val CODTRANS = 100
    private val CAMPO_COMPROVANTE_CLIENTE = 121
    private val CAMPO_COMPROVANTE_ESTAB = 122
    private val VLTROCO = 130
    private val REDE_AUT = 131
    private val BANDEIRA = 132
    private val CAMPO_NSUSITEF = 133
    private val CAMPO_NSUHOST = 134
    private val COD_AUTORIZACAO = 135
    private val VALOR_GORJETA = 143
    private val VALOR_REEMBOLSO = 146
    private val VALOR_REEMBOLSO_CIELO = 147
    private val NUM_PARCELA = 505
    private val DATA_REEMBOLSO = 515
    private val NUMERO_DOCUMENTO_REEMBOLSO = 516
    private val VALOR_PRE_AUTORIZACAO = 149
    private val EVENTO_MENSAGEM_ERRO_CRITICO = 5085

    /**
     * Stays -1 until startTransaction or tratarPendencia sets it; onData and onTransactionResult
     * choose branches by comparing it with ModalityCli codes.
     */
    private var modality = -1
    private var appSelected: ApplicationType = ApplicationType.UNKNOWN
    /**
     * Starts with ';', so both configure variants can append it directly after their opening text.
     */
    private val diretoryAPP by lazy { ";DiretorioApp=/data/data/com.pridalia.sitef" }
    var valueTransaction: String = ""
        private set
    /**
     * Amount shown on later screens. Field 1330 sets it from the buffer, and a prompted field 146
     * sets it from valorReembolso.
     */
    private var valueTotalTransaction: String = ""
    /**
     * Copied from the config and returned as valorTransacaoEntrada in the final voucher or finish
     * resource.
     */
    private var valueInitialTransaction: String = ""
    /**
     * When true, fields 146 and 147 are never answered with valorReembolso; they fall through to
     * the later checks or a prompt.
     */
    var isPartialRefund: Boolean = false
    /**
     * Holds the last command 22 message so a failed result can carry it; it is cleared after that
     * error resource is posted.
     */
    private var messageErroCaptured: String = ""
    /**
     * Set only for the critical-error event and never cleared here; every later failed result
     * carries it as msgErroCriticoDescription.
     */
    private var messageErroCriticalCaptured: String = ""
    /**
     * These four values come from configure(ConfigResource) and answer their fields automatically
     * in commands 30, 34 and 35; startTransaction also overwrites valorReembolso for cancellation
     * modalities.
     */
    private var valorGorjeta: String = ""
    private var valorReembolso: String = ""
    private var dataReembolso: String = ""
    private var numeroDocReembolso: String = ""
    private var valuePreAutorizacao: String = ""
    private var orderId: String? = null

    private var config: ConfigResource? = null

    /**
     * Per-field values supplied by the caller. A value that answers a collection is popped, so it
     * is used only once.
     */
    private var tipoCamposEntrada: MsitefActivity.AutomacaoTipoCampos? = null
    /**
     * Evaluated on first use and throws if AppConfigUtils.countryCode is null at that moment.
     */
    val countryCode: String by lazy {
        AppConfigUtils.countryCode!!
    }
    /**
     * True from the card-read event screen until field 136, command 19/20 or 22, or a connecting
     * field clears it; while true, commands 1 to 3 post no new screen.
     */
    private var waitingCardRead: Boolean = false
    /**
     * Reply used for commands 4, 11 to 16. It stays empty until a forced abort sets "-1" or
     * "-135", and nothing in this class sets it back to empty.
     */
    private var continua: String = ""
    /**
     * False after a collection was answered automatically, true after the user was prompted.
     * Command 22 uses it to decide whether to repeat a collection, and the refund branch uses it
     * to decide whether to prompt again.
     */
    private var shouldCollectagain: Boolean = true

    /**
     * Set by validaTokenGWP; the next command 19/20 outside sale-report modalities, with a field
     * other than 5013, consumes it and confirms without a screen.
     */
    private var cadastrarTokenGWP = false
    private var isMsitef: Boolean = false
    /**
     * True only between a command 23 callback and the next callback with any other command.
     */
    private var canCancel = false
    private var previousCommand: Int = -1

    init {
        cliSiTef.setActivity(activity)
    }

    /**
     * Accumulates every command 0 buffer as a JSON array per field id for the lifetime of this
     * instance; a string snapshot of it goes into tipoCampos on each command 0.
     */
    private var clisitefTipoCampos = JsonObject()

    fun observerPpcompEvent() {}

    /**
     * Configures from stored tables instead of a ConfigResource. Table 009 and its tokenTlsGWP are
     * read with !!, so both must exist; table 013 is optional and adds nothing when it has no row.
     */
    suspend fun configure() {
        var additionalParams = ""
        val request = installationTable013Repository.find()
        request?.let {
            additionalParams = it.aditionalParameters
        }
        cliSiTef.setDebug(true)
        // Only the GSURF branch of tipoConexao puts the otp into the string, so here that entry
        // would be empty.
        val otp = ""
        val table009 = installationTable009Repository.find()!!
        val tokenTls = table009.tokenTlsGWP!!
        var paramComExterna = ""
        var gwpOk = false
        // A tlsTef of zero or less adds no external-communication entries and leaves gwpOk false.
        preference.tlsTef.takeIf { it > 0 }?.let { externalComm ->
            paramComExterna = tipoConexao(externalComm.toString(), otp, preference.terminal, tokenTls)
            if (externalComm == 4) //GWP
                gwpOk = true
        }
        // Example: with no external communication and additionalParams "X=1", this stores
        // "{;DiretorioApp=/data/data/com.pridalia.sitef;X=1;}".
        preference.additionalPar =
            "{${diretoryAPP}${paramComExterna};$additionalParams;}"
        val r = cliSiTef.configure(
            preference.sitefUrl,
            preference.sitefCompany,
            preference.terminal,
            preference.additionalPar
        )
        // Token validation starts only after a successful configure (status 0), for type 4, and
        // only until a confirmation has set isTlsGwpOk.
        if (r == 0 && gwpOk && !preference.isTlsGwpOk) {
            validaTokenGWP()
        }
    }

    /**
     * Configures from a caller-supplied resource and returns the client's status, also stored as
     * codResp. It copies the config values that onData later uses for automatic answers, and it
     * fills an empty sitefCompany or terminal in the passed resource itself.
     */
    fun configure(configResource: ConfigResource): Int {
        config = configResource
        isMsitef = configResource.isMsitef
        if (configResource.sitefCompany.isEmpty()) {
            configResource.sitefCompany = posSharedPreference.sitefCompany.orEmpty()
        }
        valorGorjeta = configResource.valorGorjeta
        dataReembolso = configResource.dataReembolso
        numeroDocReembolso = configResource.numeroDocReembolso
        valorReembolso = configResource.valor
        orderId = configResource.orderId
        tipoCamposEntrada = configResource.tipoCamposEntrada
        valueInitialTransaction = configResource.valueInitial.orEmpty()
        // Marks the current resource as msitef whatever configResource.isMsitef holds.
        resourceTransactionCurrent.setMsitef(true)
        var paramComExterna = ""
        var otp = configResource.otp
        // Uses the config token when it is non-empty; otherwise a fixed token when the country
        // code is Mexico's, otherwise empty. countryCode is only touched when the config token is
        // missing.
        val tokenTls = configResource.tokenTls.takeIf { !it.isNullOrEmpty() } ?: countryCode.takeIf { it == CountryStringCode.MEXICO.code }?.let { "<TLS_REGISTRATION_TOKEN>" } ?: ""
        paramComExterna += tipoConexao(configResource.externalComm.orEmpty(), otp.orEmpty() , configResource.terminal, tokenTls)
        // Each optional entry is built with its leading ';' only when its value is present, so
        // missing values add no text at all.
        val tipoPinpad = configResource.tipoPinpad.takeIf { it.isNotEmpty() }?.let { ";TIPOPINPAD=${configResource.tipoPinpad}" } ?: ""
        var tipoTerminal = "08"
        val dadosSubAdqui = configResource.dadosSubAdqui.takeIf { !it.isNullOrEmpty() }?.let { ";DadosSubAdquirencia=${configResource.dadosSubAdqui}" }.orEmpty()
        val pinpadMacAddr = configResource.pinpadMacAddr.takeIf { !it.isNullOrEmpty() }?.let { ";PINPAD.MAC=${configResource.pinpadMacAddr}" }.orEmpty()
        // Example: an unknown externalComm, no pinpad, sub-acquirer or MAC entries, and empty
        // paramsIata and parmsClient give
        // "[DevolveStringQRCode=1;DiretorioApp=...;CaminhoCertificadoCA=ca_cert_prod.pem;TipoTerminal=08];[IdentTermMultiLogico=000:"
        // followed by the logic number and "]".
        var additionalPar = "[DevolveStringQRCode=1${diretoryAPP}$paramComExterna$tipoPinpad;TipoTerminal=${tipoTerminal}${dadosSubAdqui}${pinpadMacAddr}${config?.paramsIata.orEmpty()}]${configResource.parmsClient};[IdentTermMultiLogico=000:${AppConfigUtils.logicNumber}]"
        // The Lyra settings go after the second bracket group.
        if (configResource.isLyraMobile) {
            additionalPar += Connectivity.getLyraConfiguration()
        }
        Log.d("TransactionViewModel", "configure: parametros adicionas definidos")
        if (configResource.terminal.isEmpty()) {
            configResource.terminal = preference.terminal
        }
        // Keeps the last eight characters and left-pads with zeros: "123" becomes "00000123", and
        // "ABCDEFGHIJ" becomes "CDEFGHIJ".
        val terminalSitef = configResource.terminal.takeLast(8).padStart(8, '0')
        val sts = cliSiTef.configure(
            configResource.sitefUrl,
            configResource.sitefCompany,
            terminalSitef,
            additionalPar
        )
        resourceTransactionCurrent.codResp = "$sts"

        return sts
    }

    /**
     * Starts a transaction with this object as the listener and clears the per-transaction flags
     * first. For cancellation and pre-authorisation modalities it also records the value that will
     * answer the amount field later.
     */
    fun startTransaction(
        modality: Int,
        value: String?,
        doc: String,
        date: String,
        time: String,
        operator: String,
        restrictions: String
    ) {
        this.modality = modality

        // Example: restrictions "R" give
        // "{{TelaUnicaQRCode=1};{DevolveStringQRCode=1};{TipoTratamento=4;TipoTerminal=08};R}";
        // empty restrictions leave ";}" at the end.
        val restrictionsDefault =
            "{{TelaUnicaQRCode=1};{DevolveStringQRCode=1};{TipoTratamento=4;TipoTerminal=08};$restrictions}"

        informouParcelas = false
        // Both timeout flags are cleared so a failed result reports a timeout only when it
        // happened in this run.
        resourceTransactionCurrent.timeoutOccorred = false
        timeoutHandler.timeoutOccurred = false
        Log.d("TransactionViewModel", "restrictions: $restrictionsDefault")
        val sts = cliSiTef.startTransaction(
            this, modality, value ?: "", doc, date, time, operator, restrictionsDefault
        )
        resourceTransactionCurrent.codResp = "$sts"
        when (modality) {
            ModalityCli.CANCELLATION.code,
            ModalityCli.CANCELAMENTO_CREDITO.code,
            ModalityCli.CANCELAMENTO_DEBITO.code -> {
                // A null value stores "", which leaves fields 146 and 147 without an automatic
                // answer.
                this.valorReembolso = value.orEmpty()
            }
        }
        if (modality == ModalityCli.PRE_APROVACAO.code) {
            // A null value keeps whatever pre-authorisation value was stored before.
            value?.let { this.valuePreAutorizacao = value }
        }
        // The fiscal date, doc and time are stored only for status 10000; tratarPendencia later
        // uses them to count pending transactions.
        if (sts == 10000) {
            preference.fiscalDate = date
            preference.fiscalDoc = doc
            preference.fiscalHour = time
        }
    }

    /**
     * Handles one library callback in two passes. The first pass, keyed on fieldId, gathers side
     * data (pendencies, installments, card read). The second, keyed on command, stores data, posts
     * a screen and answers. Commands 21, 22, 50, 51, 52 and some 19/20 and 30/34/35 cases post a
     * screen without replying, so the UI must later call continueTransaction.
     */
    override fun onData(
        currentStage: Int,
        command: Int,
        fieldId: Int,
        minLength: Int,
        maxLength: Int,
        input: ByteArray?
    ) {
        if (!transactionHasStarted) {
            transactionHasStarted = true
        }

        Log.d("TransactionViewModel", "onData: tipocampo $fieldId comando: $command input: [${input?.toString(Charsets.UTF_8)}]")

        // The waiting-for-card-read event does not restart the countdown, so time spent waiting
        // for a card still counts toward the timeout.
        if (FieldType.EVENT_WAITING_CARD_READ.value != fieldId) {
            resetTimeout()
        }
        // Once an abort was forced, every later callback until the result is answered with an
        // abort code: -135 while the card read event or field 5017 is shown, -1 otherwise. The rest
        // of this callback still runs, and continua keeps the code, so commands 4, 15 and 11 to 16
        // below also abort.
        if (forceAbortTransaction) {
            Log.d("TransactionViewModel", "forceabortTransaction:$forceAbortTransaction")

            continua = "-1"

            if (FieldType.EVENT_CARD_READ.value == fieldId || fieldId == 5017) continua = "-135"

            continueTransaction(continua)
        }

        // A null input throws here, before either pass runs.
        val nInput = String(input!!, Charsets.UTF_8)

        when (fieldId) {
            // Field 210 opens a new pendency, 160, 163 and 164 fill it through !!, and 1319 queues
            // it. 210 must come first, and each 210 creates a fresh object, so queued pendencies
            // are not overwritten.
            210 -> {
                this.resourceTransactionCurrent.pendency = Pendency("", "", "")
            }

            160 -> resourceTransactionCurrent.pendency!!.fiscalDoc = nInput
            163 -> resourceTransactionCurrent.pendency!!.fiscalDate = nInput
            164 -> resourceTransactionCurrent.pendency!!.fiscalHour = nInput
            1319 -> pendencies.add(resourceTransactionCurrent.pendency!!)
            // Reads the library buffer, not input; the value is shown on later prompt and message
            // screens.
            1330 -> {
                this.valueTotalTransaction = cliSiTef.buffer
                Log.d("TransactionViewModel", "Valor com gorjeta: $valueTotalTransaction")
            }

            // Answers the first 505 or 511 in a transaction with the trimmed config installment
            // and returns, skipping the command pass and the previousCommand update. A later
            // request in the same run, or an empty installment, falls through to normal handling.
            NUM_PARCELA, 511 -> {
                config?.installment?.let { installment ->
                    Log.d("TransactionViewModel", "onData: INFORMOU PARCELAS $installment")
                    if (!informouParcelas) {
                        informouParcelas = true
                        if (installment.isNotEmpty()) {
                            cliSiTef.continueTransaction(installment.trim())
                            return
                        }
                    }
                }
            }

            // Card read finished: the waiting flag is cleared, the LED is notified and
            // COMMAND_FINISH is broadcast from a coroutine; the command pass below still runs.
            136 -> {
                delayWaitCardReadScreen = true
                waitingCardRead = false
                customerMessageViewModel.notifyLedEvent(CustomerMessageViewModel.EventType.EVENT_CARD_READ_SUCCESS, cliSiTef.buffer)

                viewModelScope.launch {
                    activity.sendBroadcast(Intent("COMMAND_FINISH"))
                }
            }

            FieldType.COD_STATUS_GETCARD.value -> {

            }
        }

        // Keeps canCancel true only while the current command is 23.
        if (command != 23) canCancel = false

        when (command) {
            // Command 0 delivers data to keep. The buffer is recorded in the JSON collection,
            // known fields are copied into the current resource, and the reply is always empty.
            0 -> {
                val field = cliSiTef.buffer
                generateJsonTipoCampos(fieldId, field)
                this.resourceTransactionCurrent.tipoCampos = clisitefTipoCampos.toString()
                when (fieldId) {
                    COMP_DADOS_CONF -> resourceTransactionCurrent.compDadosConf =
                        cliSiTef.buffer

                    // Splits the buffer into two 2-character parts, for example "0103" gives
                    // codTrans "01" and tipoParc "03"; a buffer shorter than four characters
                    // throws.
                    CODTRANS -> {
                        resourceTransactionCurrent.codTrans = cliSiTef.buffer.substring(0, 2)
                        resourceTransactionCurrent.tipoParc = cliSiTef.buffer.substring(2, 4)
                    }

                    CAMPO_COMPROVANTE_CLIENTE -> {
                        resourceTransactionCurrent.clientVoucher = cliSiTef.buffer
                        // The client voucher is also persisted so it outlives this ViewModel.
                        preference.clientVoucher = cliSiTef.buffer
                    }

                    CAMPO_COMPROVANTE_ESTAB -> {
                        // For the sale-report modalities this field carries the report and is
                        // taken from input; otherwise it is the establishment voucher from the
                        // buffer.
                        if (modality == ModalityCli.PARTIAL_SALE.code || modality == ModalityCli.TOTAL_SALE.code) {
                            resourceTransactionCurrent.report = nInput
                        } else {
                            resourceTransactionCurrent.establishmentVoucher = cliSiTef.buffer
                            preference.establishmentVoucher = cliSiTef.buffer
                        }
                    }

                    VLTROCO -> resourceTransactionCurrent.vlTroco = cliSiTef.buffer
                    REDE_AUT -> resourceTransactionCurrent.redeAut = cliSiTef.buffer
                    BANDEIRA -> resourceTransactionCurrent.bandeira = cliSiTef.buffer
                    CAMPO_NSUSITEF -> resourceTransactionCurrent.nsuSitef = cliSiTef.buffer
                    CAMPO_NSUHOST -> resourceTransactionCurrent.nsuHost = cliSiTef.buffer
                    COD_AUTORIZACAO -> resourceTransactionCurrent.codAutorizacao = cliSiTef.buffer
                    NUM_PARCELA -> resourceTransactionCurrent.numParcela = cliSiTef.buffer
                    else -> {
                        // Connecting to SiTef means the card stage is over, so later messages are
                        // shown again.
                        if (fieldId == FieldType.SITEF_CONNECTING.value || fieldId == FieldType.BEFORE_SEND_SITEF.value) {
                            waitingCardRead = false
                        }
                    }
                }
               cliSiTef.continueTransaction("")
            }

            // Commands 1 to 3 are display messages. Each one is answered with an empty reply here,
            // and at most one screen is posted.
            1, 2, 3 -> {
                val messages = cliSiTef.buffer
                when (fieldId) {
                    5007, 5008 -> {
                        // No screen for these; answered once by the continue below.
                    }

                    else -> {
                        // While a card read is pending, messages are not posted, so the card-read
                        // screen stays visible.
                        if (!waitingCardRead) {
                            // Example: a buffer "Conectando..." matches "conect" and produces a
                            // loading screen; other text produces a customer message.
                            resourceTransactionLiveData.value =
                                if (shouldShowLoading(messages)) {
                                TransactionResource(
                                    buffer = cliSiTef.buffer,
                                    showLoading = true,
                                    fieldId = fieldId
                                )
                            } else {

                                val resource =
                                    TransactionResource(
                                        buffer = cliSiTef.buffer
                                    , valueTransaction = this.valueTotalTransaction
                                    , showCustomerMessage = cliSiTef.buffer
                                    , fieldId = fieldId
                                    , modalityCli = this.modality
                                )
                                // The LED is notified only for customer messages, not for loading
                                // screens.
                                customerMessageViewModel.notifyLedEvent(
                                    CustomerMessageViewModel.EventType.EVENT_CARD_READ_NOTIFY,
                                    cliSiTef.buffer
                                )
                                resource
                            }
                        }
                    }
                }
                // Set after posting, so the card-read screen itself is shown and only the messages
                // that follow are suppressed.
                if (fieldId == FieldType.EVENT_CARD_READ.value) {
                    waitingCardRead = true
                }
                cliSiTef.continueTransaction("")
            }

            // Posts the buffer as a title. The reply is empty, or the stored abort code after a
            // forced abort.
            4, 15 -> {
                resourceTransactionLiveData.value =
                    TransactionResource(
                        buffer = cliSiTef.buffer,
                        title = cliSiTef.buffer
                    )
                continueTransaction(continua)
            }

            // Nulls the title, customer message and loading flag so the screen shows only the
            // buffer.
            11, 12, 13, 14, 16 -> {
                resourceTransactionLiveData.value =
                    TransactionResource(
                        buffer = cliSiTef.buffer,
                        title = null,
                        showCustomerMessage = null,
                        showLoading = null
                    )
                continueTransaction(continua)
            }

            // Yes/no confirmation. The sale-report modalities, field 5013 and a pending token
            // registration are confirmed with an empty reply. Every other case posts a
            // confirmation screen and waits for the UI to answer.
            19, 20 -> {
                waitingCardRead = false
                if (modality != ModalityCli.TOTAL_SALE.code && modality != ModalityCli.PARTIAL_SALE.code) {
                    if (fieldId == 5013) {
                        continueTransaction("")
                    } else {
                        if (cadastrarTokenGWP) {
                            cadastrarTokenGWP = false
                            preference.isTlsGwpOk = true
                            Log.d("TransactionViewModel", "Confirma Cadastro do token GWP")
                            continueTransaction("")
                        } else {
                            Log.d("TransactionViewModel", "input $nInput")

                            resourceTransactionLiveData.value =
                                TransactionResource(
                                    showFragmentConfirmation = true,
                                    buffer = cliSiTef.buffer
                                )
                        }
                    }
                } else {
                    continueTransaction("")
                }
            }

            // Menu: the UI answers it. For cancellations, a caller-supplied value for field 146
            // replaces the config amount on the screen; it is read here, not popped.
            21 -> {
                val intent = Intent("COMMAND_FINISH")
                activity.sendBroadcast(intent)
                var valorMenu = config?.valor
                if (modality == ModalityCli.CANCELAMENTO_CREDITO.code || modality == ModalityCli.CANCELAMENTO_DEBITO.code || modality == ModalityCli.CANCELLATION.code) {
                    tipoCamposEntrada?.let {
                        if (it.contains(VALOR_REEMBOLSO)) {
                            valorMenu = it[VALOR_REEMBOLSO]
                            Log.d("TransactionViewModel", "Menu de Cancelamento:$valorMenu")
                        }
                    }
                }
                resourceTransactionLiveData.value =
                    TransactionResource(buffer = nInput, showFragmentMenu = true, valueTransaction = valorMenu)
                timeoutHandler.initCount()
            }

            // Message that needs acknowledgement. The critical-error event posts an error
            // resource; any other field posts a message screen. The library buffer is cleared
            // afterwards, while messageErroCaptured keeps the text for a failed result.
            22 -> {
                waitingCardRead = false
                messageErroCaptured = cliSiTef.buffer
                val intent = Intent("COMMAND_FINISH")
                activity.sendBroadcast(intent)

                if (fieldId == EVENTO_MENSAGEM_ERRO_CRITICO) {
                    Log.e("TransactionViewModel", "Critical error message: {$messageErroCaptured}")
                    messageErroCriticalCaptured = cliSiTef.buffer
                    resourceTransactionLiveData.value = TransactionResource(
                        isError = true,
                        msgErroCritico = cliSiTef.buffer
                    )
                } else {
                    var repeateCollect = true
                    // Example: if command 34 was answered from tipoCamposEntrada
                    // (shouldCollectagain false) and this message follows, the screen is told not
                    // to collect again.
                    if ((previousCommand == 30 || previousCommand == 34) && !shouldCollectagain) {
                        repeateCollect = false
                    }
                    resourceTransactionLiveData.value = TransactionResource(
                        buffer = cliSiTef.buffer
                        , showFragmentMessage = true
                        , shouldCollectAgain = repeateCollect
                    )
                }
                cliSiTef.buffer = ""
            }

            23 -> {
                canCancel = true
                continueTransaction("")
            }

            // Field collection. Sale-report modalities prompt under msitef, or otherwise answer
            // from reportPeriod; any other field id in that case gets no reply from this branch.
            // Other modalities try the automatic sources in order: caller values, tip, refund
            // amount, refund date, refund doc, pre-authorisation, then a prompt.
            30, 34, 35 -> {
                val intent = Intent("COMMAND_FINISH")
                activity.sendBroadcast(intent)
                if (modality == ModalityCli.TOTAL_SALE.code || modality == ModalityCli.PARTIAL_SALE.code)  {
                    Log.d("TransactionViewModel", "${reportPeriod.toString()}")
                    if (isMsitef) {
                        transactionResource(tipoCampo = fieldId, maxLength = maxLength, minLength = minLength)
                    } else when (fieldId){
                        NumericalCollectionViewModel.FildIdCollect.DATE_DDMMAAAA.fildID,
                        NumericalCollectionViewModel.FildIdCollect.START_DATE_DDMMAAAA.fildID -> {
                            continueTransaction(reportPeriod!!.dateStart.clearString())
                        }
                        NumericalCollectionViewModel.FildIdCollect.END_DATE_DDMMAAAA.fildID -> {
                            continueTransaction(reportPeriod!!.dateEnd.clearString())
                        }
                        NumericalCollectionViewModel.FildIdCollect.START_HOUR.fildID -> {
                            continueTransaction(reportPeriod!!.hourStart.clearString())
                        }
                        NumericalCollectionViewModel.FildIdCollect.END_HOUR.fildID -> {
                            continueTransaction(reportPeriod!!.hourEnd.clearString())
                        }
                    }
                } else {
                    var isInformedByISV = false
                    tipoCamposEntrada?.let { tipoCampo ->
                        isInformedByISV = tipoCampo.contains(fieldId)
                        Log.d("TransactionViewModel", "EntradaTipoCampo:${tipoCampo.get(fieldId)}")
                    }
                    if (isInformedByISV) {
                        // The value is popped, so a second request for the same field goes to the
                        // checks below or to a prompt.
                        continueTransaction(tipoCamposEntrada!!.pop(fieldId)!!)
                        shouldCollectagain = false
                    } else if (fieldId == VALOR_GORJETA && valorGorjeta.isNullOrEmpty().not()) {
                        // A tip of "0" is sent as an empty reply.
                        if (valorGorjeta == "0") {
                            continueTransaction("")
                        } else {
                            continueTransaction(valorGorjeta)
                        }
                    } else if ((fieldId == VALOR_REEMBOLSO || fieldId == VALOR_REEMBOLSO_CIELO)
                        && valorReembolso.isNullOrEmpty().not() && !isPartialRefund) {
                        if (!shouldCollectagain) {
                            transactionResource(
                                tipoCampo = VALOR_REEMBOLSO_CIELO,
                                maxLength = maxLength,
                                minLength = minLength
                            )
                        } else {
                            continueTransaction(valorReembolso)
                            shouldCollectagain = false
                        }
                    } else if (fieldId == DATA_REEMBOLSO && dataReembolso.isNotEmpty()) {
                        continueTransaction(dataReembolso)
                    } else if (fieldId == NUMERO_DOCUMENTO_REEMBOLSO && numeroDocReembolso.isNullOrEmpty().not()) {
                        continueTransaction(numeroDocReembolso)
                    } else if (fieldId == VALOR_PRE_AUTORIZACAO) {
                        // Only "000" makes the user type the value; any other stored value,
                        // including an empty one, is sent as it is.
                        if (valuePreAutorizacao != "000") {
                            continueTransaction(valuePreAutorizacao)
                        } else {
                            transactionResource(
                                tipoCampo = fieldId,
                                maxLength = maxLength,
                                minLength = minLength
                            )
                        }
                    } else {
                        // A refund amount that reaches a prompt is shown as the transaction value
                        // on that screen.
                        if (fieldId == VALOR_REEMBOLSO) {
                            valueTotalTransaction = valorReembolso
                        }
                        // The literal always contains "msitef", so this depends only on the field
                        // id: the supervisor security code is always answered with an empty reply.
                        if ("msitefBin_p2_Situat".contains("msitef", true) && fieldId == NumericalCollectionViewModel.FildIdCollect.SECURITY_CODE_SUPEVISOR.fildID) {
                            continueTransaction("")
                        } else {
                            transactionResource(
                                tipoCampo = fieldId,
                                maxLength = maxLength,
                                minLength = minLength
                            )
                            // Set after prompting, so a later command 22 offers to collect again.
                            shouldCollectagain = true
                        }
                    }
                }
            }

            // Commands 50 to 52 only post QR code screens (show, hide, or message with the NFC
            // flag); none of them replies here.
            50 -> {
                resourceTransactionLiveData.value = TransactionResource(buffer = nInput, showFragmentQRCode = true)
            }

            51 -> {
                resourceTransactionLiveData.value =
                    TransactionResource(buffer = cliSiTef.buffer, showFragmentQRCode = false)
            }

            52 -> {
                val enableNFC = fieldId == FieldType.QRCODE_NFC.value
                resourceTransactionLiveData.value =
                    TransactionResource(
                        buffer = cliSiTef.buffer
                        , msgQRCode = nInput
                        , enableNFCAntenna = enableNFC
                    )
            }

            else -> {
                cliSiTef.continueTransaction("")
            }
        }
        // Command 22 reads this on the next callback; the early return for installments skips it.
        previousCommand = command
    }

    /**
     * Posts a field-entry screen and starts the timeout count. The UI must reply through
     * continueTransaction.
     */
    private fun transactionResource(tipoCampo: Int, maxLength: Int, minLength: Int) {
        resourceTransactionLiveData.value =
            TransactionResource(
                buffer = cliSiTef.buffer
                , showFragmentGetField = true
                , fieldId = tipoCampo
                , maxLength = minLength // Esta invertido do sitef
                , minLength = maxLength
                , valueTransaction = this.valueTotalTransaction
                , modalityCli = this.modality
            )
        timeoutHandler.initCount()
    }

    /**
     * "&&" binds tighter than "||", so waitingCardRead only gates "proces"; the other keywords
     * return true even while a card read is pending. Lowercasing uses the default locale.
     */
    private fun shouldShowLoading(buffer: String) : Boolean {
        val lowercaseBuffer = buffer.lowercase(Locale.getDefault())

        return !waitingCardRead && lowercaseBuffer.contains("proces") ||
            lowercaseBuffer.contains("conect") ||
            lowercaseBuffer.contains("atualiza") ||
            lowercaseBuffer.contains("obtendo") ||
            lowercaseBuffer.contains("actualiza") ||
            lowercaseBuffer.contains("obteniendo")

    }

    /**
     * Runs at the end of each library run. Timeout and abort state are cleared first, then exactly
     * one branch is taken: finish a queued pendency, start the deferred transaction, confirm a
     * stage 1 success, or disconnect and post a result.
     */
    override fun onTransactionResult(currentStage: Int, resultCod: Int) {
        Log.d("TransactionViewModel", "stage: $currentStage resultCode:$resultCod")
        finishTimeout()
        forceAbortTransaction = false
        appSelected = ApplicationType.UNKNOWN
        if (pendencies.isNotEmpty()) {
            Log.d("TransactionViewModel", "Tratando pendencia")
            // One pendency is finished per result. Each finish produces another result, which
            // takes the next one; after the last, a result 0 runs startAfterPendencies.
            val item = pendencies.removeFirst()
            cliSiTef.finishTransaction(0, item.fiscalDoc, item.fiscalDate, item.fiscalHour, "")
        } else if (resultCod == 0 && startAfterPendencies != null) {
            // The pending transactions are finished: the requested one starts now.
            startAfterPendencies!!.also { startAfterPendencies = null }.invoke()
        } else if (currentStage == 1 && resultCod == 0) {
            // A stage 1 success only triggers finishTransaction(1); any exception it throws is
            // caught and dropped, and nothing is posted on this path.
            try {
                cliSiTef.finishTransaction(1)
                Log.d("TransactionViewModel", "Finish transaction")
            } catch (ex: Exception) {

            }
        } else {
            // Every result except a pendency, the start after pending transactions or a stage 1
            // success disconnects from SiTef before posting to the UI; a request waiting for the
            // pending transactions is dropped with it.
            startAfterPendencies = null
            disconnectSitef()

            // A stage 2 success picks the screen from the mode, the modality and the stored
            // receipts.
            if (currentStage == 2 && resultCod == 0) {
                // Under msitef the result always finishes the view; the installment count comes
                // from the library fields (getNumParcelas), not from the value stored by command
                // 0.
                if (isMsitef) {
                    val compDadosConf = resourceTransactionCurrent.compDadosConf
                    val codTrans = resourceTransactionCurrent.codTrans
                    val tipoParc = resourceTransactionCurrent.tipoParc
                    val vlTroco = resourceTransactionCurrent.vlTroco
                    val redeAut = resourceTransactionCurrent.redeAut
                    val bandeira = resourceTransactionCurrent.bandeira
                    val nsuSitef = resourceTransactionCurrent.nsuSitef
                    val nsuHost = resourceTransactionCurrent.nsuHost
                    val codAutorizacao = resourceTransactionCurrent.codAutorizacao
                    val numParcela = getNumParcelas()
                    val facCliente = resourceTransactionCurrent.clientVoucher
                    val facLojista = resourceTransactionCurrent.establishmentVoucher
                    val transactionFields = CliSiTef.getInstance().getTransactionFields().toString()
                    val codResp = resultCod.toString()
                    val valueInitialTransaction = valueInitialTransaction

                    resourceTransactionCurrent =
                        TransactionResource(
                            finishView = true
                            , codResp = codResp
                            , compDadosConf = compDadosConf
                            , codTrans = codTrans
                            , tipoParc = tipoParc
                            , vlTroco = vlTroco
                            , redeAut = redeAut
                            , bandeira = bandeira
                            , nsuSitef = nsuSitef
                            , nsuHost = nsuHost
                            , codAutorizacao = codAutorizacao
                            , numParcela = numParcela
                            , tipoCampos = transactionFields
                            , clientVoucher = facCliente
                            , establishmentVoucher = facLojista
                            , valorTransacaoEntrada = valueInitialTransaction
                        )
                    resourceTransactionLiveData.value = resourceTransactionCurrent
                } else {
                    // isMsitef is already false in this branch. The voucher screen needs both
                    // receipts, except for reprint, which shows it regardless.
                    if ((!resourceTransactionCurrent.clientVoucher.isNullOrEmpty() && !resourceTransactionCurrent.establishmentVoucher.isNullOrEmpty() && !isMsitef) || modality == ModalityCli.RE_PRINT.code) {

                        val compDadosConf = resourceTransactionCurrent.compDadosConf
                        val codTrans = resourceTransactionCurrent.codTrans
                        val tipoParc = resourceTransactionCurrent.tipoParc
                        val vlTroco = resourceTransactionCurrent.vlTroco
                        val redeAut = resourceTransactionCurrent.redeAut
                        val bandeira = resourceTransactionCurrent.bandeira
                        val nsuSitef = resourceTransactionCurrent.nsuSitef
                        val nsuHost = resourceTransactionCurrent.nsuHost
                        val codAutorizacao = resourceTransactionCurrent.codAutorizacao
                        val numParcela = resourceTransactionCurrent.numParcela
                        val facCliente = resourceTransactionCurrent.clientVoucher
                        val facLojista = resourceTransactionCurrent.establishmentVoucher
                        val transactionFields = CliSiTef.getInstance().getTransactionFields().toString()
                        val orderId = orderId
                        val valorGorjeta = valorGorjeta
                        val valueInitialTransaction = valueInitialTransaction

                        resourceTransactionCurrent =
                            TransactionResource(
                                showVoucher = true,
                                compDadosConf = compDadosConf,
                                codTrans = codTrans,
                                tipoParc = tipoParc,
                                vlTroco = vlTroco,
                                redeAut = redeAut,
                                bandeira = bandeira,
                                nsuSitef = nsuSitef,
                                nsuHost = nsuHost,
                                codAutorizacao = codAutorizacao,
                                numParcela = numParcela,
                                tipoCampos = transactionFields,
                                clientVoucher = facCliente,
                                establishmentVoucher = facLojista,
                                orderId = orderId,
                                valorGorjeta = valorGorjeta,
                                valorTransacaoEntrada = valueInitialTransaction
                            )
                        resourceTransactionLiveData.value = resourceTransactionCurrent
                        Log.d("TransactionViewModel", "mostrar voucher")
                    } else if(modality == ModalityCli.SEND_TRACE.code) {
                        Log.d("TransactionViewModel", "Finaliza")
                        resourceTransactionCurrent = TransactionResource(finishView = true)
                        resourceTransactionLiveData.value = resourceTransactionCurrent
                    } else if(!resourceTransactionCurrent.report.isNullOrEmpty()) {

                        val report = resourceTransactionCurrent.report
                        val isPseudoVoucher = true

                        resourceTransactionCurrent =
                            TransactionResource(
                                report = report
                                , showReport = isPseudoVoucher
                                                    )

                        resourceTransactionLiveData.value = resourceTransactionCurrent
                    } else if(this@TransactionViewModel.modality == ModalityCli.ADMINISTRATIVE_MENU.code) {
                        // isMsitef is false in this branch, so only the two voucher checks decide
                        // between finishing and showing a voucher.
                        if (resourceTransactionCurrent.clientVoucher.isNullOrEmpty()
                            && (resourceTransactionCurrent.establishmentVoucher.isNullOrEmpty() || isMsitef)) {
                            resourceTransactionCurrent = TransactionResource(finishView = true)
                            resourceTransactionLiveData.value = resourceTransactionCurrent
                        } else {
                            val compDadosConf = resourceTransactionCurrent.compDadosConf
                            val codTrans = resourceTransactionCurrent.codTrans
                            val tipoParc = resourceTransactionCurrent.tipoParc
                            val vlTroco = resourceTransactionCurrent.vlTroco
                            val redeAut = resourceTransactionCurrent.redeAut
                            val bandeira = resourceTransactionCurrent.bandeira
                            val nsuSitef = resourceTransactionCurrent.nsuSitef
                            val nsuHost = resourceTransactionCurrent.nsuHost
                            val codAutorizacao = resourceTransactionCurrent.codAutorizacao
                            val numParcela = resourceTransactionCurrent.numParcela
                            val facCliente = resourceTransactionCurrent.clientVoucher
                            val facLojista = resourceTransactionCurrent.establishmentVoucher
                            val transactionFields = CliSiTef.getInstance().getTransactionFields().toString()
                            val orderId = orderId
                            val valorGorjeta = valorGorjeta
                            val valueInitialTransaction = valueInitialTransaction

                            resourceTransactionCurrent =
                                TransactionResource(
                                    showVoucher = true,
                                    compDadosConf = compDadosConf,
                                    codTrans = codTrans,
                                    tipoParc = tipoParc,
                                    vlTroco = vlTroco,
                                    redeAut = redeAut,
                                    bandeira = bandeira,
                                    nsuSitef = nsuSitef,
                                    nsuHost = nsuHost,
                                    codAutorizacao = codAutorizacao,
                                    numParcela = numParcela,
                                    tipoCampos = transactionFields,
                                    clientVoucher = facCliente,
                                    establishmentVoucher = facLojista,
                                    orderId = orderId,
                                    valorGorjeta = valorGorjeta,
                                    valorTransacaoEntrada = valueInitialTransaction
                                )
                            resourceTransactionLiveData.value = resourceTransactionCurrent
                        }
                    } else {

                        // Any other stage 2 success asks for confirmation using the stored
                        // preference flag, and the persisted vouchers are cleared.
                        _resourceTransactionLiveData.value =
                            TransactionResource(showConfirmationTransaction = true
                                                , confirmTransaction = preference.confirmTransaction)
                        Log.d("TransactionViewModel", "${preference.confirmTransaction}, ${_resourceTransactionLiveData.value?.confirmTransaction}")
                        preference.clearVouchers()
                        Log.d("TransactionViewModel", "Finalizou pendencia")

                    }
                }
            } else if (resultCod == 0) {
                Log.d("TransactionViewModel", "Finaliza")
                resourceTransactionCurrent = TransactionResource(finishView = true)
                _resourceTransactionLiveData.value = resourceTransactionCurrent
            } else {
                Log.d("TransactionViewModel", "input")

                resourceTransactionCurrent =
                    TransactionResource(
                        buffer = messageErroCaptured
                        , finishView = false
                        , codResp = "$resultCod"
                        , timeoutOccorred = timeoutHandler.timeoutOccurred
                        , tipoCampos = "${CliSiTef.getInstance().getTransactionFields()}"
                        , currentStage = currentStage
                        , orderId = orderId
                        , isError = true
                        , msgErroCriticoDescription = messageErroCriticalCaptured
                    )

                messageErroCaptured = ""

                finishTimeout()
                resourceTransactionLiveData.value = resourceTransactionCurrent
            }
        }
    }

    /**
     * The strings "-1" and "-135" are turned into abort calls with those codes, so neither can be
     * sent as field data; any other string, empty included, continues the transaction with it.
     */
    fun continueTransaction(data: String) {
        if (data == "-1") {
            cliSiTef.abortTransaction(-1)
            Log.d("TransactionViewModel", "Abort transaction sts: ${Unit}")
        } else if (data == "-135") {
            cliSiTef.abortTransaction(-135)
            Log.d("TransactionViewModel", "Abort transaction sts: ${Unit}")
        } else {
            cliSiTef.continueTransaction(data)
        }
    }

    fun resetTimeout() {
        timeoutHandler.resetCount()
    }

    fun finishTimeout() {
        timeoutHandler.finishCount()
        timeoutHandler.cleaCallbackFinishedTime()
    }

    /**
     * After the first callback this aborts at once, sets the flag so following callbacks are
     * answered with an abort, and shows loading until the result arrives. Before that, it posts a
     * result-like resource with codResp "-2" at stage 1 via postValue, which may be called off the
     * main thread and delivers later.
     */
    fun abortTransaction() {
        Log.d("TransactionViewModel", "Abort Transaction")
        if (transactionHasStarted) {
            forceAbortTransaction = true
            cliSiTef.abortTransaction(-1)
            finishTimeout()
            resourceTransactionLiveData.value = TransactionResource(
                buffer = "",
                title = null,
                showCustomerMessage = null,
                showLoading = true
            )

        } else {
            resourceTransactionCurrent =
                TransactionResource(
                    finishView = false,
                    codResp = "-2",
                    currentStage = 1,
                    timeoutOccorred = false
                )
            resourceTransactionLiveData.postValue(resourceTransactionCurrent)
        }
    }

    /**
     * The requested modality is stored before the check, so while modality 130 runs, onData and
     * onTransactionResult compare against the requested modality, not 130.
     */
    suspend fun tratarPendencia(
        modality: Int,
        value: String?,
        doc: String,
        date: String,
        time: String,
        operator: String,
        restrictions: String
    ) {
        this.modality = modality
        // If any pending transaction exists for the stored fiscal date and doc, modality 130
        // starts first and onTransactionResult starts the requested transaction after it.
        withContext(Dispatchers.IO) {

            // The count uses the fiscal date and doc stored by the last startTransaction that
            // returned 10000.
            val qttPendingTransactions =
                cliSiTef.getQttPendingTransactions(preference.fiscalDate, preference.fiscalDoc)
            if (qttPendingTransactions > 0) {
                startAfterPendencies = { startTransaction(modality, value, doc, date, time, operator, restrictions) }
                cliSiTef.startTransaction(this@TransactionViewModel, 130, "", "", "", "", "", "")
            } else {
                startTransaction(modality, value, doc, date, time, operator, restrictions)
            }
        }
    }

    fun getIsFirstReceiptForClient(): Boolean {
        return preference.isFirstReceiptClient
    }

    /**
     * Null keeps the previous period; any non-null value that is not a ReportPeriod throws
     * ClassCastException.
     */
    fun setReportPeriod(reportPeriod: Serializable?) {
        reportPeriod?.let {
            this.reportPeriod = it as ReportPeriod
        }
    }

    /**
     * Wraps the suspending callback in the lambda that the timeout handler stores.
     */
    fun setTimeOutCallback(callbackFinishedTime: suspend () -> Unit) {
        timeoutHandler.addCallbackFinishedTime { callbackFinishedTime() }
    }

    /**
     * Appends the buffer to the array for its field id, creating the array the first time; -1 is
     * ignored. Example: field 121 received twice, with "a" then "b", gives {"121":["a","b"]}.
     */
    private fun generateJsonTipoCampos(tipoCampo: Int, buffer: String) {
        if (tipoCampo != -1) {
            try {
                if (clisitefTipoCampos.has("$tipoCampo")) {
                    val aux = clisitefTipoCampos.getAsJsonArray("$tipoCampo")
                    aux.add(buffer)
                } else {
                    val aux_array = JsonArray()
                    aux_array.add(buffer)
                    clisitefTipoCampos.add("$tipoCampo", aux_array)
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Turns the connection type into entries that each start with ';', ready to append to the
     * additional parameters. An unknown type adds only the CA certificate path. The proxy is
     * looked up on every call, but only the TLSGWP branch uses it.
     */
    private fun tipoConexao(
        comExterna: String,
        otp: String,
        terminal: String,
        tokenTls: String
    ): String {
        var paramComExt = ""
        val (tipo, endereco) = displayProxyInfo()
        if (comExterna == CliConnectionType.TLS_SWE.type) {
            paramComExt = ";TipoComunicacaoExterna=SSL;CaminhoCertificadoCA=ca_cert_prod.pem"
        } else if (comExterna == CliConnectionType.CONNECT.type) {
            paramComExt = ";TipoComunicacaoExterna=COMNECT"
        } else if (comExterna == CliConnectionType.TLS_GSURF.type) {
            paramComExt = ";TipoComunicacaoExterna=GSURF.SSL;GSurf.OTP=$otp;TerminalUUID=$terminal"
        } else if (comExterna == CliConnectionType.NOVO_TLS_GWP.type) {

            val gsurfTokenType = posSharedPreference.tipoToken
            paramComExt = ";TipoComunicacaoExterna=TLSGWP"
            // The stored token type only has to be non-empty; the entry always says "regional".
            if (!gsurfTokenType.isNullOrEmpty()) paramComExt += ";GwpTipoToken=regional"
            if (!tipo.isNullOrEmpty()) paramComExt += ";GwpTipoProxy=$tipo"
            if (!endereco.isNullOrEmpty()) paramComExt += ";GwpEnderecoProxy=$endereco"
            // Example: a token "T" with no proxy and no token type gives
            // ";TipoComunicacaoExterna=TLSGWP;TokenRegistro=T;CaminhoCertificadoCA=ca_cert_prod.pem".
            if (!tokenTls.isNullOrEmpty()) paramComExt += ";TokenRegistro=$tokenTls"
            paramComExt += ";CaminhoCertificadoCA=ca_cert_prod.pem"
        } else if (comExterna == CliConnectionType.SEM_CONEXAO.type) {
            paramComExt = ";TipoComunicacaoExterna=SEMTLS"
        } else {
            paramComExt += ";CaminhoCertificadoCA=ca_cert_prod.pem"
        }
        return paramComExt
    }

    /**
     * Runs a connection-test transaction. The flag makes its confirmation prompt be answered
     * automatically, and that answer marks isTlsGwpOk.
     */
    fun validaTokenGWP() {
        cadastrarTokenGWP = true
        cliSiTef.startTransaction(this, ModalityCli.CONNECTION_TEST_FUNCTION_ID.code, "", "", "", "", "", "")
    }


    /**
     * Starts again straight from the saved parameters. Unlike startTransaction, it adds no default
     * restrictions and resets none of the per-transaction flags, and it does not update
     * this.modality.
     */
    fun retryTransaction() {
        val intModalidade = resourceTransactionRetry.modalityCli!!
        val valor = resourceTransactionRetry.valueTransaction
        val numCupom = resourceTransactionRetry.numCupomFiscal.orEmpty()
        val data = resourceTransactionRetry.dataFiscal.orEmpty()
        val hora = resourceTransactionRetry.horaFiscal.orEmpty()
        val operador = resourceTransactionRetry.operador.orEmpty()
        val restricoes = resourceTransactionRetry.restricoes.orEmpty()
        cliSiTef.startTransaction(
            this,
            intModalidade,
            valor,
            numCupom,
            data,
            hora,
            operador,
            restricoes
        )
        posSharedPreference.requestEnviaTrace = false
    }

    fun disconnectSitef() {
        Log.d("TransactionViewModel", "disconnect SiTef")
        cliSiTef.disconnectSitef()
    }

    /**
     * A proxy with host h and port 8080 gives ("http", "h:8080"); without a proxy, both parts are
     * null and no proxy entries are added.
     */
    private fun displayProxyInfo(): Pair<String?, String?> {
        val proxyInfo = NetworkUtils.getProxyInfo(activity)
        return if (proxyInfo != null) {
            Pair("http", "${proxyInfo.host}:${proxyInfo.port}")
        } else {
            Pair(null, null)
        }
    }

    /**
     * Returns the first element of "505" when it is non-empty, otherwise that of "511", otherwise
     * "". Example: {"505":[""],"511":["3"]} gives "3".
     */
    private fun getNumParcelas(): String {
        cliSiTef.getTransactionFields()
            ?.let { fields ->
                fields.optJSONArray("505")?.let { array ->
                    array.optGetString(0)?.takeIf { it.isNotEmpty() }?.let {
                        return it
                    }
                }
                fields.optJSONArray("511")?.let { array ->
                    array.optGetString(0)?.takeIf { it.isNotEmpty() }?.let {
                        return it
                    }
                }
            }
        return ""
    }

    companion object {

    }
}
