/*
 * Runs one payment transaction on screen. It reads the requested modality from the launching
 * intent, starts the transaction through TransactionViewModel, and then reacts to each
 * TransactionResource the view model publishes by swapping fragments in one container. Input
 * travels back the other way: menu picks, numeric fields, yes/no answers and message dismissals
 * all go to continueTransaction, which advances the same transaction. The menu and numeric view
 * models reset its timeout, and onTimeoutTransaction aborts it. A resource carrying finishView,
 * showVoucher or showReport either returns a result intent to the caller or opens the receipt or
 * report screen, and then finishes; onDestroy disconnects unless the configuration is changing.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.enums.FieldType
import br.com.pridalia.possitefandroid.databinding.ActivityTransactionBinding
import br.com.pridalia.possitefandroid.databinding.ContainerToolbarBinding
import br.com.pridalia.possitefandroid.extensions.containsTapAproximeAcercarText
import br.com.pridalia.possitefandroid.extensions.dismissKeyboard
import br.com.pridalia.possitefandroid.extensions.navigateToHomeWithBundle
import br.com.pridalia.possitefandroid.extensions.navigateToReceipt
import br.com.pridalia.possitefandroid.extensions.navigateToShowReports
import br.com.pridalia.possitefandroid.extensions.showToast
import br.com.pridalia.possitefandroid.model.CollectionResource
import br.com.pridalia.possitefandroid.model.resource.MenuResource
import br.com.pridalia.possitefandroid.model.resource.TransactionResource
import br.com.pridalia.possitefandroid.plat.PosUtil
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.utils.ModalityCli
import br.com.pridalia.possitefandroid.utils.TransactionDatas
import br.com.pridalia.possitefandroid.view.fragment.CardReadFragment
import br.com.pridalia.possitefandroid.view.fragment.ConfirmationFragment
import br.com.pridalia.possitefandroid.view.fragment.LoadingFragment
import br.com.pridalia.possitefandroid.view.fragment.MenuFragment
import br.com.pridalia.possitefandroid.view.fragment.NumericalCollectionFragment
import br.com.pridalia.possitefandroid.view.fragment.PaymentContactlessFragment
import br.com.pridalia.possitefandroid.view.fragment.QRCodeFragment
import br.com.pridalia.possitefandroid.view.fragment.ValueFragment
import br.com.pridalia.possitefandroid.view.fragment.message.MessageFragment
import br.com.pridalia.possitefandroid.view.fragment.simpleMessage.SimpleMessageFragment
import br.com.pridalia.possitefandroid.view.fragment.yesOrNo.YesOrNoFragment
import br.com.pridalia.possitefandroid.viewmodel.CustomerMessageViewModel
import br.com.pridalia.possitefandroid.viewmodel.MenuListViewModel
import br.com.pridalia.possitefandroid.viewmodel.NumericalCollectionViewModel
import br.com.pridalia.possitefandroid.viewmodel.QRCodeViewModel
import br.com.pridalia.possitefandroid.viewmodel.TransactionViewModel
import br.com.pridalia.possitefandroid.viewmodel.ValueViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Open so a subtype can override getModalityDescription; onCreate and addObservers test for
 * MsitefActivity, leaving the transaction start and the menu-selection observer to it.
 */
open class TransactionActivity : BaseActivity() {

    private lateinit var binding: ActivityTransactionBinding
    /**
     * Last fragment built from a resource; each branch assigns it just before passing it to
     * replaceFragment with !!, so the non-null assertion relies on that fresh assignment.
     */
    private var fragmentAtual: Fragment? = null
    /**
     * Set in onCreate when the launching action differs from the fixed CLISITEF action string;
     * finishTransaction then writes the English extra keys instead of the upper-case ones.
     */
    private var isEnglishInterface = false
    /**
     * Text form of the requested function as read by initModality; it may be "" or non-numeric,
     * which onCreate's toIntOrNull sends to the rejecting else branch.
     */
    internal var modality: String? = null
    /**
     * Function code copied from resources, 0 until one supplies it; finishTransaction compares it
     * with the cancellation codes and returns it as functionId.
     */
    private var modalityClisitef = 0

    private lateinit var myToolbar: Toolbar

    private var orderId: String? = null

    /**
     * viewModel is lazy, so onTimeoutTransaction, declared further down, is already initialised
     * when Koin first builds the view model with this activity and that lambda as parameters.
     */
    internal val transactionViewModel: TransactionViewModel by viewModel { parametersOf(this, onTimeoutTransaction) }

    protected val menuListViewModel: MenuListViewModel  by viewModel()

    private val valueViewModel: ValueViewModel by viewModel()

    private val numericalCollectionViewModel: NumericalCollectionViewModel by viewModel()

    private val qrCodeViewModel: QRCodeViewModel by viewModel()

    private val customerMessageViewModel: CustomerMessageViewModel by viewModel()

    /**
     * Shown at once in onCreate when the fixed literal contains "msitef"; the modality switch
     * reassigns it afterwards.
     */
    private var fragmentInicial: Fragment = LoadingFragment()

    private var textGuide: String = ""
    /**
     * Label handed to the menu, QR, card-read and contactless screens; it is filled from the
     * modality in onCreate, from getModalityDescription at card-read time, or from the text after
     * ':' of a picked menu item.
     */
    protected var modalityLabel: String = ""

    private val posUtil: PosUtil by inject()

    private var cliTitle: String = ""

    private val posSharedPreference: PosSharedPreference by inject()

    /**
     * These three hold the latest values seen in any resource; valorTransacao is returned as
     * amountReturn in the English result.
     */
    private var valorTransacao: String = ""
    private var valorGorjeta: String = ""
    private var valorTransacaoEntrada: String = ""

    /**
     * Computed from a fixed literal, so it has the same value on every run; it picks the
     * result-intent rules in finishTransaction and the dismiss path for error messages.
     */
    protected val isClover = "msitefBin_p2_Situat".contains("clover")

    /**
     * Suspend lambda run in the view model's coroutine context; it logs and aborts the ongoing
     * transaction.
     */
    private val onTimeoutTransaction: (suspend () -> Unit) = {
        Log.e("TIMEOUT", "transaction")
        transactionViewModel.abortTransaction()
    }

    companion object {
        /**
         * Custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0); used when a
         * modality is rejected, by one retry path in finishTransaction, and checked for request
         * 3000 in onActivityResult.
         */
        private val RESULT_RETRY_CLOVER = -1000
    }

    /**
     * One resource may set several flags. Each block is tested in this fixed order, so when two
     * fragment flags are set the later replaceFragment wins, and several blocks can call
     * continueTransaction for the same resource. The title is stored only after the earlier blocks
     * have read cliTitle, so a title that arrives together with a prompt shows from the next
     * prompt on.
     */
    private fun observeChangeTransaction(transactionResource: TransactionResource) {

        transactionResource.showFragmentConfirmation?.let {
            // The answer string from the dialog goes straight to continueTransaction; buffer must
            // be non-null here or the !! throws.
            fragmentAtual = YesOrNoFragment.newInstance(cliTitle, transactionResource.buffer!!) {
                transactionViewModel.continueTransaction(it)
            }
            replaceFragment(fragmentAtual!!)
        }
        transactionResource.showFragmentGetField?.let {
            val valor: Double = if (transactionResource.valueTransaction.isNullOrEmpty()) {
                0.0
            } else {
                transactionResource.valueTransaction?.toDouble()!!
            }

            // Missing min and max lengths default to 0 in the collection model.
            val model = CollectionResource(
                cliTitle,
                transactionResource.buffer!!,
                transactionResource.fieldId,
                transactionResource.minLength ?: 0,
                transactionResource.maxLength ?: 0,
                valor
            )
            // countryCode must already be set by the view model, or the !! throws.
            fragmentAtual = NumericalCollectionFragment.newInstance(model, true, transactionViewModel.countryCode!!) {
                onButtonCancelClicked()
            }

            replaceFragment(fragmentAtual!!)
            // Every field prompt reaches this block, so the guard keeps repeated observe calls
            // from making one input continue the transaction several times. hasActiveObservers
            // only counts observers whose owner is at least started.
            if (!numericalCollectionViewModel.inputLiveData.hasActiveObservers()) {
                numericalCollectionViewModel.inputLiveData.observe(this) {
                    // A null input is ignored and does not advance the transaction.
                    it?.let {
                        transactionViewModel.continueTransaction(it)
                    }
                }
            }
        }
        transactionResource.getClearFragment()?.let { }
        transactionResource.showFragmentMenu?.let {

            // The buffer is split on ';' and empty pieces are dropped, e.g. "1:Pix;2:Pix Troco;"
            // gives ["1:Pix", "2:Pix Troco"]; entries keep the number:label form that the
            // selection observer later splits on ':'.
            val listMenu = (transactionResource.buffer!!).split(";").filterNot { it.isEmpty() }

            val newListMenu = changelistMenu(listMenu)

            val model = MenuResource(cliTitle, newListMenu, null)
            // The list is pushed into menuListViewModel, which the selection observer in
            // addObservers also reads to resolve a picked position.
            menuListViewModel.updateMenuList(model)
            fragmentAtual = MenuFragment.newInstance(true, transactionResource.valueTransaction, modalityLabel, modality ?: "", transactionViewModel.countryCode!!) {
                onButtonCancelClicked()
            }
            replaceFragment(fragmentAtual!!)
        }
        transactionResource.showFragmentMessage?.let {
            // In the dismiss callback, true means cancel was pressed and opens the cancel dialog.
            // Otherwise the transaction continues with the fixed code "-135" when no re-collection
            // is wanted, or with "" to collect again.
            fragmentAtual = MessageFragment.newInstance(
                transactionResource.buffer ?: "",
                transactionResource.isError ?: false,
                "",
                transactionResource.msgErroCritico,
                hasCanceledButtonPressed = {
                    if (it) {
                        onButtonCancelClicked()
                    } else if (!transactionResource.shouldCollectAgain) {
                        transactionViewModel.continueTransaction("-135")
                    } else {
                        transactionViewModel.continueTransaction("")
                    }
                })
            replaceFragment(fragmentAtual!!)
        }

        // Runs for every resource whose isError is non-null, false included, and before the
        // finishView block further down reads the same flag.
        if (transactionResource.isError != null) {
            transactionViewModel.continueTransaction("")
        }

        // True with a buffer shows the QR screen; true with a null buffer leaves the screen
        // unchanged; false shows a plain loading screen. In every case the transaction then
        // continues with "".
        transactionResource.showFragmentQRCode?.let {
            if (it) {
                transactionResource.buffer?.let {
                    fragmentAtual = QRCodeFragment.newInstance(it, modalityLabel, transactionViewModel.countryCode!!) { onButtonCancelClicked() }
                    replaceFragment(fragmentAtual!!)
                }
            } else {
                fragmentAtual = LoadingFragment()
                replaceFragment(fragmentAtual!!)
            }

            transactionViewModel.continueTransaction("")
        }

        // Updates the QR screen through qrCodeViewModel instead of replacing the fragment: with
        // the NFC antenna enabled the text is shown as instructions, otherwise as QR content
        // together with the label.
        transactionResource.msgQRCode?.let {

            if (transactionResource.enableNFCAntenna) {
                qrCodeViewModel.setInstructions(it)
            } else {
                qrCodeViewModel.setQrCode(it)
                qrCodeViewModel.setModality(modalityLabel)
            }
            transactionViewModel.continueTransaction("")
        }
        transactionResource.title?.let {
            cliTitle = it
        }

        transactionResource.showCustomerMessage?.let {
            // Card-read events, where fieldId equals the EVENT_CARD_READ value, get the card-read
            // screen with amount, label and installment data; any other customer message gets a
            // plain message screen.
            fragmentAtual = if (transactionResource.fieldId == FieldType.EVENT_CARD_READ.value) {
                val isTapText = transactionResource.buffer.containsTapAproximeAcercarText()
                // The label is recomputed when it is empty or the modality is cancellation;
                // modality must then be numeric, since toInt has no fallback, while a null
                // modality yields "".
                if (modalityLabel.isEmpty() || modality == ModalityCli.CANCELLATION.code.toString()) {
                    modalityLabel = getModalityDescription(modality?.toInt()).toString()
                }
                CardReadFragment.newInstance(
                    transactionResource.buffer!!,
                    transactionResource.valueTransaction,
                    modalityLabel,
                    getNumParc(),
                    getTipoParc(),
                    isTapText,
                    transactionViewModel.countryCode!!
                ) { onButtonCancelClicked() }
            } else {
                SimpleMessageFragment.newInstance(transactionResource.buffer!!)
            }
            replaceFragment(fragmentAtual!!)
        }

        transactionResource.showCustomerContactlessPayment?.let {
            // appSelected.label is read without a null check, so that resource must carry an app
            // selection.
            fragmentAtual = PaymentContactlessFragment.newInstance(
                transactionResource.buffer!!,
                transactionResource.valueTransaction,
                modalityLabel,
                transactionResource.appSelected.label,
                transactionViewModel.countryCode!!
            )
            replaceFragment(fragmentAtual!!)
        }

        transactionResource.showCashierMessage?.let {
            // Cashier messages replace the container directly and leave fragmentAtual unchanged.
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                replace(binding.fragmentContainerView.id, SimpleMessageFragment.newInstance(transactionResource.buffer!!))
            }
        }

        transactionResource.showLoading?.let {
            // The flag becomes isFinish of a newly created loading screen; an already tagged one
            // only gets the new message.
            updateLoadingFragment(it, transactionResource.buffer ?: "")
        }

        transactionResource.showVoucher?.let {
            // Receipt fields go under lower-case keys for the receipt screen; the "msitef" flag
            // comes from the fixed literal, and the first-receipt flag comes from the view model.
            val bundle = Bundle().apply {
                putString("codResp", transactionResource.codResp)
                putString("compDadosConf", transactionResource.compDadosConf)
                putString("codTrans", transactionResource.codTrans)
                putString("tipoParc", transactionResource.tipoParc)
                putString("vlTroco", transactionResource.vlTroco)
                putString("redeAut", transactionResource.redeAut)
                putString("bandeira", transactionResource.bandeira)
                putString("nsu_sitef", transactionResource.nsuSitef)
                putString("nsu_host", transactionResource.nsuHost)
                putString("codAutorizacao", transactionResource.codAutorizacao)
                putString("numParcela", transactionResource.numParcela)
                putString("client", transactionResource.clientVoucher)
                putString("establishment", transactionResource.establishmentVoucher)
                putBoolean("IS_FIRST_RECEIPT_FOR_CLIENT", transactionViewModel.getIsFirstReceiptForClient())
                putString("tipoCampos", transactionResource.tipoCampos)
                putBoolean("msitef", "msitefBin_p2_Situat".contains("msitef"))
            }

            // The receipt screen takes over and this screen finishes without setting a result
            // here.
            navigateToReceipt(bundle)
            finish()
        }

        // Only non-null values overwrite the stored ones, so a later resource without a value
        // keeps the earlier value for the result intent.
        transactionResource.valueTransaction?.let {
            valorTransacao = it
        }

        transactionResource.modalityCli?.let {
            modalityClisitef = it
        }


        transactionResource.orderId?.let {
            orderId = it
        }

        transactionResource.valorGorjeta?.let {
            valorGorjeta = it
        }

        transactionResource.valorTransacaoEntrada?.let {
            valorTransacaoEntrada = it
        }

        // The Boolean is noPopup. True returns a result at once. False shows an error message
        // first, but only when isError is non-null, and returns the result when it is dismissed;
        // with isError null nothing happens here.
        transactionResource.finishView?.let { noPopup ->


            println("TesteTD_CODRESP: ${transactionResource.codResp}")
            println("TesteTD_COMP_DADOS_CONF: ${transactionResource.compDadosConf}")
            println("TesteTD_CODTRANS: ${transactionResource.codTrans}")
            println("TesteTD_TIPO_PARC: ${transactionResource.tipoParc}")
            println("TesteTD_VLTROCO: ${transactionResource.vlTroco}")
            println("TesteTD_REDE_AUT: ${transactionResource.redeAut}")
            println("TesteTD_BANDEIRA: ${transactionResource.bandeira}")
            println("TesteTD_NSUSITEF: ${transactionResource.nsuSitef}")
            println("TesteTD_NSUHOST: ${transactionResource.nsuHost}")
            println("TesteTD_COD_AUTORIZACAO: ${transactionResource.codAutorizacao}")
            println("TesteTD_NUM_PARCELA: ${transactionResource.numParcela}")
            println("TesteTD_VIA_CLIENTE: ${transactionResource.clientVoucher}")
            println("TesteTD_VIA_ESTABEL: ${transactionResource.establishmentVoucher}")
            println("TesteTD_TIPO_CAMPOS: ${transactionResource.tipoCampos}")

            val intentResult = Intent()

            if (noPopup) {
                val resultcode = Activity.RESULT_OK
                // With requestEnviaTrace set and the literal test passing, custom payment returns
                // RESULT_RETRY_CLOVER; otherwise retryTransaction runs and the screen stays open.
                if ("msitefBin_p2_Situat".contains("clover", true) && posSharedPreference.requestEnviaTrace) {
                    if (posSharedPreference.customPaymentEnabled) {
                        finishTransaction(transactionResource, RESULT_RETRY_CLOVER, intentResult)
                    } else {
                        transactionViewModel.retryTransaction()
                    }
                } else {
                    // The usual path: a successful result, whose extras depend on
                    // isEnglishInterface and the rules in finishTransaction.
                    finishTransaction(transactionResource, resultcode, intentResult)
                }

            } else {
                // currentStage and codResp must both be present and codResp must parse as Int, or
                // this throws; for example codResp "-6" yields the cardholder-cancelled text.
                val currentStage = transactionResource.currentStage!!
                val codResp = transactionResource.codResp!!
                var msg = getMessageDescription(currentStage, codResp.toInt())

                var msgConfirmation = ""
                if (transactionResource.isError != null) {
                    // A known code gives its text, replaced by the inactivity-timeout text when
                    // timeoutOccorred is true (it must be non-null). An unmapped code gives the
                    // buffer text, or msgOutrosErros when that text is empty.
                    msgConfirmation = if (msg.isNotEmpty()) {
                        if (transactionResource.timeoutOccorred!!) {
                            msg = getString(R.string.msg_inactive_timeout)
                        }

                        msg
                    } else {
                        transactionResource.buffer.toString().ifEmpty { getString(R.string.msgOutrosErros) }
                    }
                    val msgErrorCode = transactionResource.msgErroCriticoDescription
                    // On dismiss the result is RESULT_CANCELED. When isClover is false, the
                    // message is also attached as MSG and the home screen opens with the same
                    // message after finishing.
                    fragmentAtual = MessageFragment.newInstance(msgConfirmation, transactionResource.isError!!, codResp, msgErrorCode, {
                        if (isClover) {
                            finishTransaction(transactionResource, Activity.RESULT_CANCELED, intentResult)
                        } else {
                            intentResult.apply {
                                putExtra("MSG", msgConfirmation)
                            }
                            finishTransaction(transactionResource, Activity.RESULT_CANCELED, intentResult)
                            navigateToHomeWithBundle(msgConfirmation)
                        }
                    })
                    replaceFragment(fragmentAtual!!)
                }
            }
        }

        // Opens the report screen with the report text and finishes this one.
        transactionResource.showReport?.let {
            val bundle = Bundle().apply {
                putString("report", transactionResource.report)
            }
            navigateToShowReports(bundle)
            finish()
        }
    }



    /**
     * Replaces whatever sits in the main container; commit schedules the change rather than
     * running it at once, and reordering is allowed so the manager can optimise consecutive
     * transactions.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(binding.fragmentContainerView.id, fragment)
        }
    }

    /**
     * Installment count from a string extra: "3" gives 3, while a missing or non-numeric extra
     * gives 0; getTipoParc below follows the same rule.
     */
    private fun getNumParc(): Int {
        return intent.getStringExtra("numParcelas")?.toIntOrNull() ?: 0
    }

    private fun getTipoParc(): Int {
        return intent.getStringExtra("tipoParc")?.toIntOrNull() ?: 0
    }

    /**
     * Precedence is the "modality" extra, then "functionId", then "modalidade", else "". A
     * "modality" extra that is present but not an Int makes getIntExtra return its default, so
     * modality becomes "-1".
     */
    private fun initModality() {
        modality = when {
            intent.hasExtra("modality") -> intent.getIntExtra("modality", -1).toString()
            intent.hasExtra("functionId") -> intent.getStringExtra("functionId")
            intent.hasExtra("modalidade") -> intent.getStringExtra("modalidade")
            else -> ""
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d("TransactionActivity", "onCreate in")

        // The binding must exist before replaceFragment runs, since it supplies the container id.
        binding = ActivityTransactionBinding.inflate(layoutInflater)

        setContentView(binding.root)

        if ("msitefBin_p2_Situat".contains("msitef", true)) {
            replaceFragment(fragmentInicial)
        }

        initModality()

        val containerToolbarBidning = ContainerToolbarBinding.bind(binding.root)
        // The toolbar's navigation click is given an empty handler, so pressing it does nothing.
        containerToolbarBidning.toolbar.setNavigationOnClickListener {

        }


        // Any other action, including a null one, selects the English result keys.
        if (intent.action != "br.com.jaldazo.sitef.msitef.ACTIVITY_CLISITEF") {
            isEnglishInterface = true
        }

        // Observers are registered before the transaction is started further down in onCreate.
        addObservers()

        transactionViewModel.observerPpcompEvent()

        // Hands the activity's customerMessageViewModel to the transaction view model so both use
        // the same instance.
        transactionViewModel.customerMessageViewModel = customerMessageViewModel

        // Back navigation is ignored while the transaction screen is shown
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })

        // Only on first creation; after recreation the surviving view model still holds the
        // transaction, so it is not started again.
        if (savedInstanceState == null) {
            // The modality switch is skipped only when custom payment is enabled and the literal
            // contains "msitef".
            if (!posSharedPreference.customPaymentEnabled || !"msitefBin_p2_Situat".contains("msitef", true)) {
                // toIntOrNull sends "" or non-numeric text to the else branch, which shows a
                // toast, sets RESULT_RETRY_CLOVER and finishes.
                when (modality?.toIntOrNull()) {

                    ModalityCli.SALE.code, ModalityCli.DEBIT.code, ModalityCli.CREDIT.code -> {
                        textGuide = getString(R.string.nova_venda)
                        // Debit and credit set their label now; plain SALE leaves it empty, so the
                        // card-read block fills it later.
                        if (modality?.toInt() == ModalityCli.DEBIT.code || modality?.toInt() == ModalityCli.CREDIT.code) {
                            modalityLabel = if (modality?.toInt() == ModalityCli.DEBIT.code) getString(R.string.txt_title_debito) else getString(R.string.label_payment_credit)
                        }
                        // When the literal contains "msitef" a loading screen is used, because the
                        // value is collected elsewhere; otherwise the value screen asks for it and
                        // needs countryCode to be non-null.
                        fragmentInicial = if ("msitefBin_p2_Situat".contains("msitef", true)) LoadingFragment() else ValueFragment.newInstance(transactionViewModel.countryCode!!)
                    }

                    ModalityCli.CANCELLATION.code -> {
                        // Each non-sale branch starts the transaction right away unless the
                        // literal contains "msitef", in which case the block after the switch
                        // starts it.
                        fragmentInicial = LoadingFragment()
                        if (!"msitefBin_p2_Situat".contains("msitef", true)) {
                            onContinueClick(null)
                        }
                        textGuide = getString(R.string.cancelamento)
                    }

                    ModalityCli.RE_PRINT.code,
                    ModalityCli.REIMPRESSAO_ESPECIFICA.code,
                    ModalityCli.REIMPRESSAO_ULTIMO_COMPROVANTE.code -> {
                        fragmentInicial = LoadingFragment()
                        if (!"msitefBin_p2_Situat".contains("msitef", true)) {
                            onContinueClick(null)
                        }
                        textGuide = getString(R.string.reimpressao)
                    }

                    ModalityCli.TOTAL_SALE.code -> {
                        fragmentInicial = LoadingFragment()
                        if (!"msitefBin_p2_Situat".contains("msitef", true)) {
                            onContinueClick(null)
                        }
                        textGuide = getString(R.string.total_sale)
                    }

                    ModalityCli.PARTIAL_SALE.code -> {
                        fragmentInicial = LoadingFragment()
                        if (!"msitefBin_p2_Situat".contains("msitef", true)) {
                            onContinueClick(null)
                        }
                        textGuide = getString(R.string.partial_sale)
                    }

                    ModalityCli.SEND_TRACE.code -> {
                        fragmentInicial = LoadingFragment()
                        if (!"msitefBin_p2_Situat".contains("msitef", true)) {
                            onContinueClick(null)
                        }
                        textGuide = getString(R.string.send_trace)
                    }

                    ModalityCli.ADMINISTRATIVE_MENU.code -> {
                        fragmentInicial = LoadingFragment()
                        if (!"msitefBin_p2_Situat".contains("msitef", true)) {
                            onContinueClick(null)
                        }
                        textGuide = getString(R.string.administrativo)
                    }

                    else -> {
                        showToast("Modalidade não permitida", Toast.LENGTH_SHORT)
                        setResult(RESULT_RETRY_CLOVER)
                        finish()
                    }
                }

                // fragmentAtual is non-null here only when onContinueClick already ran in one of
                // the branches above, so sale modalities show nothing new at this step.
                binding.tvGuide.text = textGuide
                fragmentAtual?.let { replaceFragment(it) }
            }

            // The period is passed on as a Serializable, read without a type check.
            if (intent.hasExtra("period")) {
                transactionViewModel.setReportPeriod(intent.getSerializableExtra("period"))
            }

            // In this flavour the payment client collects the value itself, so a transaction
            // opened here starts at once; MsitefActivity starts its own after configure.
            if ("msitefBin_p2_Situat".contains("msitef", true) && this !is MsitefActivity && !isFinishing) {
                // isFinishing keeps a modality rejected by the else branch from starting a
                // transaction.
                onContinueClick(null)
            }


        }

        // Registered on every creation, recreation included, so the view model always holds the
        // lambda of the current activity.
        transactionViewModel.setTimeOutCallback(onTimeoutTransaction)

        Log.d("TransactionActivity", "onCreate end")
    }

    override fun onResume() {
        super.onResume()

        // Bars are hidden again on every resume and restored in onDestroy.
        posUtil.removeBars(this)
    }

    private fun addObservers() {
        // Every published resource goes through observeChangeTransaction, the single entry point
        // for screen changes.
        transactionViewModel.resourceTransactionLiveData.observe(this) {
            observeChangeTransaction(it)
        }

        // Any activity in the menu or numeric screens restarts the transaction timeout.
        menuListViewModel.notifyResetTimeoutLiveData.observe(this) {
            transactionViewModel.resetTimeout()
        }

        numericalCollectionViewModel.notifyResetTimeoutLiveData.observe(this) {
            transactionViewModel.resetTimeout()
        }

        // `and` does not short-circuit, so both conditions are always evaluated. In this flavour
        // MsitefActivity observes the selection itself; a transaction opened here observes it here.
        if (!menuListViewModel.selectItemLiveData.hasActiveObservers() and (!"msitefBin_p2_Situat".contains("msitef", true) or (this !is MsitefActivity))) {
            // The pair holds the 1-based position string and a confirm flag. Picking "2" reads
            // entry index 1, e.g. "2:Pix Troco", and the label becomes the text after ':'; an
            // entry without ':' or an out-of-range position throws.
            menuListViewModel.selectItemLiveData.observe(this) { itemSelected ->
                itemSelected ?: return@observe
                val selectedPosition = itemSelected.first
                if (selectedPosition != null) {
                    val position = selectedPosition.toInt()
                    menuListViewModel.menuListLiveData.value?.listArray?.get(position - 1)?.let {
                        val arrayParts = it.split(":")
                        modalityLabel = arrayParts[1]
                    }

                }
                // Only a confirmed pick continues the transaction, with the position string as the
                // answer.
                if (itemSelected.second != null && itemSelected.second!!) {
                    transactionViewModel.continueTransaction(itemSelected.first!!)
                }
            }
        }
    }

    /**
     * Localises only when the exact entry "1:Pix" is present; then "1:Pix" and "2:Pix Troco" get
     * string-resource names and any other entry, such as "3:Outro", is kept as is.
     */
    private fun changelistMenu(listMenu: List<String>): List<String> {
        if (listMenu.contains("1:Pix")) {
            val newPaymentModeNames = mapOf(
                "1:Pix" to "1:${getString(R.string.pix)}",
                "2:Pix Troco" to "2:${getString(R.string.pix_troco)}",
            )

            return updateListMenuNames(listMenu, newPaymentModeNames)
        }
        return listMenu
    }

    private fun updateListMenuNames(listMenu: List<String>, newPaymentModeNames: Map<String, String>): List<String> =
        listMenu.map { nome -> newPaymentModeNames[nome] ?: nome }

    /**
     * Looks up the loading screen by its class-name tag. Only screens added here carry that tag,
     * so a LoadingFragment added through replaceFragment is not found and gets replaced; when a
     * tagged one exists, isFinish is ignored.
     */
    fun updateLoadingFragment(isFinish: Boolean, newMessage: String) {
        val fragmentManager: FragmentManager = this.supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(LoadingFragment::class.java.simpleName) as? LoadingFragment

        if (fragment != null) {
            // Se o fragmento já está adicionado, atualiza a mensagem
            fragment.updateMessage(newMessage)
        } else {
            // Caso contrário, cria e adiciona um novo fragmento
            val loadingFragment = LoadingFragment.newInstance(isFinish, newMessage)
            fragmentManager.beginTransaction()
                .replace(R.id.fragment_container_view, loadingFragment, LoadingFragment::class.java.simpleName)
                .commit()
        }
    }

    /**
     * runBlocking keeps the calling thread waiting until continueWithPendency returns. The operator is
     * fixed and the restrictions are empty.
     */
    private fun onContinueClick(value: String?) {
        // Shows a processing screen before the blocking call, so it is committed before the
        // transaction starts.
        fragmentAtual = LoadingFragment.newInstance(false, getString(R.string.processing))
        replaceFragment(fragmentAtual!!)
        // Document number, date and time come from TransactionDatas at the moment of the call; a
        // null value is sent as "".
        val trnData = TransactionDatas()
        val doc = trnData.geradorNumeroCumpomFiscal(this).toString()
        val date = trnData.getDate()
        val time = trnData.getTime()
        val operator = "00000010"
        val restrictions = ""
        runBlocking { continueWithPendency(value ?: "", doc, date, time, operator, restrictions) }
    }

    /**
     * The timeout is stopped while the dialog is open. An answer of "0" aborts the transaction,
     * and any other answer resumes the timeout; the support container is hidden in both cases.
     */
    fun onButtonCancelClicked() {
        dismissKeyboard(this)
        transactionViewModel.finishTimeout()
        ConfirmationFragment.newInstance(
            getString(R.string.cancel_transaction),
            getString(R.string.do_you_want_to_cancel_transaction)
        ) {
            if (it == "0") {
                transactionViewModel.abortTransaction()
                binding.fragmentContainerViewSupport.visibility = View.GONE
            } else {
                binding.fragmentContainerViewSupport.visibility = View.GONE
                transactionViewModel.resetTimeout()
            }

        }.show(supportFragmentManager, null)
    }

    override fun setTitle(title: Int) {
        myToolbar.setTitle(getString(title))
    }

    /**
     * Maps known negative status codes to messages, e.g. -5 gives the communication-failure text;
     * an unlisted code such as -11 gives "", which the finishView block treats as a cue to show
     * the buffer.
     */
    private fun negativeErrorMessageConfiguration(sts: Int): String {
        return when (sts) {
            -500 -> {
                getString(R.string.msgMemoriaInsuficiente)
            }

            -121 -> {
                getString(R.string.msgTransacaoOnlineNaoPermitida)
            }

            -120 -> {
                getString(R.string.msgNegadaChip)
            }

            -100 -> {
                getString(R.string.msgErroInterno)
            }

            -55 -> {
                getString(R.string.msgTimeoutColeta)
            }

            -50 -> {
                getString(R.string.msgErroTransacaoNaoSegura)
            }

            -43 -> {
                getString(R.string.msgErroPinPad)
            }

            -42 -> {
                getString(R.string.msgErroServicoIndisponivel)
            }

            -41 -> {
                getString(R.string.msgErroDadosInvalidos)
            }

            -31 -> {
                getString(R.string.msgErroInterno)
            }

            -30 -> {
                getString(R.string.msgErroAcessoArquvio)
            }

            -25 -> {
                getString(R.string.msgErroCbNecessarioFazerSangria)
            }

            -24 -> {
                getString(R.string.msgCarteiraDigitalTrnNaoHabilitada)
            }

            -22 -> {
                getString(R.string.msgCarteiraDigitalNaoHabilitada)
            }

            -21 -> {
                getString(R.string.msgPalavraProibidaColetaDadoPinpad)
            }

            -20 -> {
                getString(R.string.msgParametroInvalido)
            }

            -15 -> {
                getString(R.string.msgCanceladoAutomacao)
            }

            -13 -> {
                getString(R.string.msgErroCupomFiscalNaoEncontrado)
            }

            -12 -> {
                getString(R.string.msgErroProcessoInterativo)
            }

            -10 -> {
                getString(R.string.msgParametroObrigatorioAusente)
            }

            -9 -> {
                getString(R.string.msgChamadaFuncaoInvalida)
            }

            -8 -> {
                getString(R.string.msgFuncaoNaoDisponivelClisitef)
            }

            -7 -> {
                getString(R.string.msgErroMemoriaTls)
            }

            -6 -> {
                getString(R.string.msgCanceladoPortador)
            }

            -5 -> {
                getString(R.string.msgFalhaComunicacao)
            }

            -4 -> {
                getString(R.string.msgFaltaMemoria)
            }

            -3 -> {
                getString(R.string.msgFuncaoInvalida)
            }

            -2 -> {
                getString(R.string.msgCanceladoOperador)
            }

            -1 -> {
                getString(R.string.msgModuloNaoConfigurado)
            }

            else -> ""
        }
    }

    /**
     * Only 0 has a message; every other non-negative status gives "".
     */
    private fun positiveErrorMessageConfiguration(sts: Int): String {
        return when (sts) {
            0 -> {
                getString(R.string.msgNaoOcorreuErro)
            }

            else -> ""
        }
    }

    /**
     * Picks the table by sign: -1 and below go to the negative table, 0 and above to the positive
     * one.
     */
    protected fun getMessageDescription(stage: Int, sts: Int): String {
        return if (sts <= -1) {
            negativeErrorMessageConfiguration(sts)
        } else {
            positiveErrorMessageConfiguration(sts)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 3000 coming back with RESULT_RETRY_CLOVER aborts the transaction and shows a
        // toast; every other result is ignored.
        if (requestCode == 3000) {
            if (resultCode == RESULT_RETRY_CLOVER) {
                transactionViewModel.abortTransaction()
                val string = getString(R.string.transacao_abortada)
                showToast(string, Toast.LENGTH_SHORT)
            }

        }


    }

    /**
     * restoreBars undoes removeBars from onResume. The SiTef connection is closed along with the
     * screen, but not on a configuration change, when the view model survives.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("TransactionActivity", "onDestroy")
        posUtil.restoreBars(this)
        if (!isChangingConfigurations) {
            transactionViewModel.disconnectSitef()
        }
    }

    /**
     * Open for subtypes; null or any unlisted code gives "", and the payment-wallet codes share
     * one title.
     */
    open fun getModalityDescription(modality: Int?): CharSequence =
        when (modality) {
            ModalityCli.CREDIT.code -> {
                getString(R.string.txt_title_credit)
            }

            ModalityCli.DEBIT.code -> {
                getString(R.string.txt_title_debito)
            }

            ModalityCli.PIX.code, ModalityCli.DIGITAL_WALLET.code -> {
                getString(R.string.txt_title_voucher)
            }

            ModalityCli.SALE.code -> {
                getString(R.string.txt_sale)
            }

            ModalityCli.PRE_APROVACAO.code -> {
                getString(R.string.txt_title_pre_autorizacao)
            }

            ModalityCli.CAPTURA_PRE_AUTORIZACAO.code -> {
                getString(R.string.txt_title_captura_pre_autorizacao)
            }

            ModalityCli.CANCELAMENTO_PRE_AUTORIZACAO.code -> {
                getString(R.string.txt_title_cancel_pre_autorizacao)
            }

            ModalityCli.CANCELAMENTO_CAPTURA_PRE_AUTORIZACAO.code -> {
                getString(R.string.txt_title_cancel_captura_autorizacao)
            }

            ModalityCli.CANCELLATION.code, ModalityCli.CANCELAMENTO_CREDITO.code, ModalityCli.CANCELAMENTO_DEBITO.code -> {
                getString(R.string.cancellation_modality_cli)
            }

            else -> {
                ""
            }
        }

    /**
     * Builds the extras in one of two key sets. The English set adds amountReturn and functionId
     * from stored state, and the upper-case set adds COMP_DADOS_CONF; the result code then decides
     * how much of this intent is returned.
     */
    private fun finishTransaction(transactionResource: TransactionResource, resultCode: Int, intentResult: Intent) {
        if (isEnglishInterface) {
            intentResult.apply {
                putExtra("responseCode", transactionResource.codResp)
                putExtra("transactionType", transactionResource.codTrans)
                putExtra("installmentType", transactionResource.tipoParc)
                putExtra("cashbackAmount", transactionResource.vlTroco)
                putExtra("acquirerId", transactionResource.redeAut)
                putExtra("cardBrand", transactionResource.bandeira)
                putExtra("sitefTransactionId", transactionResource.nsuSitef)
                putExtra("hostTrasactionId", transactionResource.nsuHost)
                putExtra("authCode", transactionResource.codAutorizacao)
                putExtra("transactionInstallments", transactionResource.numParcela)
                putExtra("customerReceipt", transactionResource.clientVoucher)
                putExtra("merchantReceipt", transactionResource.establishmentVoucher)
                putExtra("returnedFields", transactionResource.tipoCampos)
                putExtra("amountReturn", valorTransacao)
                putExtra("functionId", modalityClisitef)
            }
        } else {
            intentResult.apply {
                putExtra("CODRESP", transactionResource.codResp)
                putExtra("COMP_DADOS_CONF", transactionResource.compDadosConf)
                putExtra("CODTRANS", transactionResource.codTrans)
                putExtra("TIPO_PARC", transactionResource.tipoParc)
                putExtra("VLTROCO", transactionResource.vlTroco)
                putExtra("REDE_AUT", transactionResource.redeAut)
                putExtra("BANDEIRA", transactionResource.bandeira)
                putExtra("NSU_SITEF", transactionResource.nsuSitef)
                putExtra("NSU_HOST", transactionResource.nsuHost)
                putExtra("COD_AUTORIZACAO", transactionResource.codAutorizacao)
                putExtra("NUM_PARC", transactionResource.numParcela)
                putExtra("VIA_CLIENTE", transactionResource.clientVoucher)
                putExtra("VIA_ESTABELECIMENTO", transactionResource.establishmentVoucher)
                putExtra("TIPO_CAMPOS", transactionResource.tipoCampos)
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch(Dispatchers.IO) {
                val intentOk =
                    if ((modalityClisitef == ModalityCli.CANCELLATION.code || modalityClisitef == ModalityCli.CANCELAMENTO_CREDITO.code || modalityClisitef == ModalityCli.CANCELAMENTO_DEBITO.code) || !isClover) {
                        intentResult
                    } else {
                        Intent()
                    }
                setResult(Activity.RESULT_OK, intentOk)
                finish()
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            lifecycleScope.launch(Dispatchers.IO) {
                // With isClover true, the extras are returned only when codResp is missing or not
                // numeric, e.g. "ABC" keeps them and "05" sends an empty Intent; otherwise they
                // are always returned.
                val intentCanceled = if (isClover) {
                    if (transactionResource.codResp.isNullOrEmpty() ||
                        transactionResource.codResp!!.toFloatOrNull() == null
                    ) {
                        intentResult
                    } else {
                        Intent()
                    }
                } else {
                    intentResult
                }

                setResult(Activity.RESULT_CANCELED, intentCanceled)
                finish()
            }

        } else if (resultCode == RESULT_RETRY_CLOVER) {
            // The retry code is set with no intent data, so the caller gets no extras.
            setResult(resultCode)
            finish()
        }
    }

}
