/*
 * Declares two Koin modules that wire the statistics library: dataModule builds one Room database
 * and exposes its DAOs and repositories as singletons, and appModule supplies preferences, device
 * helpers and control objects. Koin resolves each get() by the requested type, so declaration
 * order does not matter.
 */
package com.pridalia.statisticslibrarybin.di

import android.content.Context
import androidx.room.Room
import com.pridalia.statisticslibrarybin.data.AppDatabase
import com.pridalia.statisticslibrarybin.data.repository.PrintDataRepository
import com.pridalia.statisticslibrarybin.data.repository.TransactionRepository
import com.pridalia.statisticslibrarybin.model.GprsCommunicationInfo
import com.pridalia.statisticslibrarybin.model.StatisticsControl
import com.pridalia.statisticslibrarybin.model.TransactionControl
import com.pridalia.statisticslibrarybin.model.WifiCommunicationInfo
import com.pridalia.statisticslibrarybin.plat.IPosUtil
import com.pridalia.statisticslibrarybin.plat.PosUtil
import com.pridalia.statisticslibrarybin.preferences.LibSharedPreference
import com.pridalia.statisticslibrarybin.util.DeviceDataUtil
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.bind
import org.koin.dsl.module

val dataModule = module {
    single {
        // If the schema version changes without a migration, Room drops and recreates the tables,
        // losing stored data.
        Room.databaseBuilder(
            androidApplication(),
            AppDatabase::class.java, "lib_statistic_db")
            .fallbackToDestructiveMigration().build()
    }
    // get() resolves the AppDatabase singleton above, so both DAOs share one database.
    single {
        (get() as AppDatabase).transactionDataDAO()
    }

    single {
        (get() as AppDatabase).printDataDAO()
    }

    single {
        TransactionRepository(get())
    }

    single {
        PrintDataRepository(get() ,get())
    }
}

val appModule = module{
    single {
        LibSharedPreference(androidApplication())
    }
    // factory builds a new TransactionControl on each injection, unlike single definitions.
    factory {
        TransactionControl(get()
            ,get(),
            get(),
            androidApplication())
    }
    factory {
        GprsCommunicationInfo(androidApplication())
    }

    factory {
        WifiCommunicationInfo(androidApplication())
    }
    // bind lets callers request IPosUtil and receive this same PosUtil instance.
    single {
        // The cast makes Koin look up a Context definition.
        PosUtil(get() as Context)
    }.bind(IPosUtil::class)

    factory {
        DeviceDataUtil(get())
    }

    single{
        StatisticsControl(get(),
            get(),get(),get(),
            get(),get(),
            get(),get())
    }
}
