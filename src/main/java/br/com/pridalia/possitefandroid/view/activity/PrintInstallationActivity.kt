/*
 * Shows the outcome of a terminal installation passed in as an Intent extra, prints a receipt for
 * it and reports the outcome to the calling screen through result codes. onCreate reads the
 * resource and runs validateAutomaticRefuse, which can write an error message into that resource
 * and set a negative result. It then shows either the installation fields or the error panel.
 * Printing runs inside runBlocking on the main thread. A print error, abort, confirm or the OK
 * button each call finishTimeout on the view model before closing.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.os.Bundle
import android.util.Log
import android.view.View

import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.ActivityPrintInstallationBinding
import br.com.pridalia.possitefandroid.extensions.navigateToHomeWithBundle
import br.com.pridalia.possitefandroid.model.resource.InstallationResource
import br.com.pridalia.possitefandroid.model.resource.TipoAppModalidadePos
import br.com.pridalia.possitefandroid.utils.DateUtil
import br.com.pridalia.possitefandroid.viewmodel.ReceiptViewModel

import kotlinx.coroutines.runBlocking

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PrintInstallationActivity : BasePrintActivity() {
    private lateinit var binding: ActivityPrintInstallationBinding
    /**
     * The view model is created lazily on first use, so onTimeoutTransaction, declared below, is
     * already set when it is passed in as a parameter.
     */
    val receiptViewModel: ReceiptViewModel by viewModel { parametersOf(onTimeoutTransaction) }
    private var resource: InstallationResource? = null


    private val onTimeoutTransaction: suspend () -> Unit = {
        receiptViewModel.finishTimeout()
        val msgConfirmation = getString(R.string.msg_inactive_timeout)
        navigateToHomeWithBundle(msgConfirmation)
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrintInstallationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the extra is missing, resource stays null: nothing is filled in or printed, but the
        // buttons and the print-error observer below are still wired.
        resource = intent.getParcelableExtra<InstallationResource?>("RESOURCE_PRINT_KEY")

        resource?.let { resource ->
            val dateTime =
                DateUtil.parseDateAndTime(resource.date, "dd/MM/yyyy", "HH:mm").let { it?.first + " " + it?.second }


            binding.tvAtivationKey.text = resource.ativationKey

            // Because && short-circuits, a resource that already carries an error skips
            // validation. Otherwise validation may set error_installation_msg and return false,
            // which sends control to the else branch that displays that message.
            if (resource.error_installation_msg == null && this.validateAutomaticRefuse(resource)) {
                binding.includeFields.containerFields.visibility = View.VISIBLE
                binding.includeErro.containerMsgErro.visibility = View.GONE


                binding.tvModalidadePOSSitef.text = resource.posModality
                binding.includeFields.tvCidade.text = resource.city
                binding.includeFields.tvCodigoEmpresa.text = resource.companyCode
                binding.includeFields.tvDate.text = dateTime
                binding.includeFields.tvEstabelecimento.text = resource.establishment
                binding.includeFields.tvEndereco.text = resource.address
                binding.includeFields.tvEstado.text = resource.state
                binding.includeFields.tvMenu.text = resource.menu
                binding.includeFields.tvNumeroSerie.text = resource.serialNumber
                binding.includeFields.tvTerminalSitef.text = resource.sitefTerminal
            } else {
                binding.includeFields.containerFields.visibility = View.GONE
                binding.includeErro.containerMsgErro.visibility = View.VISIBLE

                binding.includeErro.tvDate.text = dateTime
                binding.includeErro.tvErroMsg.text = resource.error_installation_msg


                binding.tvModalidadePOSSitef.visibility = View.GONE
                // In the error layout the confirm and abort buttons are hidden, so only OK closes
                // the screen. OK sets no result of its own, which leaves any -3000 or -4000 set
                // during validation in place.
                binding.llContainerButtons.visibility = View.GONE
                binding.btnOk.visibility = View.VISIBLE
                binding.btnOk.setOnClickListener {
                    receiptViewModel.finishTimeout()
                    finish()
                }
            }

            // A null footer becomes empty, so the receipt body is printed without a footer.
            val subadquirenciaFooter = resource.getSubadquirenciaDataToPrint(applicationContext) ?: ""
            (resource.toPrint(applicationContext) + subadquirenciaFooter).takeIf { it != null }?.let {
                // runBlocking holds the UI thread until printText returns.
                runBlocking {
                    Log.d("print", "onCreate: $it")
                    receiptViewModel.printText(it, false, handlerPrintErro(receiptViewModel))
                }
            }
        }

        binding.btnAbortInstallation.setOnClickListener {
            // -1000 means aborted and 1000 means confirmed; the caller reads these codes.
            setResult(-1000)
            receiptViewModel.finishTimeout()
            finish()
        }

        binding.btnConfirmeInstallation.setOnClickListener {
            setResult(1000)
            receiptViewModel.finishTimeout()
            finish()
        }

        // Any print error closes the screen with the same -1000 code as an abort.
        receiptViewModel.printErrorLiveData.observe(this) {
            setResult(-1000)
            receiptViewModel.finishTimeout()
            finish()
        }

    }

    /**
     * A null resource or a null code passes as true. A code that does not start with "02" after
     * trimming gives -3000. A code that passes that check but is not exactly POS_SITEF_PADRAO's
     * code gives -4000. In both failing cases the error message is stored in the resource.
     */
    private fun validateAutomaticRefuse(installResource: InstallationResource?): Boolean {

        installResource?.posAppModalityCode?.let {
            if (!it.trim().startsWith("02")) {
                setResult(-3000)
                installResource.apply {
                    this.error_installation_msg = getString(R.string.msg_reason_invalid_app)
                }
                return false
            }

            // This compares the raw, untrimmed code, so " 02…" with a leading space passes the
            // prefix check above but fails here.
            if (it != TipoAppModalidadePos.POS_SITEF_PADRAO.code) {
                setResult(-4000)
                installResource.apply {
                    this.error_installation_msg = getString(R.string.msg_reason_invalid_modality)
                }
                return false
            }
        }

        return true
    }
}
