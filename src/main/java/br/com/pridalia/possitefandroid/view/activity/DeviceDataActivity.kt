/*
 * Shows a menu of device-information categories and prints all of them as one receipt. Each
 * category button opens DeviceDataDatailsActivity, passing a category key in the "KEY_TITLE"
 * extra. The print-all button builds every category's detail resources through
 * DeviceDataViewModel, joins their toPrint() text and passes it to ReceiptViewModel for printing.
 * Destroying the screen clears the dynamic-password session flag in PosSharedPreference.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.ActivityDeviceDataBinding
import br.com.pridalia.possitefandroid.extensions.navigateToHome
import br.com.pridalia.possitefandroid.extensions.snack
import br.com.pridalia.possitefandroid.model.resource.DatailsDeviceResource
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.utils.Connectivity
import br.com.pridalia.possitefandroid.viewmodel.DeviceDataViewModel
import br.com.pridalia.possitefandroid.viewmodel.ReceiptViewModel
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeviceDataActivity : BasePrintActivity() {

    lateinit var binding: ActivityDeviceDataBinding
    /**
     * Built lazily, so the Activity is a valid context by the time the preference is first
     * created, which happens in onDestroy here.
     */
    val posSharedPreference by lazy { PosSharedPreference(this) }
    val viewModel:  DeviceDataViewModel by viewModel()
    /**
     * The Koin viewModel delegate is lazy, so this lambda reads onTimeoutTransaction only on first
     * access, after every property below it has been initialized.
     */
    val printViewModel: ReceiptViewModel by viewModel { parametersOf(onTimeoutTransaction) }
    // Nothing to do when a print transaction times out on this screen
    private val onTimeoutTransaction: suspend () -> Unit = { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeviceDataBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivHome.setOnClickListener { navigateToHome() }
        // Each key passed here becomes the only data the details screen receives, so these strings
        // must match the keys that screen expects.
        binding.btnEstabelecimento.setOnClickListener{ goToDatailsActivity("ESTABLISHMENT") }
        binding.btnDadosCadastro.setOnClickListener{ goToDatailsActivity("REGISTRATION_DATA") }
        binding.btnSuadquirencia.setOnClickListener{ goToDatailsActivity("SUBADIQUIRENCY") }
        binding.btnAplicacao.setOnClickListener{ goToDatailsActivity("APPLICATION") }
        binding.btnCupom.setOnClickListener{ goToDatailsActivity("COUPON_DATA") }
        binding.btnHardware.setOnClickListener{ goToDatailsActivity("HARDWARE") }
        binding.btnEnderecoConexao.setOnClickListener{ goToDatailsActivity("CONNECTION_ADDRESS") }
        binding.btnImprimirTudo.setOnClickListener { btn ->
            lifecycleScope.launch {
                // Disabling the button while the coroutine runs stops a second tap from starting a
                // parallel print of the same data.
                binding.btnImprimirTudo.isEnabled = false
                btn.snack(getString(R.string.imprimindo), Snackbar.LENGTH_LONG)
                // lifecycleScope already runs on the main dispatcher, so the builder, including
                // its getString calls, stays on the UI thread.
                val list = withContext(Dispatchers.Main) { initBuildAllDeviceData() }
                val textToPrint = StringBuffer()
                for (resource in list) {
                    textToPrint.append(resource.toPrint())
                }
                // If every section renders to empty text, nothing is sent to the printer and the
                // button is simply re-enabled.
                if (textToPrint.isNotEmpty()) printViewModel.printText(
                    textToPrint.toString(),
                    false,
                    handlerPrintErro(printViewModel)
                )
                binding.btnImprimirTudo.isEnabled = true
            }

        }
    }

    /**
     * The title argument is the category key, not display text.
     */
    private fun goToDatailsActivity(title: String) {
        val intent = Intent(this@DeviceDataActivity, DeviceDataDatailsActivity::class.java)
        intent.putExtra("KEY_TITLE", title)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is cleared on every destroy of this Activity, so the dynamic-password session
        // does not outlive this screen.
        posSharedPreference.sessionValidForDynamicPassword = false
    }

    /**
     * Sections are appended in a fixed order: establishment, registration data, subacquirer,
     * coupon, connection address, hardware, application. The printed receipt follows this order,
     * which differs from the button order, where hardware comes before connection address. Each +=
     * makes a new list holding the old items followed by the new section. Label strings come from
     * resources, so the view model only supplies the values.
     */
    suspend fun initBuildAllDeviceData() : List<DatailsDeviceResource>{
        var list: List<DatailsDeviceResource> =  viewModel.initBuildDatailsEstablishment(getString(R.string.empresa), getString(R.string.estabelecimento), getString(R.string.terminal_sitef),  getString(R.string.primeira_copia_cupom))
        list += viewModel.initBuildDatailsRegistrationData(getString(R.string.id_cliente_tex),getString(R.string.nome_fantasia),  getString(R.string.logradouro), getString(R.string.cidade),getString(R.string.cnpj_cpf), getString(R.string.cnpj_cpf_integrador))
        list += viewModel.initBuildSubadquirency(getString(R.string.sub_nome_fantasia),getString(R.string.sub_logradouro), getString(R.string.sub_city),getString(R.string.sub_uf), getString(R.string.sub_pais), getString(R.string.sub_cep), getString(R.string.sub_cnpj))
        list += viewModel.initBuildCouponData(getString(R.string.omite_nome_fantasia),getString(R.string.omitir_logradouro), getString(R.string.omitir_cidade), getString(R.string.omitir_cnpjcpf))
        // The network type is read once, when this section is built, so the printout shows the
        // connection in use at that moment.
        list += viewModel.initBuildConnectionAddress(getString(R.string.modo_tls_tef),getString(R.string.modo_tls_agt), getString(R.string.modo_tls_tex),getString(R.string.ip_porta_tef), getString(R.string.ip_porta_tef_secundario),  Connectivity.getNetworkType(this))
        list += viewModel.initBuildHardware(getString(R.string.modelo_terminal),  getString(R.string.numero_de_serie), getString(R.string.sistema_operacional),  getString(R.string.versao_kernel_emv),  getString(R.string.versao_kernel_ctls),  getString(R.string.versao_app_basica),  getString(R.string.versao_lib_compartilhada),  applicationContext)
        list += viewModel.initBuildApplication(getString(R.string.modo_liberacao),  getString(R.string.versao_cli),  getString(R.string.bersao_especificacao_agt), getString(R.string.id_rede), applicationContext)
        return list
    }


}
