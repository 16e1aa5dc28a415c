/*
 * Shows one category of device data, chosen by the "KEY_TITLE" extra of the starting intent.
 * onCreate picks the header text and launches the matching DeviceDataViewModel builder with
 * localized labels, then starts the navigation graph with the same key so the hosted destination
 * receives it. The first emission of deviceDataDetailsLiveData hides the loading bar. The print
 * button joins each item's toPrint() text and sends it to ReceiptViewModel. Values confirmed in
 * UpdateDeviceDataDialogFragment return through onDialogPositiveClick, which reuses the titleType
 * stored in onCreate.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.ActivityDeviceDataDatailsBinding
import br.com.pridalia.possitefandroid.extensions.navigateToHome
import br.com.pridalia.possitefandroid.extensions.snack
import br.com.pridalia.possitefandroid.model.resource.DatailsResourceId
import br.com.pridalia.possitefandroid.utils.Connectivity
import br.com.pridalia.possitefandroid.view.fragment.devicedata.UpdateDeviceDataDialogFragment
import br.com.pridalia.possitefandroid.viewmodel.DeviceDataViewModel
import br.com.pridalia.possitefandroid.viewmodel.ReceiptViewModel
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * [DeviceDataDatailsActivity] tela de detalhes dos dados do dispositivo, conforme o tipo recebido em "KEY_TITLE".
 */
class DeviceDataDatailsActivity : BasePrintActivity(), UpdateDeviceDataDialogFragment.UpdateDataDialogListener {

    lateinit var binding: ActivityDeviceDataDatailsBinding
    /**
     * Raw "KEY_TITLE" extra. When it is null or unknown, no branch below matches, nothing is built
     * and the header stays empty.
     */
    private var titleType: String? = null
    val viewModel by viewModel<DeviceDataViewModel>()
    /**
     * The Koin delegate is lazy, so this parameter lambda only runs when printViewModel is first
     * used, in the print click. By then onTimeoutTransaction, declared below, is already
     * initialized.
     */
    val printViewModel by viewModel<ReceiptViewModel>(parameters = { parametersOf(
        onTimeoutTransaction) })
    private var titleDetails: String = ""
    /**
     * No-op callback handed to ReceiptViewModel, so a print timeout triggers nothing extra in this
     * screen.
     */
    private val onTimeoutTransaction: suspend () -> Unit = { }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeviceDataDatailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        titleType= this.intent.getStringExtra("KEY_TITLE")

        // Labels are resolved here so the view model receives localized text. Each builder runs in
        // a lifecycleScope coroutine that starts once the activity is at least created and is
        // cancelled with it.
        when(titleType){
            "REGISTRATION_DATA" -> {
                this.titleDetails = getString(R.string.dados_cadastro)
                lifecycleScope.launchWhenCreated {
                    viewModel.initBuildDatailsRegistrationData(
                        getString(R.string.id_cliente_tex),
                        getString(R.string.nome_fantasia),
                        getString(R.string.logradouro),
                        getString(R.string.cidade),
                        getString(R.string.cnpj_cpf),
                        getString(R.string.cnpj_cpf_integrador),
                    )
                }
            }
            "CONNECTION_ADDRESS" -> {
                this.titleDetails = getString(R.string.end_conexao)
                lifecycleScope.launchWhenCreated {
                    viewModel.initBuildConnectionAddress(
                        getString(R.string.modo_tls_tef),
                        getString(R.string.modo_tls_agt),
                        getString(R.string.modo_tls_tex),
                        getString(R.string.ip_porta_tef),
                        getString(R.string.ip_porta_tef_secundario),
                        Connectivity.getNetworkType(applicationContext)
                    )
                }
            }
            "APPLICATION" -> {
                this.titleDetails = getString(R.string.aplicacao)
                lifecycleScope.launchWhenCreated {
                    viewModel.initBuildApplication(
                        getString(R.string.modo_liberacao),
                        getString(R.string.versao_cli),
                        getString(R.string.bersao_especificacao_agt),
                        getString(R.string.id_rede),
                        applicationContext
                    )
                }
            }
            "COUPON_DATA" -> {
                this.titleDetails = getString(R.string.dados_cupom)
                lifecycleScope.launchWhenCreated {
                    viewModel.initBuildCouponData(
                        getString(R.string.omite_nome_fantasia),
                        getString(R.string.omitir_logradouro),
                        getString(R.string.omitir_cidade),
                        getString(R.string.omitir_cnpjcpf),
                    )
                }
            }
            "HARDWARE" -> {
                this.titleDetails = getString(R.string.hardware)
                lifecycleScope.launchWhenCreated {
                    viewModel.initBuildHardware(
                        getString(R.string.modelo_terminal),
                        getString(R.string.numero_de_serie),
                        getString(R.string.sistema_operacional),
                        getString(R.string.versao_kernel_emv),
                        getString(R.string.versao_kernel_ctls),
                        getString(R.string.versao_app_basica),
                        getString(R.string.versao_lib_compartilhada),
                        applicationContext
                    )
                }
            }
            "SUBADIQUIRENCY" -> {
                this.titleDetails = getString(R.string.subadquirencia)
                lifecycleScope.launchWhenCreated {
                    viewModel.initBuildSubadquirency(
                        getString(R.string.sub_nome_fantasia),
                        getString(R.string.sub_logradouro),
                        getString(R.string.sub_city),
                        getString(R.string.sub_uf),
                        getString(R.string.sub_pais),
                        getString(R.string.sub_cep),
                        getString(R.string.sub_cnpj),
                    )
                }
            }
            "ESTABLISHMENT" -> {
                this.titleDetails = getString(R.string.estabelecimento)
                lifecycleScope.launchWhenCreated {
                    viewModel.initBuildDatailsEstablishment(
                        getString(R.string.empresa),
                        getString(R.string.estabelecimento),
                        getString(R.string.terminal_sitef),
                        getString(R.string.primeira_copia_cupom)
                    )
                }
            }
        }

        // titleDetails was set synchronously in the when above, so the header is filled before any
        // builder coroutine finishes.
        binding.tvTitle.text = this.titleDetails

        val host = supportFragmentManager.findFragmentById(R.id.nav_host_device_data_fragment) as NavHostFragment
        // The bundle becomes the start destination's arguments, so the fragment receives the same
        // "KEY_TITLE" value that chose the builder.
        host.navController.setGraph(
            R.navigation.device_data_graph,
            bundleOf("KEY_TITLE" to this.titleType)
        )


        //navega para a home
        binding.ivHome.setOnClickListener { navigateToHome() }


        binding.btnImprimirDeviceData.setOnClickListener{

            // Reads the LiveData value at click time. If it is null, an empty list, or every item
            // prints an empty string, the buffer stays empty and nothing is printed or announced.
            val textToPrint = StringBuffer()

            viewModel.deviceDataDetailsLiveData.value?.forEach {
                textToPrint.append(it.toPrint())
            }

            if(textToPrint.isNotEmpty()){

                // The snackbar is shown before printing starts and does not report whether the
                // print succeeded.
                it.snack(getString(R.string.imprimindo), Snackbar.LENGTH_LONG)

                lifecycleScope.launch {
                    // Printing runs in lifecycleScope, so it is cancelled if the activity is
                    // destroyed. Failures go to the handler that handlerPrintErro builds for
                    // printViewModel.
                    printViewModel.printText(textToPrint.toString(), false, handlerPrintErro(printViewModel))
                }

            }

        }


        // Any emission hides the progress bar, including an empty list. Nothing here shows it
        // again, so later updates from onDialogPositiveClick refresh the data without a loading
        // indicator.
        viewModel.deviceDataDetailsLiveData.observe(this){
            binding.pbLoading.visibility = View.GONE
        }

    }

    /**
     * Atualiza o valor do campo.
     */
    override fun onDialogPositiveClick(newValue: String, id: DatailsResourceId) {
        // Passes the stored titleType together with the field id so the view model can place the
        // new value in the category shown on this screen. The context comes from the root view.
        viewModel.updateValue(titleType,id, newValue,binding.root.context)
    }

}
