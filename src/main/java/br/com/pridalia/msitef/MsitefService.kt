/*
 * Accepts terminal activation data from a binding client, stores it and then starts the activation
 * service. onBind reads four extras; if any is missing it records an error result at once,
 * otherwise a coroutine saves a TokenlessActivation, sets the tokenless preference, records
 * success and binds ActivationService. The result fields are shared between that coroutine and
 * IncomingHandler, and both run on the main thread. Clients send a message with what 1 and a
 * replyTo messenger to fetch the result, which is absent until the save finishes, so an early
 * request gets no reply.
 */
package br.com.pridalia.msitef

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import br.com.pridalia.possitefandroid.data.entity.activation.TokenlessActivation
import br.com.pridalia.possitefandroid.data.repository.activation.TokenlessActivationRepository
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MsitefService : LifecycleService() {
    /**
     * Result code sent as the reply's what: 0 means no result yet, 3 means invalid data and 2
     * means the save succeeded.
     */
    private var codeMsgResposta = 0
    private lateinit var mMessenger: Messenger
    /**
     * Stays null until onBind records an outcome; while it is null or empty, the handler sends
     * nothing back.
     */
    private var mensagemResposta: String? = null
    private val TAG = MsitefService::class.simpleName
    internal val tokenlessActivationRepository: TokenlessActivationRepository by inject()
    private val preference: PosSharedPreference by inject()
    /**
     * Set from bindService's return value, so onDestroy unbinds only a connection that was
     * actually made.
     */
    private var activationBound = false

    /**
     * Clearing both fields stops a later bind from returning the previous client's result.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        mensagemResposta = null
        codeMsgResposta = 0
        return super.onUnbind(intent)
    }

    inner class IncomingHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {

            when (msg.what) {
                // Client asks for the activation result
                1 -> if (!mensagemResposta.isNullOrEmpty()) {
                    // The code travels in what, and arg1 and arg2 are zero; the text goes in the
                    // data bundle under "respAtivacao".
                    val mensagem = Message.obtain(null, codeMsgResposta, 0, 0)
                    mensagem.data.putString("respAtivacao", mensagemResposta)
                    // The client must set replyTo, because the answer goes only to that messenger.
                    msg.replyTo.send(mensagem)
                }

                else -> super.handleMessage(msg)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        // The returned binder routes every client message to IncomingHandler on the main looper.
        mMessenger = Messenger(IncomingHandler())
        val extra = intent.extras
        if (extra != null) {
            val tfi = extra.getString(KEY_TFI)
            val sn = extra.getString(KEY_SN)
            val solucao = extra.getString(KEY_SOLUCAO)
            val empresa = extra.getString(KEY_EMPRESA_SITEF)
            Log.d(TAG, "onBind: dados recebidos: SN: $sn TFI: $tfi Solução: $solucao Empresa: $empresa")
            // If any of the four values is null or empty, the service records an error with code 3
            // and skips both the save and the activation binding.
            if (tfi.isNullOrEmpty() || sn.isNullOrEmpty() || solucao.isNullOrEmpty() || empresa.isNullOrEmpty()) {
                Log.e(TAG, "onBind: dados invalidos or não informados: SN: $sn TFI: $tfi Solução: $solucao Empresa: $empresa")
                mensagemResposta = "Erro ao salvar dados - Dados invalidos"
                codeMsgResposta = 3
            } else {
                // lifecycleScope runs on the main thread and is tied to this service's lifecycle,
                // so the result fields are written on the same thread the handler reads them.
                lifecycleScope.launch {
                    Log.d(TAG, "Save data")
                    val job = async {
                        val activation: TokenlessActivation = TokenlessActivation(
                            tfi = tfi,
                            serialNumber = sn,
                            solution = solucao,
                            company = empresa,
                            urlSitef = "https://tls-uat.pos-vendor.example"
                        )
                        tokenlessActivationRepository.saveSingleData(activation)
                    }
                    // Waiting here ensures the tokenless flag and the success result are set only
                    // after saveSingleData has returned.
                    job.await()
                    preference.setTokenless(true)
                    mensagemResposta = "Sucesso"
                    codeMsgResposta = 2
                    // ActivationService is bound only on this success path.
                    callActivationService()
                }
            }
        }
        return mMessenger.getBinder()
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy called")
        super.onDestroy()
        if (activationBound) {
            unbindService(serviceConnection)
        }
    }

    private fun callActivationService() {
        Log.d(TAG, "call activation service")
        try {
            val conexao = Intent(baseContext.applicationContext, ActivationService::class.java)
            // BIND_AUTO_CREATE creates ActivationService if it is not already running.
            activationBound = bindService(conexao, serviceConnection, BIND_AUTO_CREATE)
        } catch (ex: java.lang.Exception) {
            Log.d(TAG, "failed to called activation service")
            ex.printStackTrace()
        }
    }

    /**
     * Kept in a field so that onDestroy passes the same connection object to unbindService.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {

        }
        override fun onServiceDisconnected(name: ComponentName) = Unit
    }

    /**
     * Extra names that a binding client must fill for activation to proceed.
     */
    companion object {
        private const val KEY_TFI = "acquirerTerminalId"
        private const val KEY_SN = "deviceId"
        private const val KEY_SOLUCAO = "product"
        private const val KEY_EMPRESA_SITEF = "sitefMerchantId"
    }
}
