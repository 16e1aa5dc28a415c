/*
 * Runs as the periodic job. doWork reads every stored statistic as JSON and passes it to another
 * app's service through an explicit Intent. It clears the local store only when starting that
 * service returned a component name. The init block fills the shared BinAnalytics context only
 * while it is still null. statisticsControl is resolved through dependency injection. Exceptions
 * that reach doWork's catch make the run a failure.
 */
package com.pridalia.statisticslibrarybin.workers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import br.com.jaldazo.sitef.android.CliSiTefI

import com.pridalia.statisticslibrarybin.di.MySdkKoinComponent
import com.pridalia.statisticslibrarybin.model.BinAnalytics
import com.pridalia.statisticslibrarybin.model.StatisticsControl

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.inject

class PeriodicWorker(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), MySdkKoinComponent {

    companion object {}

    /**
     * Runs during construction, when applicationContext from the base class is already available.
     * It leaves an existing shared context untouched.
     */
    init {
        if (BinAnalytics.context == null)
            BinAnalytics.context = applicationContext
    }

    /**
     * Resolved lazily on first access, which happens in doWork rather than at construction.
     */
    private val statisticsControl by inject<StatisticsControl>()


    private fun sendStatisticsToBinApp(statistics: String): Boolean {
        Log.d("BinAnalytics - Periodic", "getAllStatistics: enviando estatisticas")
        // Stays null if the start call throws or returns null, and the method then reports false.
        var serviceName: ComponentName? = null
        val mIntentService = Intent()
        mIntentService.component =
            ComponentName(
                "br.com.bin",
                "br.com.bin.service.SendInformationService"
            )
        mIntentService.action =
            "br.com.bin.service.SendInformationService.action.SEND_INFORMATION"
        mIntentService.putExtra(
            "br.com.bin.service.SendInformationService.extra.INFORMATIONS",
            statistics
        )
        // On Android 8.0 (API 26) and later, exceptions from startForegroundService are caught and
        // logged. On older versions, a startService exception escapes to doWork's catch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                serviceName = context.startForegroundService(mIntentService)
            } catch (ex: Exception) {
                Log.e("BinAnalytics - Periodic", "sendStatisticsToBinApp: erro ao inicializar Service", ex)
            }
        } else {
            serviceName = context.startService(mIntentService)
        }
        // A null here means no service was started, so the statistics are kept for a later run.
        if (serviceName == null) {
            Log.i("BinAnalytics - Periodic", "not send data")
            return false
        }
        Log.d("BinAnalytics - Periodic", "finish SendData")
        // A failing trace call is only logged and does not change the true result, because the
        // data was already handed off.
        try {
            CliSiTefI.GeraTrace("LIB-ESTAT", "Envio de estatisticas", statistics)
        } catch(ex: Exception) {
            Log.e("BinAnalytics - Periodic", "sendStatisticsToBinApp: ", ex)
        }
        return true
    }

    /**
     * Runs on the IO dispatcher. Only an IOException is swallowed here; any other exception
     * propagates to doWork.
     */
    private suspend fun deleteAllStatistics() = withContext(Dispatchers.IO) {
        try {
            statisticsControl.deleteAllStatistics()
            Log.d("BinAnalytics - Periodic", "Delete all statistics")
        } catch (e: IOException) {
            Log.e("BinAnalytics - Periodic", "Failure to delete all statistics", e)
        }
    }

    override suspend fun doWork(): Result {
        Log.d("BinAnalytics - Periodic", "init worker")
        try {
            val stats = statisticsControl.getAllStatisticsAsJson()
            val hasSended = sendStatisticsToBinApp(stats)
            // Deletion happens only after a successful handoff, so unsent statistics remain in the
            // store.
            if (hasSended)
                deleteAllStatistics()
            Log.d("BinAnalytics - Periodic", "end worker")
            return Result.success()
        } catch (e: Exception) {
            Log.e("BinAnalytics - Periodic", "Worker erro", e)
            // Returns failure instead of retry, so this run gets no backoff retry.
            return Result.failure()
        }
    }
}
