/*
 * The process-wide Application keeps a static reference to itself and starts Koin dependency
 * injection with the data, transaction and clisitef modules. Once Koin is running, it initializes
 * the POS device helper and registers the pinpad library. It also supplies a default WorkManager
 * configuration on demand and stops Koin in onTerminate.
 */
package br.com.pridalia.possitefandroid

import android.app.Application
import android.content.Context
import androidx.work.Configuration

import br.com.pridalia.possitefandroid.acquirer.SmartPOSHelper
import br.com.pridalia.possitefandroid.di.clisitefModule
import br.com.pridalia.possitefandroid.di.dataModule
import br.com.pridalia.possitefandroid.di.transactionModule
import br.com.talrezo.sunmi.ppcomp.PPCompImplementation

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level

open class BaseApplication: Application(), Configuration.Provider {

    companion object {
        private var instance: BaseApplication? = null

        /**
         * Throws NullPointerException if called before the application object has been
         * constructed, because instance is only set in init.
         */
        fun applicationContext(): Context {
            return instance!!.applicationContext
        }
    }

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        startKoin {
            // Debug builds log only Koin errors; release builds log nothing.
            androidLogger(if(BuildConfig.DEBUG) Level.ERROR else Level.NONE)
            androidContext(this@BaseApplication)
            modules(dataModule, transactionModule, clisitefModule)
        }

        SmartPOSHelper().initialize(applicationContext)
        // The Sunmi pinpad library is handed to the pinpad library manager once, at start.
        PPCompImplementation.registraBiblioteca(this)
    }

    /**
     * WorkManager (the statistics library's periodic work) starts with this configuration the
     * first time it is asked for.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onTerminate() {
        super.onTerminate()
        stopKoin()
    }
}
