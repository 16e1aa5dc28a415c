/*
 * Runs an AGT installation flow as a background service. A start intent supplies a SiTef
 * host:port, an AGT key and a CNPJ/CPF, and the service connects and installs through
 * InstallationViewModel on its IO coroutine scope. Completion comes back through the installation
 * LiveData observed in onCreate, which triggers validateCpfCnpj. That step validates the document,
 * saves data, sends the version record and stores success or failure in posSharedPreference. Only
 * a successful send leads to HomeViewModel and TransactionViewModel being configured on the main
 * thread.
 */
package br.com.pridalia.possitefandroid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import br.com.pridalia.possitefandroid.model.resource.InstallationResource
import br.com.pridalia.possitefandroid.viewmodel.HomeViewModel
import br.com.pridalia.possitefandroid.viewmodel.InstallationViewModel
import br.com.pridalia.possitefandroid.viewmodel.TransactionViewModel
import io.mockk.mockk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ServiceAGT : LifecycleService() {

    lateinit var context: Context

    /**
     * A SupervisorJob keeps one failed launch from cancelling the others in the scope, and
     * onDestroy cancels it to stop pending work.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    private val viewModel : InstallationViewModel by inject()
    /**
     * Set by each start command and read later by validateCpfCnpj, so a newer intent replaces the
     * value that will be validated.
     */
    private var cnpjCpf: String = ""

    private val homeViewModel : HomeViewModel by inject()

    private val _installationResourceLiveData = MutableLiveData<InstallationResource>()

    // The service has no Activity of its own, so a relaxed mock stands in for it
    private var activity: Activity = mockk(relaxed = true)
    /**
     * Given to TransactionViewModel as its timeout callback. It logs and aborts the running
     * transaction.
     */
    private val onTimeoutTransaction: suspend () -> Unit = {
        Log.e("TIMEOUT", "transaction")
        transactionViewModel.abortTransaction()
    }



    /**
     * Injected lazily with the activity and the timeout callback as parameters, so it is only
     * built on first use inside validateCpfCnpj.
     */
    private val transactionViewModel : TransactionViewModel by inject() { parametersOf(
        activity, onTimeoutTransaction) }


    override fun onCreate() {
        super.onCreate()
        context = applicationContext

        if (viewModel.posSharedPreference.isSendVersionRecord()) {
            Log.d("testeMarlon", "Shared preference ok")
        }
        // The service is the lifecycle owner, so updates stop after destroy. Every emission with
        // isInstallationFinished true starts another validation.
        viewModel.installationResourceLiveData.observe(this, Observer { installResource ->
            installResource.isLoading?.let {
                Log.d("iso", "onCreate: inicializou loading $it")
            }

            if(installResource.isInstallationFinished == true) {
                Log.d("testeMarlon", "Instalou")
                validateCpfCnpj()
            }
        })



    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("testeMarlon", "Service ok: Start")

        // A null intent skips all setup and only delegates to the superclass.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId)
        }

        val data = intent.extras

        val sitefAddress = data?.getString("enderecoSitef")?.split(":")
        val chaveAGT = data?.getString("chaveAGT")
        cnpjCpf = data?.getString("CNPJ_CPF")!!

        val url = sitefAddress?.let { it[0] }
        val port = sitefAddress?.let { it[1].toInt() }


        Log.d("testeMarlon", "ip: $url")
        Log.d("testeMarlon", "porta: $port")
        Log.d("testeMarlon", "chave: ${chaveAGT?.let { "****" }}")
        Log.d("testeMarlon", "cnpj: $cnpjCpf")

        // The installation starts only if initConection returns true, and its outcome reaches the
        // observer registered in onCreate.
        scope.launch {
            val status = withContext(Dispatchers.Default) {
                viewModel.initConection(url!!, port!!)
            }

            if(status) {
                viewModel.initInstallation(chaveAGT!!)
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }


    private fun validateCpfCnpj(){
        // Stays false unless validation passes and versionRecord returns true, so an invalid
        // document is also recorded as a failed send.
        var isSend = false
        scope.launch {
            Log.d("testeMarlon", "Passou aqui 1")
            val validade = viewModel.validateCpfCnpj(cnpjCpf)

            Log.d("testeMarlon", "validade: $validade")
            Log.d("testeMarlon", "cnpj: $cnpjCpf")

            if(validade) {

                viewModel.saveData()
                Log.d("testeMarlon", "Passou aqui 2_1")
                Log.d("testeMarlon", "Passou aqui 2_2")
                // Because await follows at once, this runs like a sequential call inside the
                // coroutine.
                isSend =  async { viewModel.versionRecord() }.await()
                Log.d("testeMarlon", "Passou aqui 2_3")

            }
            if (!isSend){
                Log.d("debug","Falha ao enviar registro AGT)")
                viewModel.posSharedPreference.setSendVersionRecord(false)
            } else{
                Log.d("debug","Registro enviado")
                viewModel.posSharedPreference.setSendVersionRecord(true)

                Log.d("TesteMarlon" , "Configuracao")

                // Configuration runs only after the version record was sent, on the main thread:
                // the payment client's view model builds its timeout timer on a looper.
                withContext(Dispatchers.Main) {
                    homeViewModel.loandingAgtConfig(context)
                    transactionViewModel.configure()
                }

                Log.d("TesteMarlon" , "Fim Configuracao")
            }




        }


    }
}
