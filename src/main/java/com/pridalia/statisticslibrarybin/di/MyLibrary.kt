/*
 * Holds the library's own Koin application and installs a process-wide crash handler. The Koin
 * application is built from appModule and dataModule, and MySdkKoinComponent routes lookups to it.
 * BinAnalytics.context is read only once, when this object first initializes; if it is set then,
 * it is also registered as Koin's Android context.
 */
package com.pridalia.statisticslibrarybin.di

import android.content.Context
import android.content.Intent
import android.util.Log
import br.com.jaldazo.sitef.android.CliSiTefI
import com.pridalia.statisticslibrarybin.model.BinAnalytics
import com.pridalia.statisticslibrarybin.plat.PlatLibrary
import com.pridalia.statisticslibrarybin.view.ErrorActivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import kotlin.system.exitProcess

object MyLibrary : PlatLibrary() {
    val koinApp: KoinApplication = koinApplication {
        if (BinAnalytics.context != null) {
            BinAnalytics.context?.let { context ->
                // Also pass the context to Koin
                androidContext(context)
            }
        }
        modules(appModule, dataModule)
    }

    init {
        // This replaces the default handler for every thread once this object is initialized. With
        // a context, it opens ErrorActivity in a fresh, cleared task and ends the process with
        // status 2. Without one, it only writes the stack trace through GeraTrace.
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            Log.e("ERROR StatisticsLib", ": ${e.stackTraceToString()}")
            try {
                BinAnalytics.context?.let { context ->
                    val intent = Intent(context, ErrorActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    context.startActivity(intent)
                    exitProcess(2)
                } ?: let {
                    CliSiTefI.GeraTrace("LIB-ESTAT", "ERROR StatisticsLib", "${e.stackTraceToString()}")
                }
            } catch (e: Exception) {
                Log.e("ERROR StatisticsLib", ": ${e.stackTraceToString()}")
            }
        }
    }
}
