/*
 * Entry point of the statistics library. It exposes a listener that receives transaction events
 * from the payment client and drives TimeLog timers and TransactionControl. configure must run
 * first: it stores the context, saves client and TMS settings, starts the printer-line baseline
 * sync and schedules periodic work. The dependencies resolve lazily from MyLibrary's Koin
 * application, so the first of them to be accessed also initializes MyLibrary and its crash
 * handler.
 */
package com.pridalia.statisticslibrarybin.model

import android.content.Context
import android.util.Log
import br.com.jaldazo.sitef.android.CliSiTefI
import br.com.jaldazo.sitef.android.statistics.IAnalytics
import br.com.jaldazo.sitef.android.statistics.IStatisticsEventListener
import com.pridalia.statisticslibrarybin.di.MySdkKoinComponent
import com.pridalia.statisticslibrarybin.extensions.getVersionCode
import com.pridalia.statisticslibrarybin.plat.IPosUtil
import com.pridalia.statisticslibrarybin.preferences.LibSharedPreference
import com.pridalia.statisticslibrarybin.workers.PeriodicWorkConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatformTools

object BinAnalytics : MySdkKoinComponent, IAnalytics {
    /**
     * Stays null until configure sets it. MyLibrary's Koin setup and its crash handler both read
     * it.
     */
    internal var context: Context? = null

    private val sharedPreference: LibSharedPreference by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<LibSharedPreference>() }
    private val transactionControl: TransactionControl by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<TransactionControl>() }
    private val posUtil: IPosUtil by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<IPosUtil>() }

    private val eventListener: IStatisticsEventListener = object : IStatisticsEventListener {
        override fun onCliDataReturn(command: Int, fieldId: Int, data: String) {
//            TIME TRANSACTION LOG
            Log.i(
                "BinAnalytics",
                "BIN analitics onDataReturn: tipoCampo= $fieldId dados: $data tempo: ${System.nanoTime()}"
            )
            // Every data field returned by the client is forwarded unchanged to
            // TransactionControl, with its command and field id.
            transactionControl.updateTransactionStatistics(command, fieldId, data)
        }

        // Stage 1 closes the start-to-approval timer and opens the finish timer; any other stage
        // closes the finish timer. The transaction end is recorded on stage 2 with result 0
        // (success) or on any nonzero result (failure). For example, stage 1 with result 0 records
        // nothing.
        override fun onCliDataResult(currentStage: Int, resultCod: Int) {
            Log.d("teste", "onResult: Stage: $currentStage resultcode: $resultCod")
            var conditionToFinishOK = false
            if (currentStage == 2 && resultCod == 0) {
                conditionToFinishOK = true
            }
            if (currentStage == 1) {
                TimeLog.finishLog("DO_INICIA_AO_TRANSACAO_APROVADA")
                TimeLog.startLog("TEMPO_DO_FINALIZA")
            } else {
                TimeLog.finishLog("TEMPO_DO_FINALIZA")
            }
            if (conditionToFinishOK || resultCod != 0) {
                // The update runs in a new IO scope that is not awaited and not tied to any
                // lifecycle, so the callback returns immediately.
                CoroutineScope(Dispatchers.IO).launch {
                    transactionControl.updateTransactionEnd(conditionToFinishOK, resultCod)
                }
            }
            // A failure while writing the trace is only logged, so it never breaks the client's
            // callback.
            try {
                CliSiTefI.GeraTrace(
                    "LIB-ESTAT", "Final da transacao",
                    "Lib de estatisticas BIN coletou dados"
                )
            } catch (ex: Exception) {
                Log.e("BinAnalytics", "Log Cli: ", ex)
            }
        }

    }

    override fun getListener(): IStatisticsEventListener = eventListener

    /**
     * JvmStatic lets Java callers invoke this on the class without going through INSTANCE.
     */
    @JvmStatic
    fun configure(
        context: Context, logicalNumber: String, ipTMS: String, portTMS: String
    ): IAnalytics {
        // The context must be assigned before sharedPreference is touched. If MyLibrary is not yet
        // initialized, that first Koin lookup builds koinApp, which reads this context for
        // androidContext.
        this.context = context
        sharedPreference.apply {
            appClientVersion = context.getVersionCode().toString()
            // Use safe call with default value for nullable package name
            appClientPackageName = context.packageName ?: ""
            setIpTMS(ipTMS)
            setPortTMS(portTMS)
            setLogicalNumber(logicalNumber)
        }
        // This only launches the sync and returns at once, so the printer baseline may still be
        // unset when configure returns.
        syncMotorSteps()
        Log.d("BinAnalytics", "ENVIO automatico")
        PeriodicWorkConfiguration.initialize(context)
        CliSiTefI.GeraTrace(
            "LIB-ESTAT",
            "Configura",
            "Lib de estatisticas BIN inicializada"
        )
        // Returns the same singleton, which the caller can use as its IAnalytics.
        return this
    }

    @JvmStatic
    fun configure(context: Context): IAnalytics {
        // Forwards empty strings for the logical number, TMS IP and TMS port to the full overload.
        return configure(context, "", "", "")
    }

    /**
     * Polls every 200 ms with no timeout until the platform SDK reports that it is initialized. It
     * then stores posUtil.printLines as the baseline, but only while the stored value is still 0,
     * so the baseline is captured once.
     */
    private fun syncMotorSteps() {
        CoroutineScope(Dispatchers.IO).apply {
            launch {
                // Espera até que o SDK da plataforma esteja inicializado
                while (!posUtil.isSDKInitialized) {
                    delay(200)
                }
                // once the SDK is initialized, we can continue
                try {
                    if (sharedPreference.deviceLinesAlreadyPrinted == 0L) {
                        sharedPreference.deviceLinesAlreadyPrinted = posUtil.printLines
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // This exception escapes a coroutine whose scope has no handler, so it reaches
                    // the thread's uncaught exception handler, which is the default handler
                    // MyLibrary installs.
                    throw Exception("Erro ao tentar utilizar o USDK do fabricante: inicialize o USDK da plataforma primeiro para tornar possível o acesso aos dados da impressora")
                }
            }
        }
    }

}
