/*
 * Supplies the activity's TransactionViewModel through Koin. Invoking it resolves the class
 * against the activity's ViewModelStore and Koin scope, so later calls get the same stored model
 * while that store exists. The opt-in allows the Koin APIs marked internal.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package br.com.pridalia.possitefandroid.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import br.com.pridalia.possitefandroid.viewmodel.TransactionViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal class TransactionActivityTransactionViewModelProvider(
  private val activity: ComponentActivity, 
  private val qualifier: Qualifier?, 
  private val extrasProducer: (() -> CreationExtras)?, 
  private val parameters: (() -> ParametersHolder)?) :
  () -> ViewModel {
    /**
     * Extras from the caller replace the activity's defaults rather than merging with them.
     */
    override fun invoke(): ViewModel = resolveViewModel(TransactionViewModel::class, activity.viewModelStore,
      extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras, qualifier = qualifier,
      scope = activity.getKoinScope(), parameters = parameters)
}
