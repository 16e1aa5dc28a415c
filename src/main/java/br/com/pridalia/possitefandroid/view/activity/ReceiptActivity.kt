/*
 * Shows the post-transaction receipt screen. It reads transaction fields and two receipt texts
 * from the launching intent, decides which copy is printed first, and prints that copy at once
 * through ReceiptViewModel. The user can then print the second copy or skip it; both end the
 * inactivity timeout and return home. A print error reported by the view model swaps the prompt
 * for an error message and an OK button. The timeout callback is registered before the timer
 * starts, and stored vouchers are cleared when the screen is destroyed.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.os.Bundle
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.ActivityReceiptBinding
import br.com.pridalia.possitefandroid.extensions.gone
import br.com.pridalia.possitefandroid.extensions.navigateToHome
import br.com.pridalia.possitefandroid.extensions.navigateToHomeWithBundle
import br.com.pridalia.possitefandroid.extensions.visible
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.viewmodel.ReceiptViewModel

class ReceiptActivity : BasePrintActivity() {

    private lateinit var binding: ActivityReceiptBinding

    private var client: String? = null
    private var establishment: String? = null
    private var secondReceipt: String? = null
    private var firstReceipt: String? = null
    private var isFirstReceiptForCliente: Boolean = false
    private var tipoCampos: String? = null
    private var codResp: String = ""
    private var compDadosConf: String = ""
    private var codTrans: String = ""
    private var tipoParc: String = ""
    private var vlTroco: String = ""
    private var redeAut: String = ""
    private var bandeira: String = ""
    private var nsuSitef: String = ""
    private var nsuHost: String = ""
    private var codAutorizacao: String = ""
    private var numParcela: String = ""

    private val preferences: PosSharedPreference by inject()
    /**
     * The delegate is lazy, so onTimeoutTransaction, declared below, is already initialized when
     * onCreate first touches the view model.
     */
    val receiptViewModel: ReceiptViewModel by viewModel { parametersOf(onTimeoutTransaction) }

    /**
     * Runs when the view model reports inactivity: stops the timer, then goes home carrying the
     * inactive-timeout message.
     */
    private val onTimeoutTransaction: suspend () -> Unit = {
        receiptViewModel.finishTimeout()
        val msgConfirmation = getString(R.string.msg_inactive_timeout)
        navigateToHomeWithBundle(msgConfirmation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra leaves the empty-string default in place.
        intent.getStringExtra("codResp")?.let { codResp = it }
        intent.getStringExtra("compDadosConf")?.let { compDadosConf = it }
        intent.getStringExtra("codTrans")?.let { codTrans = it }
        intent.getStringExtra("tipoParc")?.let { tipoParc = it }
        intent.getStringExtra("vlTroco")?.let { vlTroco = it }
        intent.getStringExtra("redeAut")?.let { redeAut = it }
        intent.getStringExtra("bandeira")?.let { bandeira = it }
        intent.getStringExtra("nsu_sitef")?.let { nsuSitef = it }
        intent.getStringExtra("nsu_host")?.let { nsuHost = it }
        intent.getStringExtra("codAutorizacao")?.let { codAutorizacao = it }
        intent.getStringExtra("numParcela")?.let { numParcela = it }

        preferences.getClientVoucher()?.let { client = it }
        preferences.getEstablishmentVoucher()?.let { establishment = it }
        // The client copy is the second receipt, the establishment copy the first one, unless the
        // flag says the client gets the first copy
        isFirstReceiptForCliente = intent.getBooleanExtra("IS_FIRST_RECEIPT_FOR_CLIENT", false)
        // Example: with the flag true, the "client" text becomes firstReceipt and prints
        // immediately, while the "establishment" text waits for the yes button.
        intent.getStringExtra("client")?.let { if (isFirstReceiptForCliente) firstReceipt = it else secondReceipt = it }
        intent.getStringExtra("establishment")?.let { if (isFirstReceiptForCliente) secondReceipt = it else firstReceipt = it }
        intent.getStringExtra("tipoCampos")?.let { tipoCampos = it }

        // Does nothing when there is no second receipt, so the screen stays open; runBlocking
        // holds the main thread until printing returns.
        binding.btnImprimirSim.setOnClickListener {
            secondReceipt?.let { text ->
                runBlocking {
                    receiptViewModel.printText(text, true, handlerPrintErro(receiptViewModel))
                }
                receiptViewModel.finishTimeout()
                navigateToHome()
            }
        }
        binding.btnImprimirNao.setOnClickListener {
            receiptViewModel.finishTimeout()
            navigateToHome()
        }

        // The first copy prints while onCreate is still running; with no second copy there is
        // nothing to offer, so the screen goes straight home.
        firstReceipt?.let { text ->
            runBlocking {
                receiptViewModel.printText(text, true, handlerPrintErro(receiptViewModel))
                if(secondReceipt == null){
                    this@ReceiptActivity.navigateToHome()
                }
            }
        }

        // When only the second copy exists, it prints automatically and the yes/no prompt is
        // replaced by the OK button.
        if (firstReceipt.isNullOrEmpty()) {
            secondReceipt?.let { text ->
                runBlocking {
                    receiptViewModel.printText(text, true, handlerPrintErro(receiptViewModel))
                    configureToReprint()
                }
            }
        }

        // With the flag set, the copy offered second belongs to the establishment, so the label is
        // changed to match.
        if (isFirstReceiptForCliente) {
            binding.tvSecondReceipt.setText(getString(R.string.via_estabelecimento))
        }

        // Any tap on the screen restarts the inactivity countdown.
        binding.root.setOnClickListener {
            receiptViewModel.resetTimeout()
        }

        binding.btnOkImpressao.setOnClickListener {
            finish()
        }
        // After a print error, the OK button only finishes this activity instead of navigating
        // home.
        receiptViewModel.printErrorLiveData.observe(this){
            binding.tvMsgErroImpressao.visible()
            binding.tvMsgErroImpressaoReinprimir.visible()
            binding.btnImprimirNao.gone()
            binding.btnImprimirSim.gone()
            binding.tvSecondReceipt.gone()
            binding.btnOkImpressao.visible()
        }

        // The callback is set before initTimeout, so the timer never starts without a handler.
        receiptViewModel.setTimeOutCallback(onTimeoutTransaction)
        receiptViewModel.initTimeout()
    }

    private fun configureToReprint(){
        binding.tvTrnAprovada.gone()
        binding.btnImprimirNao.gone()
        binding.btnImprimirSim.gone()
        binding.tvSecondReceipt.gone()
        binding.btnOkImpressao.visible()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here keeps these vouchers from being read from preferences by the next receipt
        // screen.
        preferences.clearVouchers()
    }
}
