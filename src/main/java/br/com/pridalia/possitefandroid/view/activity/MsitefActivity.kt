/*
 * Reads a payment request from the launching intent and copies its extras into this activity's
 * fields. It builds the restriction, IATA and ParmsClient strings, checks the required fields and
 * passes a ConfigResource to transactionViewModel before tratarPendencia starts the operation.
 * onCreate starts three coroutines that share the isBundleReady and isPermissionReady flags. One
 * handles permissions or shows a payment menu, one parses the bundle in either of two key formats,
 * and one polls both flags every 100 ms before calling initializeTransaction. A menu selection, a
 * permission result or a returned activity result can also start the transaction, and a linked
 * payment app can end this activity with RESULT_LINK.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope

import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.extensions.showToast
import br.com.pridalia.possitefandroid.model.resource.ConfigResource
import br.com.pridalia.possitefandroid.model.resource.MenuResource
import br.com.pridalia.possitefandroid.plat.PosUtil
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.utils.ClsitFileUtil
import br.com.pridalia.possitefandroid.utils.Connectivity
import br.com.pridalia.possitefandroid.utils.CpfCnpjUtil
import br.com.pridalia.possitefandroid.utils.ModalityCli
import br.com.pridalia.possitefandroid.utils.PermissionUtil
import br.com.pridalia.possitefandroid.utils.UUIDUtil
import br.com.pridalia.possitefandroid.view.fragment.MenuFragment
import br.com.pridalia.possitefandroid.viewmodel.QRCodeViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * onCreate and sitefSalesApp fill the fields from the intent extras, and initializeTransaction
 * reads them when it builds the configuration.
 */
class MsitefActivity : TransactionActivity() {

    private var empresa: String? = null
    private var sitefAddress: String? = null
    private var numeroDocReembolso: String? = null
    private var dataReembolso: String? = null
    private var restricoes: String? = null
    private var comExterna: String? = null
    private var dadosSubAdqui: String? = null
    /**
     * The ISV values default to empty strings, so they are appended to parmsClient only when the
     * bundle or the calling package supplies them.
     */
    private var isvAppId: String = ""
    private var isvAppPackageName: String = ""
    private var isvAppVersion: String = ""
    private var isvTaxId: String? = null
    private var pinpadMacAddr: String? = null
    private var tipoPinpad: String? = null
    private var valorGorjeta: String? = null
    private var otp: String? = null
    private var numParcelas: String? = null
    private var operador: String? = null
    private var dataFiscal: String? = null
    private var horaFiscal: String? = null
    private var numCupomFiscal: String? = null
    private var cnpjCpf: String? = null
    private var tokenTls: String? = null
    private var terminalSitef: String? = null
    private var parmsClient: String? = null
    private var orderId: String? = null

    private var userInputTimeout: String? = null
    private var acessibilidadeVisualHabilitada: Boolean? = null

    private var habilitaColetaValorEntradaIATA: String? = null
    private var enableIataDownPayment: String? = null
    /**
     * Holds two IATA switches, each forced to "1" or "0", in the form
     * ";HabilitaColetaValorEntradaIATA=x;HabilitaColetaTaxaEmbarqueIATA=y".
     */
    private var paramIATA: String = ""
    private var tipoCampos: AutomacaoTipoCampos? = null
    private var transacoesHabilitadas:String? = null
    private var clsit: String? = null
    /**
     * Each pair is a modality code and a menu label. List index i is shown as "i+1: label", and
     * the chosen 1-based position maps back to the pair at index position-1.
     */
    private var menuCodeDescriptionList: List<Pair<String, String>>? = null
    private val qrCodeViewModel: QRCodeViewModel by viewModel()
    /**
     * Set only by sitefSalesApp. When true, initializeTransaction skips the CPF/CNPJ pending check
     * on parmsClient.
     */
    private var sitefSaleApp = false
    private var valor: String? = null
    /**
     * Only sitefSalesApp sets this, to the untouched transactionAmount, before formatValueTip can
     * change valor.
     */
    private var valueInitial: String? = null
    val posSharedPreference: PosSharedPreference by inject()
    private val posUtil: PosUtil by inject()
    /**
     * The waiting coroutine in onCreate calls initializeTransaction only once both flags are true.
     * They are never reset to false.
     */
    private var isPermissionReady = false
    private var isBundleReady = false
    /**
     * Result code returned to the caller after the payment-link app comes back.
     */
    private val RESULT_LINK = 100

    /**
     * Publishes the labels to menuListViewModel and adds a MenuFragment on top of the container.
     * The user's choice comes back through selectItemLiveData in addObservers, not from this
     * method.
     */
    private fun showCustomMenuFragment(paymentList: List<String>, menuTitle: String) {
        menuListViewModel.updateMenuList(MenuResource(listArray = paymentList))
        val fragmentManager = supportFragmentManager
        fragmentManager.commit {
            setReorderingAllowed(true)

            // transactionViewModel.countryCode must already be set, because the !! throws on null.
            add(
                R.id.fragment_container_view,
                MenuFragment.newInstance(
                    false,
                    valor,
                    menuTitle,
                    modality ?: "",
                    transactionViewModel.countryCode!!
                ) {
                    // Cancelling the menu goes through onButtonCancelClicked, so no transaction is
                    // configured.
                    onButtonCancelClicked()
                }
            )

        }
    }

    @SuppressLint("LogNotTimber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(TAG, "onCreate: MsitefActivity")

        // Decides what happens before the transaction: it requests missing permissions, shows the
        // custom payment menu, or shows the refund-type menu. In the two menu branches
        // isPermissionReady is not set here, so the transaction starts from the menu observer
        // instead of the waiting coroutine.
        lifecycleScope.launch {
            if (PermissionUtil.checkPermissionIsDenied(this@MsitefActivity))
                PermissionUtil.requestPermissions(this@MsitefActivity)
            else if (posSharedPreference.customPaymentEnabled && modality == ModalityCli.CLOVER_SALE.code.toString()
                && !posSharedPreference.requestEnviaTrace) {
                // The menu comes from the tipos_pagamentos extra, read with the bundle below.
                while (!isBundleReady) delay(100)
                val paymentList = generateCustomPaymentList()
                showCustomMenuFragment(
                    paymentList,
                    getString(br.com.pridalia.possitefandroid.R.string.forma_de_pagamento)
                )
            }else if (transactionViewModel.countryCode == CountryStringCode.MEXICO.code && modality == ModalityCli.CANCELLATION.code.toString()) {
                // Both entries share the cancellation code, so only the label differs. The
                // observer maps position "1" to a total refund and "2" to a partial refund.
                menuCodeDescriptionList = listOf(
                    Pair(modality.toString(), "Total"),
                    Pair(modality.toString(), "Parcial")
                )
                val paymentList = generateCustomPaymentList()
                showCustomMenuFragment(
                    paymentList,
                    getString(R.string.tipo_devolucao)
                )
            } else{
                // The test is on a fixed literal, not on runtime state, so the same branch is
                // taken on every run. The else branch only marks permissions as ready.
                if ("msitefBin_p2_Situat".contains("top", true)) {
                    if (PermissionUtil.askForDND(this@MsitefActivity) &&
                        PermissionUtil.askForDrawOverlays(this@MsitefActivity) &&
                        PermissionUtil.askForNFC(this@MsitefActivity)
                    ) {
                        initializeTransaction()
                    }
                } else{
                    isPermissionReady = true
                }
            }

        }
        // Parses the intent inside posUtil.runPlatformDependencies. An intent without extras
        // leaves isBundleReady false, so neither the menu branch nor the waiting coroutine goes
        // on.
        lifecycleScope.launch {

            posUtil.runPlatformDependencies {
                val b: Bundle? = intent.extras
                val action = intent.action
                if (b != null) {
                    // This action uses the Portuguese key names. Any other action is read by
                    // sitefSalesApp with the English keys.
                    if (action == "br.com.jaldazo.sitef.msitef.ACTIVITY_CLISITEF") {
                        // Package info of the caller, used only as a fallback for the ISV id,
                        // package name and version. It is null when the activity was not started
                        // for a result.
                        val callingPackageInfo = callingActivity?.let {
                            packageManager.getPackageInfo(it.packageName, 0)
                        }
                        empresa = b.getString("empresaSitef")
                        sitefAddress = b.getString("enderecoSitef")
                        modality = b.getString("modalidade") ?: ""
                        valor = b.getString("valor")
                        comExterna = b.getString("comExterna")
                        numParcelas = b.getString("numParcelas")
                        operador = b.getString("operador")
                        dataFiscal = b.getString("data")
                        horaFiscal = b.getString("hora")
                        numCupomFiscal = b.getString("numeroCupom")
                        terminalSitef = b.getString("terminalSitef")
                        cnpjCpf = b.getString("CNPJ_CPF")
                        valorGorjeta = b.getString("gorjeta")
                        otp = b.getString("otp")
                        dataReembolso = b.getString("dataReembolso")
                        numeroDocReembolso = b.getString("numeroDocReembolso")

                        // Extract ISV merchant IDs from intent bundle, fallback to calling app's package info
                        isvAppId = b.getString("isvAppId") ?: callingPackageInfo?.packageName ?: ""
                        isvAppPackageName = b.getString("isvAppPackageName") ?: callingPackageInfo?.packageName ?: ""
                        isvAppVersion = b.getString("isvAppVersion") ?: callingPackageInfo?.versionName ?: ""

                        // Runs after valor and gorjeta are read, because it may replace valor with
                        // the total including the tip.
                        formatValueTip()
                        restricoes = b.getString("restricoes")
                        // The bundle value is wrapped in braces. An absent value becomes "{null}"
                        // and an empty one "{}", and both are reduced to "" below. For example
                        // "abc" becomes "{abc}".
                        restricoes = "{$restricoes}"
                        if (restricoes.equals("{}") || restricoes.equals("{null}")) {
                            restricoes = ""
                        }
                        tokenTls = b.getString("tokenRegistroTls")
                        // m-Sitef ainda nao possui suporte
                        b.getString("caminhoCertificadoCliente")

                        //m-Sitef ainda nao possui suporte
                        var isDoubleValidation = b.getString("isDoubleValidation")
                        if (isDoubleValidation != null && isDoubleValidation.isEmpty()) {
                            isDoubleValidation = ""
                        }
                        b.getString("caminhoChaveCliente")
                        b.getString("senhaChaveCliente")

                        // Any value other than "1", including an absent key, counts as "0". For
                        // example "1" and "x" give
                        // ";HabilitaColetaValorEntradaIATA=1;HabilitaColetaTaxaEmbarqueIATA=0".
                        var habilitaColetaValorEntradaIATA =
                            b.getString("habilitaColetaValorEntradaIATA", "0")
                        if (habilitaColetaValorEntradaIATA != "1") {
                            habilitaColetaValorEntradaIATA = "0"
                        }
                        var habilitaColetaTaxaEmbarqueIATA =
                            b.getString("habilitaColetaTaxaEmbarqueIATA", "0")
                        if (habilitaColetaTaxaEmbarqueIATA != "1") {
                            habilitaColetaTaxaEmbarqueIATA = "0"
                        }
                        paramIATA =
                            ";HabilitaColetaValorEntradaIATA=$habilitaColetaValorEntradaIATA;HabilitaColetaTaxaEmbarqueIATA=$habilitaColetaTaxaEmbarqueIATA"

                        tipoCampos = AutomacaoTipoCampos()
                        // toString() on an absent key yields "null", which setMap cannot parse, so
                        // tipoCampos stays empty.
                        tipoCampos?.setMap(b.getString("tipoCampos").toString())

                        val transacoesHabilitadas = b.getString("transacoesHabilitadas")

                        if (transacoesHabilitadas.isNullOrEmpty().not()) {
                            // Appended as its own brace group. For example restricoes "{abc}" with
                            // "2" becomes "{abc}{TransacoesHabilitadas=2}".
                            restricoes += "{TransacoesHabilitadas=$transacoesHabilitadas}"
                        }

                        b.getInt("recuperarDados")
                        dadosSubAdqui = b.getString("dadosSubAdqui")
                        pinpadMacAddr = b.getString("pinpadMac")

                        tipoPinpad = b.getString("tipoPinpad")
                        // The literal comparison is fixed, so only a null tipoPinpad falls back to
                        // ANDROID_AUTO.
                        if ("ANDROID_AUTO".contains(
                                "taponphone",
                                true
                            ) || tipoPinpad == null
                        ) tipoPinpad = "ANDROID_AUTO"
                        // A missing terminal id is taken from preferences. On first use a random
                        // UUID is generated and stored, so later requests reuse the same id.
                        if (terminalSitef.isNullOrEmpty())
                        {
                            if(posSharedPreference.terminal.isEmpty())
                              posSharedPreference.terminal = UUIDUtil.generateRandomUUID()
                            terminalSitef = posSharedPreference.terminal
                        }

                        val cnpjAutomacao = b.getString("cnpj_automacao")
                        val cnpjFacilitador = b.getString("cnpj_facilitador")

                        // Adicionar validacoes de merchant IDs
                        validarMerchantIds()

                        // Append ISV merchant IDs to parmsClient
                        // Tag 7 = ISVAppId, Tag 8 = ISVAppPackageId, Tag 9 = ISVAppVersion
                        if (isvAppId.isNotEmpty()) {
                            // If validarMerchantIds left parmsClient null, string concatenation
                            // turns it into "null;7=...". initializeTransaction detects that
                            // "null" and reports CPF ou CNPJ as missing.
                            parmsClient += ";7=$isvAppId"
                        }
                        if (isvAppPackageName.isNotEmpty()) {
                            parmsClient += ";8=$isvAppPackageName"
                        }
                        if (isvAppVersion.isNotEmpty()) {
                            parmsClient += ";9=$isvAppVersion"
                        }

                        // Tags 2 and 4 follow the ISV tags. With a valid CNPJ X and only isvAppId
                        // "a.b", the result is ";[ParmsClient=1=X;7=a.b]" after the closing
                        // bracket.
                        if (cnpjAutomacao.isNullOrEmpty().not()) {
                            parmsClient += ";2=$cnpjAutomacao"
                        }

                        if (cnpjFacilitador.isNullOrEmpty().not()) {
                            parmsClient += ";4=$cnpjFacilitador"
                        }

                        // The closing bracket is always added on this path and matches the "["
                        // that validarMerchantIds opens.
                        parmsClient += "]"

                        Log.i(TAG, "ISV Application ID (isvAppId): $isvAppId")
                        Log.i(TAG, "ISV Package Name (isvAppPackageName): $isvAppPackageName")
                        Log.i(TAG, "ISV App Version (isvAppVersion): $isvAppVersion")
                        Log.i(TAG, "CNPJ Automacao (isvTaxId): $isvTaxId")
                        Log.i(TAG, "ParmsClient: $parmsClient")

                        val acessibilidadeVisual = b.getString("acessibilidadeVisual", "0") != "0"

                        clsit = b.getString("clsit")

                        // Gson fills Kotlin Pair through its fields, so the JSON is expected as an
                        // array of objects with "first" (modality code) and "second" (label). The
                        // result replaces the default menu in generateCustomPaymentList.
                        b.getString("tipos_pagamentos")?.run {
                            val jsonString = trim()
                            jsonString?.let {
                                val listType = object : TypeToken<List<Pair<String, String>>>() {}.type
                                menuCodeDescriptionList = Gson().fromJson(jsonString, listType)
                            }
                        }
                    } else {
                        sitefSalesApp(b)
                        formatValueTip()
                    }
                    // Registered only after the fields are filled, because the observer reads
                    // modality, valor and restricoes.
                    addObservers()
                    // Releases the menu branch and the waiting coroutine, which both poll this
                    // flag.
                    isBundleReady = true
                }
                Log.d(TAG, "onCreate: runPlatformDependencies: end")
            }
        }

        // Polls both flags every 100 ms. Only when neither the permission path nor the bundle path
        // sets its flag does the transaction never start from here.
        lifecycleScope.launch {
            // Waits until both permissions and bundle data are ready
            val job = async { while (!(isPermissionReady && isBundleReady)) {delay(100)} }
            job.await()
            initializeTransaction()
        }

         Log.d(TAG, "onCreate: MsitefActivity end")
    }

    override fun onDestroy() {
        super.onDestroy()

        Log.d(TAG, "onDestroy: MsitefActivity")

    }

    /**
     * Uses the pairs from the tipos_pagamentos extra when present, otherwise a fixed five-entry
     * list. For the default list the labels are "1: Pix", "2: Crédito" and so on. The default is
     * stored in the field, so the observer later maps positions back to the same pairs.
     */
    private fun generateCustomPaymentList():List<String>{
     if(menuCodeDescriptionList == null){
            menuCodeDescriptionList =  listOf(
                Pair("128", "Pix"),
                Pair("3", "Crédito"),
                Pair("2", "Débito"),
                Pair("2", "Voucher"),
                Pair("122", "QR code (carteira digital)"),
            )
        }
    return menuCodeDescriptionList!!.mapIndexedNotNull { index, pair ->
            "${index + 1}: ${pair.second}"
        }

    }

    /**
     * The guard keeps a second call from adding another observer, which would handle each
     * selection twice.
     */
    private fun addObservers() {
        if (!menuListViewModel.selectItemLiveData.hasActiveObservers()) {
            menuListViewModel.selectItemLiveData.observe(this) { itemSelected ->
                if (itemSelected == null) return@observe
                // Positions are 1-based. A null or missing position ends handling.
                val position = itemSelected.first?.toInt() ?: return@observe

                val menu = menuListViewModel.menuListLiveData.value?.listArray?.get(position - 1)
                menu?.let {
                    // Keeps the text after the first colon, including its leading space. "2:
                    // Crédito" gives " Crédito", which is why the link check below trims.
                    modalityLabel = "${it.split(":")[1]}"
                    // second == false marks a choice from this activity's own menu, so modality is
                    // replaced by the code of the chosen pair.
                    if (!itemSelected.second!!) {
                        modality = menuCodeDescriptionList?.get(position - 1)?.first as String
                        if (modality == ModalityCli.CANCELLATION.code.toString()) {
                            when (itemSelected.first) {
                                "1" -> transactionViewModel.isPartialRefund = false
                                "2" -> transactionViewModel.isPartialRefund = true
                            }
                        }
                    }
                }

                // A true second hands the position to continueTransaction and stops here.
                // Otherwise Pix is turned into the digital-wallet modality with a fixed wallet
                // restriction appended.
                itemSelected.second?.takeIf { it }?.let {
                    transactionViewModel.continueTransaction(itemSelected.first!!)
                    return@observe
                } ?: run {
                    if (modality == ModalityCli.PIX.code.toString()) {
                        modality = ModalityCli.DIGITAL_WALLET.code.toString()
                        restricoes += "{CarteirasDigitaisHabilitadas=0024;60110024;027160110024}"
                    }
                }

                // The payment-link choice opens another app instead of a local transaction. Every
                // other choice calls initializeTransaction.
                if (modalityLabel.trim() == "Link de pagamento") {
                    val appName = "com.pridalia.linkpagamentoclover"
                    val intent = packageManager.getLaunchIntentForPackage(appName)

                    if (intent != null) {
                        val bundle = Bundle().apply {
                            valor?.let {
                                // valor is in cents, so "1050" is sent as 10.5. A non-numeric
                                // value is sent as 0.0.
                                val number = it.toDoubleOrNull()?.div(100) ?: 0.0
                                putDouble("valor", number)
                            }
                            putString("origem", "m-sitef")
                        }
                        intent.putExtras(bundle)

                        someActivityResultLauncher.launch(intent)
                    } else {
                        // Without the app installed, the activity ends with RESULT_CANCELED and an
                        // empty intent.
                        Toast.makeText(this, getString(R.string.app_not_found), Toast.LENGTH_SHORT).show()
                        val returnData = Intent()
                        setResult(RESULT_CANCELED, returnData)
                        this.finish()
                    }
                } else {
                    initializeTransaction()
                }
            }
        }
    }

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the activity is started. The returned result is ignored, and the caller always gets
     * RESULT_LINK.
     */
    private val someActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val returnData = Intent()
        setResult(RESULT_LINK, returnData)
        finish() // Fecha a tela sem chamar o onBackPressed
    }

    /**
     * Can be reached from several places: the waiting coroutine, the menu observer and the
     * permission and activity results. Each call repeats the CLSIT write, the validation and the
     * configure call.
     */
    private fun initializeTransaction() = lifecycleScope.launch {
        // The CLSIT text is written on the IO dispatcher before validation begins. A write failure
        // is only logged and does not stop the transaction.
        withContext(Dispatchers.IO) {
            clsit?.let {
                try {
                    ClsitFileUtil(this@MsitefActivity).writeToFile("CLSIT", it)
                    Log.d(TAG, "novo clsit ok")
                } catch (e: Exception) {
                    Log.e(TAG, "onCreate: erro ao salvar clsit", e)
                }
            }
        }
        lifecycleScope.launch {
            val listPending = StringBuffer()
            // The company and address checks run only when the fixed literal test and
            // isTokenless() are both false.
            if ("msitefBin_p2_Situat".contains("clover", true) || posSharedPreference.isTokenless()) {

            } else {
                if (empresa.isNullOrEmpty()) {
                    listPending.append("Empresa Sitef \n")
                }
                if (sitefAddress.isNullOrEmpty()) {
                    listPending.append("Endereço Sitef \n")
                }
            }

            // A "null" inside parmsClient means no valid CPF/CNPJ/RFC opened the string. Requests
            // read by sitefSalesApp skip this check.
            if (parmsClient?.contains("null") == true && sitefSaleApp.not()) {
                listPending.append("CPF ou CNPJ \n")
            }
            // A missing or non-numeric modality is reported. A numeric one requires a positive
            // value only when checkIsMandatoryValue says so, so "0" is reported as Valor.
            val modalityCode = modality?.toIntOrNull()
            if (modalityCode == null) {
                listPending.append("Modalidade \n")
            } else if (ModalityCli.checkIsMandatoryValue(modalityCode)) {
                if (valor.isNullOrEmpty()) {
                    listPending.append("Valor")
                } else if (valor!!.toFloat() <= 0) {
                    listPending.append("Valor")
                }
            }

            // With any pending field, the user sees the list and the activity finishes with
            // RESULT_CANCELED. The resultMessage carries code 00024 and the same list.
            if (listPending.isNotEmpty()) {
                AlertDialog.Builder(this@MsitefActivity)
                    .setCancelable(false)
                    .setTitle(R.string.atencao)
                    .setMessage("Preencha os campos obrigatórios: \n$listPending")
                    .setNegativeButton(
                        getString(R.string.ok),
                    ) { dialog, _ ->
                        dialog.dismiss()
                        val intent = Intent()
                        intent.putExtra(
                            "resultMessage",
                            "code : 00024 / message : Preencha os campos obrigatórios: \n - $listPending"
                        )
                        setResult(RESULT_CANCELED, intent)
                        finish()
                    }
                    .show()
                return@launch
            }

            withContext(Dispatchers.Main) {
                val resource = ConfigResource(
                    numParcelas, comExterna, sitefAddress,
                    empresa ?: "", terminalSitef ?: "", true,
                    tipoPinpad ?: "", otp ?: "", tokenTls ?: "", dadosSubAdqui ?: "",
                    pinpadMacAddr ?: "", parmsClient ?: "", paramIATA,
                    valorGorjeta ?: "", dataReembolso ?: "",
                    numeroDocReembolso ?: "", valor ?: "",
                    orderId = orderId ?: "",
                    tipoCamposEntrada = tipoCampos,
                    valueInitial = valueInitial ?: "",
                    isLyraMobile =  Connectivity.isLyraMobileConnectionActive(this@MsitefActivity)
                )

                // A status of 0 means the configuration was accepted. Positive statuses show their
                // description and close the activity. Negative ones fall through without a
                // message.
                val sts = transactionViewModel.configure(resource)

                if (sts == 0) {
                    // When the literal test and requestEnviaTrace both hold, the original request
                    // is kept in resourceTransactionRetry and the send-trace modality runs first.
                    if ("msitefBin_p2_Situat".contains("clover", true) && posSharedPreference.requestEnviaTrace) {
                        transactionViewModel.resourceTransactionRetry.apply {
                            modalityCli = modality?.toIntOrNull()
                            valueTransaction = valor
                            this.numCupomFiscal = this@MsitefActivity.numCupomFiscal
                            this.dataFiscal = this@MsitefActivity.dataFiscal
                            this.horaFiscal = this@MsitefActivity.horaFiscal
                            this.operador = this@MsitefActivity.operador
                            this.restricoes = this@MsitefActivity.restricoes
                        }

                        modality = ModalityCli.SEND_TRACE.code.toString()
                    }
                    // modality passed the toIntOrNull check above or was set to the send-trace
                    // code, so toInt does not see a non-numeric value here.
                    transactionViewModel.tratarPendencia(
                        modality?.toInt() ?: -1,
                        valor,
                        numCupomFiscal ?: "",
                        dataFiscal ?: "",
                        horaFiscal ?: "",
                        operador ?: "",
                        restricoes ?: ""
                    )
                } else {
                    val msg = getMessageDescription(0, sts)
                    if (sts >= 1) {
                        Toast.makeText(this@MsitefActivity, msg, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Handles request code 1001. A denial shows a toast and finishes, while a grant either asks
     * for the extra permissions or marks permissions ready for the waiting coroutine.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            1001 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // contains ignores case, so "Top" behaves exactly like the "top" test in
                    // onCreate.
                    if ("msitefBin_p2_Situat".contains("Top", true)) {
                        if (PermissionUtil.askForDND(this) &&
                            PermissionUtil.askForDrawOverlays(this)
                        ) {
                            initializeTransaction()
                        }
                    } else{
                        isPermissionReady = true
                    }
                } else {
                    showToast("Aceite as permissões para seguir com a transação", Toast.LENGTH_LONG)
                    this.finish()
                }
            }

            else -> {}
        }
    }

    /**
     * Request code 1002 comes back from a settings screen. When the literal test or either
     * permission ask fails, the else branch starts the transaction directly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1002 -> {
                if ("msitefBin_p2_Situat".contains("Top", true) &&
                    PermissionUtil.askForDND(this) &&
                    PermissionUtil.askForDrawOverlays(this)
                ) {
                    if (PermissionUtil.askForNFC(this)) {
                        initializeTransaction()
                    }
                }else{
                    initializeTransaction()
                }
            }

            else -> {}
        }
    }

    /**
     * Reads the request under the English key names, applies the same defaults and builds the same
     * restriction, IATA and ParmsClient strings as the other branch in onCreate. It then sets
     * sitefSaleApp.
     */
    private fun sitefSalesApp(b: Bundle) {
        val callingPackageInfo = callingActivity?.let {
            packageManager.getPackageInfo(it.packageName, 0)
        }
        empresa = b.getString("merchantSiTef")
        modality = b.getString("functionId") ?: ""
        valor = b.getString("transactionAmount")
        // Kept before formatValueTip runs, because that call may rewrite valor to include the tip.
        valueInitial = b.getString("transactionAmount")
        valorGorjeta = b.getString("transactionTip")
        numParcelas = b.getString("transactionInstallments")
        numCupomFiscal = b.getString("invoiceNumber")
        dataFiscal = b.getString("invoiceDate")
        horaFiscal = b.getString("invoiceTime")
        cnpjCpf = b.getString("merchantTaxId")
        isvTaxId = b.getString("isvTaxId")
        // Extract ISV merchant IDs from intent bundle, fallback to calling app's package info
        isvAppId = b.getString("isvAppId") ?: callingPackageInfo?.packageName ?: ""
        isvAppPackageName = b.getString("isvAppPackageName") ?: callingPackageInfo?.packageName ?: ""
        isvAppVersion = b.getString("isvAppVersion") ?: callingPackageInfo?.versionName ?: ""
        terminalSitef = b.getString("sitefTerminal")
        operador = b.getString("tenderOperator")
        transacoesHabilitadas = b.getString("enabledTransactions")
        restricoes = b.getString("functionAdditionalParameters")
        userInputTimeout = b.getString("userInputTimeout")
        acessibilidadeVisualHabilitada = b.getBoolean("enableTactilePinEntry")
        dadosSubAdqui = b.getString("subAcquirerParameters")
        tipoCampos = AutomacaoTipoCampos()
        tipoCampos?.setMap(b.getString("autoFields").toString())
        habilitaColetaValorEntradaIATA = b.getString("enableIataTax")
        enableIataDownPayment = b.getString("enableIataDownPayment")
        empresa = b.getString("merchantSiTef")
        // A missing sitefIP becomes "", so the Endereço Sitef pending check still fires on it.
        sitefAddress = b.getString("sitefIP") ?: ""
        comExterna = b.getString("communicationMode")
        dataReembolso = b.getString("transactionDateRefund")
        numeroDocReembolso = b.getString("docNumberRefund")
        orderId = b.getString("orderId")

        if (transacoesHabilitadas.isNullOrEmpty().not()) {
            // A null restriction is treated as empty. For example null with "2" gives
            // "{TransacoesHabilitadas=2}", with no surrounding braces as in the other branch.
            restricoes = (restricoes ?: "") + "{TransacoesHabilitadas=$transacoesHabilitadas}"
        }
        // enableIataDownPayment feeds HabilitaColetaValorEntradaIATA, and enableIataTax feeds
        // HabilitaColetaTaxaEmbarqueIATA. Each switch is "1" only for the exact string "1".
        val coletaEntradaIATA = if (enableIataDownPayment == "1") "1" else "0"
        val coletaTaxaEmbarqueIATA = if (habilitaColetaValorEntradaIATA == "1") "1" else "0"
        paramIATA =
            ";HabilitaColetaValorEntradaIATA=$coletaEntradaIATA;HabilitaColetaTaxaEmbarqueIATA=$coletaTaxaEmbarqueIATA"

        // Unlike the other branch, no UUID is generated here, so an empty stored terminal stays
        // empty.
        if (terminalSitef.isNullOrEmpty()) {
            terminalSitef = posSharedPreference.terminal
        }

        validarMerchantIds()

        // Append ISV merchant IDs to parmsClient
        // Tag 7 = ISVAppId, Tag 8 = ISVAppPackageId, Tag 9 = ISVAppVersion
        if (isvAppId.isNotEmpty() && parmsClient != null) {
            parmsClient += ";7=$isvAppId"
        }
        if (isvAppPackageName.isNotEmpty() && parmsClient != null) {
            parmsClient += ";8=$isvAppPackageName"
        }
        if (isvAppVersion.isNotEmpty() && parmsClient != null) {
            parmsClient += ";9=$isvAppVersion"
        }

        if (parmsClient.isNullOrEmpty().not()) {
            parmsClient += "]"
        }

        Log.i(TAG, "ISV Application ID (isvAppId): $isvAppId")
        Log.i(TAG, "ISV Package Name (isvAppPackageName): $isvAppPackageName")
        Log.i(TAG, "ISV App Version (isvAppVersion): $isvAppVersion")
        Log.i(TAG, "CNPJ Automacao (isvTaxId): $isvTaxId")
        Log.i(TAG, "ParmsClient: $parmsClient")

        sitefSaleApp = true
    }

    /**
     * Adds the tip to the value for the QR price. For example valor "1000" and gorjeta "150" set
     * the price "1150.0" and, outside Mexico, valor becomes "1150". A value of "000" or "" uses
     * valueTransaction instead, and a tip of "", "0" or "000" is ignored.
     */
    fun formatValueTip() {

        val valorRecebido = valor ?: ""
        val valorRecebidoGorjeta = valorGorjeta ?: ""

        if (valorRecebido != "000" && valorRecebido.isNotEmpty()) {
            val valorTotal = if (valorRecebidoGorjeta.isNotEmpty() && valorRecebidoGorjeta != "000" && valorRecebidoGorjeta != "0") {
                (valorRecebido.toDoubleOrNull() ?: 0.0) + (valorRecebidoGorjeta.toDoubleOrNull() ?: 0.0)
            } else {
                valorRecebido.toDoubleOrNull() ?: 0.0
            }
            qrCodeViewModel.setPrice(valorTotal.toString())
            if (transactionViewModel.countryCode != CountryStringCode.MEXICO.code) {
                // toInt drops any fraction, so "10.9" with no tip becomes "10".
                valor = valorTotal.toInt().toString()
            }
        } else {
            qrCodeViewModel.setPrice(transactionViewModel.valueTransaction)
        }
    }

    /**
     * Opens parmsClient with tag 1 for a valid CNPJ or tag 3 for a valid CPF. For Mexico, tag 1
     * holds cnpjCpf when validateRFC returns true. For other countries, or when no check passes,
     * parmsClient keeps its previous value.
     */
    private fun validarMerchantIds() {
        when (transactionViewModel.countryCode) {
            CountryStringCode.BRASIL.code -> {  //BRA
                when {
                    // CNPJ is checked before CPF. toString turns a null cnpjCpf into "null", which
                    // is passed to the validators.
                    CpfCnpjUtil.validadeCnpj(cnpjCpf.toString()) -> {
                        parmsClient = ";[ParmsClient=1=$cnpjCpf"
                    }

                    CpfCnpjUtil.validateCpf(cnpjCpf.toString()) -> {
                        parmsClient = ";[ParmsClient=3=$cnpjCpf"
                    }
                }
            }

            CountryStringCode.MEXICO.code -> { //MEX
                if (CpfCnpjUtil.validateRFC())
                    parmsClient = ";[ParmsClient=1=$cnpjCpf"
            }
        }
    }

    /**
     * Maps integer automation field types to string values parsed from a JSON object, and lets
     * callers read, test or remove single entries.
     */
    class AutomacaoTipoCampos {
        private val map: MutableMap<Int, String>

        /**
         * Keys are read as integers. For example {"1":"a","2":5} gives {1=a, 2=5}. Bad JSON or a
         * non-integer key is only logged, and the keys stored before the failure stay.
         */
        fun setMap(jsonObject: String) {
            try {
                val json = JSONObject(jsonObject)
                for (key in json.keys()) {
                    map[key.toInt()] = json.get(key).toString()
                }
            } catch (e: Exception) {
                Log.d("AutomacaoTipoCampos", "Tipo campo invalido: $jsonObject")
            }
        }

        override fun toString(): String {
            return map.toString()
        }

        /**
         * Returns the value and removes it, so a second pop for the same type gives null.
         */
        fun pop(tipoCampo: Int): String? {
            val value: String? = get(tipoCampo)
            map.remove(tipoCampo)
            return value
        }

        /**
         * A key holding an empty string counts as absent, so contains can be false even when get
         * returns "".
         */
        operator fun contains(tipoCampo: Int): Boolean {
            val value: String? = get(tipoCampo)
            return value != null && !value.isEmpty()
        }

        operator fun get(tipoCampo: Int): String? {
            return if (map.containsKey(tipoCampo)) map[tipoCampo] else null
        }

        init {
            map = HashMap<Int, String>()
        }

        companion object {
            /**
             * No automation fields: the default when a caller gives none.
             */
            val DefaultField = AutomacaoTipoCampos()
        }
    }

    /**
     * The tag uses the parent activity's name, so log lines from this activity appear under
     * TransactionActivity.
     */
    companion object {
        private const val TAG = "TransactionActivity"
    }
}
