/*
 * Resolves MenuListViewModel on demand through Koin, keyed into the activity's ViewModelStore and
 * Koin scope. As a plain () -> ViewModel it can be invoked lazily. The opt-in allows the Koin
 * calls that are marked internal.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package br.com.pridalia.possitefandroid.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import br.com.pridalia.possitefandroid.viewmodel.MenuListViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal class TransactionActivityMenuListViewModelProvider(
  private val activity: ComponentActivity, 
  private val qualifier: Qualifier?, 
  private val extrasProducer: (() -> CreationExtras)?, 
  private val parameters: (() -> ParametersHolder)?) :
  () -> ViewModel {
  /**
   * Extras come from extrasProducer when one is given, and otherwise from
   * defaultViewModelCreationExtras. The qualifier chooses among Koin definitions.
   */
  override fun invoke(): ViewModel = resolveViewModel(MenuListViewModel::class, activity.viewModelStore,
    extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras, qualifier = qualifier,
    scope = activity.getKoinScope(), parameters = parameters)
}
