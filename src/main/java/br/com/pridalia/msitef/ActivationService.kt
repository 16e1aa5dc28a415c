/*
 * Runs a SiTef activation when a client binds: it loads stored tokenless activation data,
 * configures the CliSiTef wrapper, and on success starts a connection-test transaction with this
 * service as the listener. The wrapper then drives onData, which answers each prompt, and
 * onTransactionResult, which records the outcome. The result code, error messages and error flag
 * are kept in resourceCurrent and published through ActivationContentProvider. The activated flag
 * in preferences is reset to false before each attempt and set back to true only on a successful
 * result.
 */
package br.com.pridalia.msitef

import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import br.com.pridalia.possitefandroid.data.entity.activation.TokenlessActivation
import br.com.pridalia.possitefandroid.data.repository.activation.TokenlessActivationRepository
import br.com.pridalia.possitefandroid.model.CliSitefWrapper
import br.com.pridalia.possitefandroid.model.resource.TransactionResource
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.utils.Connectivity
import br.com.pridalia.possitefandroid.utils.ModalityCli
import br.com.pridalia.possitefandroid.utils.StringUtils
import br.com.jaldazo.sitef.android.ICliSiTefListener
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ActivationService : LifecycleService(), ICliSiTefListener {
    private val cliSiTef: CliSitefWrapper by inject()
    private val sharedPreference: PosSharedPreference by inject()
    /**
     * Created only when activation data exists; until then every ?. update in the callbacks is
     * skipped.
     */
    private var resourceCurrent: TransactionResource? = null
    internal val tokenlessActivationRepository: TokenlessActivationRepository by inject()

    override fun onBind(intent: Intent): IBinder? {
        Log.d("Activation Service", "Activation Service called")
        lifecycleScope.launch {
            // The async block is awaited at once, so the lookup runs inside the lifecycleScope
            // coroutine without blocking onBind.
            val dados: TokenlessActivation? =
                async {
                    tokenlessActivationRepository.getActivationData()
                }.await()

            Log.d("Activation Service", "Dados tokenless: $dados")

            // With no stored data nothing is configured and the content provider keeps whatever it
            // held.
            if (dados != null) {
                // Clearing the provider and the activated flag first keeps a reader from seeing an
                // earlier attempt's result while this one runs.
                updateContentProviderData(null)
                sharedPreference.setSiTefActivated(false)
                resourceCurrent = TransactionResource()
                val empresa = dados.company
                val url = dados.urlSitef
                // terminal id: last 8 characters, left-padded with zeros
                val tfi = dados.tfi.takeLast(8).padStart(8, '0')
                sharedPreference.setTerminal(tfi)

                val appContext = baseContext.applicationContext
                // Stays empty unless a Lyra mobile connection is active, so the bracketed
                // parameters are then sent unchanged.
                var lyraConfig = ""
                if (Connectivity.isLyraMobileConnectionActive(appContext))
                    lyraConfig = Connectivity.getLyraConfiguration()

                Log.d("Activation Service", "Lyra configuration: $lyraConfig")

                val sts = cliSiTef.configure(
                    url,
                    empresa,
                    tfi,
                    "[CaminhoCertificadoCA=ca_cert_prod.pem;TipoTerminal=08]$lyraConfig"
                )
                Log.d("Activation Service", "status: $sts")
                // Only status 0 goes on to the transaction; any other status is published as an
                // error, with the same text in both message fields.
                if (sts == 0) {
                    startTransaction()
                } else {
                    resourceCurrent?.codResp = sts.toString()
                    resourceCurrent?.msgErroCriticoDescription =
                        StringUtils.negativeErrorMessageConfiguration(
                            sts,
                            applicationContext
                        )

                    resourceCurrent?.msgErroCritico =
                        StringUtils.negativeErrorMessageConfiguration(
                            sts,
                            applicationContext
                        )

                    resourceCurrent?.isError = true
                    updateContentProviderData(resourceCurrent)
                }
            } else {
                return@launch
            }
        }
        // Returns straight away with the superclass binder while the coroutine carries on, so a
        // client cannot take a returned binder as a sign that activation has finished.
        return super.onBind(intent)
    }

    override fun onData(
        currentStage: Int,
        command: Int,
        fieldId: Int,
        minLength: Int,
        maxLength: Int,
        input: ByteArray?
    ) {
        // Decodes with the platform default charset; a null input stays null and is only logged.
        val sInput = when (input != null) {
            true -> String(input)
            else -> null
        }
        Log.d("Activation Service", "onData --> currentStage: $currentStage, command: $command, fieldId: $fieldId")
        Log.d("Activation Service", "input: $sInput")
        // Command 20 is answered with "0"; every other command gets an empty string so the
        // transaction keeps moving.
        when (command) {
            20 -> {
                cliSiTef.continueTransaction("0")
            }
            else -> {
                // para qualquer estado de continuidade, chama a função sem nenhum tratamento
                cliSiTef.continueTransaction("")
            }
        }
    }

    override fun onTransactionResult(currentStage: Int, resultCode: Int) {
        Log.d("Activation Service", "onTransactionResult --> currentStage: $currentStage, resultCode: $resultCode")
        // The result code is recorded before branching, so failures keep it as well.
        resourceCurrent?.codResp = resultCode.toString()
        when {
            // Success needs both stage 1 and code 0; a zero code at any other stage is treated as
            // a failure.
            currentStage == 1 && resultCode == 0 -> {
                Log.d("Activation Service", "ativação concluida")
                resourceCurrent?.msgErroCriticoDescription = ""
                resourceCurrent?.msgErroCritico = ""
                resourceCurrent?.isError = false
                resourceCurrent?.currentStage = currentStage
                sharedPreference.setSiTefActivated(true)
                updateContentProviderData(resourceCurrent)
            }
            else -> {
                Log.d("Activation Service", "Falha na comunicação com o SiTef")
                resourceCurrent?.msgErroCriticoDescription =
                    StringUtils.negativeErrorMessageConfiguration(
                        resultCode,
                        applicationContext
                    )

                resourceCurrent?.msgErroCritico =
                    StringUtils.negativeErrorMessageConfiguration(
                        resultCode,
                        applicationContext
                    )

                resourceCurrent?.isError = true
                updateContentProviderData(resourceCurrent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("Activation Service", "on destroy called")
    }

    private fun startTransaction() {
        // Runs the connection-test function with empty parameters and "ActivationService" as a
        // label; the results come back through this service's listener callbacks.
        cliSiTef.startTransaction(
            this,
            ModalityCli.CONNECTION_TEST_FUNCTION_ID.code,
            "",
            "",
            "",
            "",
            "ActivationService",
            ""
        )
    }

    private fun updateContentProviderData(resource: TransactionResource?) {
        ActivationContentProvider.updateTransactionResource(resource, false, null)
    }

    companion object
}
