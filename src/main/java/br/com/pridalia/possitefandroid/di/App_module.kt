/*
 * Sets up the Koin dependency graph for the point-of-sale app. transactionModule registers the
 * screen view models, use cases, printer, timeout handler and resource provider. clisitefModule
 * builds the payment library client and its wrapper. dataModule opens two Room databases and
 * exposes their DAOs and repositories. A `single` gives one shared instance per Koin container,
 * and a `viewModel` gives one instance per owner's lifecycle. Each get() is resolved by type only
 * when an instance is first created, so modules may depend on each other, for example
 * TransactionViewModel on the CliSitefWrapper from clisitefModule.
 */
package br.com.pridalia.possitefandroid.di

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.room.Room
import br.com.pridalia.possitefandroid.data.AppDatabase
import br.com.pridalia.possitefandroid.data.MsitefServiceDataBase
import br.com.pridalia.possitefandroid.data.dao.InstallationTable003DAO
import br.com.pridalia.possitefandroid.data.dao.InstallationTable006DAO
import br.com.pridalia.possitefandroid.data.dao.InstallationTable008DAO
import br.com.pridalia.possitefandroid.data.dao.InstallationTable009DAO
import br.com.pridalia.possitefandroid.data.dao.InstallationTable013DAO
import br.com.pridalia.possitefandroid.data.dao.activation.TokenlessActivationDAO
import br.com.pridalia.possitefandroid.data.repository.InstallationTable003Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable006Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable008Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable009Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable013Repository
import br.com.pridalia.possitefandroid.data.repository.activation.TokenlessActivationRepository
import br.com.pridalia.possitefandroid.domain.use_cases.GetTokenlessActivationDataUseCase
import br.com.pridalia.possitefandroid.domain.use_cases.SaveTokenlessActivationDataUseCase
import br.com.pridalia.possitefandroid.domain.use_cases.ValidateCompanyUseCase
import br.com.pridalia.possitefandroid.domain.use_cases.ValidateTerminalSnUseCase
import br.com.pridalia.possitefandroid.domain.use_cases.ValidateTfiUseCase
import br.com.pridalia.possitefandroid.model.CliSitefWrapper
import br.com.pridalia.possitefandroid.plat.PosPrinter
import br.com.pridalia.possitefandroid.plat.PosUtil
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.utils.DefaultResourceProvider
import br.com.pridalia.possitefandroid.utils.ResourceProvider
import br.com.pridalia.possitefandroid.utils.TimeoutHandler
import br.com.pridalia.possitefandroid.viewmodel.ChangeSupervisorPasswordViewModel
import br.com.pridalia.possitefandroid.viewmodel.ConfigurationViewModel
import br.com.pridalia.possitefandroid.viewmodel.CustomerMessageViewModel
import br.com.pridalia.possitefandroid.viewmodel.DeviceDataViewModel
import br.com.pridalia.possitefandroid.viewmodel.DynamicPasswordViewModel
import br.com.pridalia.possitefandroid.viewmodel.HomeViewModel
import br.com.pridalia.possitefandroid.viewmodel.InstallationViewModel
import br.com.pridalia.possitefandroid.viewmodel.MenuListViewModel
import br.com.pridalia.possitefandroid.viewmodel.NumericalCollectionViewModel
import br.com.pridalia.possitefandroid.viewmodel.QRCodeViewModel
import br.com.pridalia.possitefandroid.viewmodel.ReceiptViewModel
import br.com.pridalia.possitefandroid.viewmodel.ReportsViewModel
import br.com.pridalia.possitefandroid.viewmodel.TransactionViewModel
import br.com.pridalia.possitefandroid.viewmodel.ValueViewModel
import br.com.jaldazo.sitef.android.CliSiTef
import com.pridalia.statisticslibrarybin.model.BinAnalytics
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

val transactionModule = module {
    // TimeoutHandler and CliSiTef call the helper directly rather than resolving this single, so
    // each of them builds its own PosSharedPreference.
    single { providePosSharedPreference() }
    // Koin fills the constructor parameters in order, inferring each type from the parameter. The
    // explicit type arguments only pin down what the parameter types already imply.
    viewModel { TransactionViewModel(
        get<CliSitefWrapper>(),
        get(),
        get<Activity>(),
        get(),
        get(),
        get(),
        get(),
    ) }
    viewModel { MenuListViewModel() }
    viewModel { ValueViewModel() }
    viewModel { CustomerMessageViewModel() }
    // This binds the instance under ResourceProvider only. Consumers must ask for the interface,
    // not for DefaultResourceProvider.
    single<ResourceProvider> {
        DefaultResourceProvider(androidContext())
    }
    viewModel { NumericalCollectionViewModel(get(), get()) }
    viewModel {
        DeviceDataViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel { QRCodeViewModel() }

    viewModel {
        ReceiptViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        InstallationViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        HomeViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // get<Context>() resolves the same Android context that androidContext() returns.
    single { PosPrinter(get<Context>()) }
    single { GetTokenlessActivationDataUseCase(get()) }
    // Both dependencies are looked up by parameter type when this use case is first requested, not
    // when the module loads.
    single { SaveTokenlessActivationDataUseCase(get(),get()) }
    single { ValidateCompanyUseCase() }
    single { ValidateTerminalSnUseCase() }
    single { ValidateTfiUseCase() }
    viewModel { ReportsViewModel() }
    viewModel { ChangeSupervisorPasswordViewModel(get()) }
    viewModel { DynamicPasswordViewModel(get(), get()) }
    viewModel {
        ConfigurationViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // The timeout value is read once, when the handler is first created. A later change to the
    // preference does not reach this instance.
    single {
        TimeoutHandler(providePosSharedPreference().clisitefTimeout, get())
    }

    // Helper
    factory { PosUtil(androidContext()) }
}
/**
 * As an extension on Scope, this can call get<Context>() inside any definition lambda. It returns
 * a new PosSharedPreference on every call.
 */
private fun Scope.providePosSharedPreference(): PosSharedPreference {
    return PosSharedPreference(get<Context>())
}
/**
 * The payment client is created once. The library suffix and the BinAnalytics configuration are
 * fixed when it is first built.
 */
val clisitefModule = module {
    single {
        CliSiTef(
            get<Context>(),
            BinAnalytics.configure(get<Context>()),
            providePosSharedPreference().libclisitefSuffix)
    }
    // Every holder of the wrapper shares the single CliSiTef instance above.
    single { CliSitefWrapper(get()) }
}

/**
 * These local functions only build objects. The definitions below call them, so nothing is opened
 * until Koin first resolves a type.
 */
val dataModule = module {

    // Room opens the database file lazily, on first access, not in build().
    fun provideMsitefServiceDataBase(app: Application): MsitefServiceDataBase {
        return Room.databaseBuilder(
            app,
            MsitefServiceDataBase::class.java,
            "msitef_service_db"
        ).build()
    }

    // This is a separate database file from msitef_service_db. DAOs must come from the database
    // that declares them.
    fun provideAppData(app: Application): AppDatabase {
        return Room.databaseBuilder(app, AppDatabase::class.java, "pos-sitef_android_db")
            .build()
    }

    // Each DAO is taken from the shared AppDatabase single, so all of them use one database
    // instance.
    fun provideDao008(dataBase: AppDatabase): InstallationTable008DAO {
        return dataBase.installation008DAO()
    }

    fun provideDao003(dataBase: AppDatabase): InstallationTable003DAO {
        return dataBase.installation003DAO()
    }

    fun provideDao009(dataBase: AppDatabase): InstallationTable009DAO {
        return dataBase.installation009DAO()
    }

    fun provideDao006(dataBase: AppDatabase): InstallationTable006DAO {
        return dataBase.installation006DAO()
    }

    fun provideDao013(dataBase: AppDatabase): InstallationTable013DAO {
        return dataBase.installation013DAO()
    }

    // This DAO comes from MsitefServiceDataBase, not from AppDatabase.
    fun provideDaoTokenlessActivation(dataBase: MsitefServiceDataBase): TokenlessActivationDAO {
        return dataBase.tokenlessActivationDao()
    }

    // Local Datasource
    single { provideMsitefServiceDataBase(androidApplication()) }
    // get() in the DAO definitions finds this instance by its AppDatabase type.
    single { provideAppData(androidApplication()) }

    // DAOs
    single<InstallationTable003DAO> { provideDao003(get()) }
    // The explicit type argument registers each DAO under its interface type, which the
    // repositories request.
    single<InstallationTable008DAO> { provideDao008(get()) }
    single<InstallationTable009DAO> { provideDao009(get()) }
    single<InstallationTable006DAO> { provideDao006(get()) }
    single<InstallationTable013DAO> { provideDao013(get()) }

    // Repository
    single { InstallationTable003Repository(get()) }
    single { InstallationTable006Repository(get()) }
    single { InstallationTable008Repository(get()) }
    single { InstallationTable009Repository(get()) }
    single { InstallationTable013Repository(get()) }
    // The repository on the next line needs this DAO. Declaring it after other repositories still
    // works, because Koin resolves get() at creation time, not in declaration order.
    single<TokenlessActivationDAO> { provideDaoTokenlessActivation(get()) }
    single { TokenlessActivationRepository(get()) }
}
