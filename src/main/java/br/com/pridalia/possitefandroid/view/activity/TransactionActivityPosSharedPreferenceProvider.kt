/*
 * Returns a PosSharedPreference from the Koin scope tied to the given component, without involving
 * any ViewModelStore. The opt-in covers getKoinScope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package br.com.pridalia.possitefandroid.view.activity

import android.content.ComponentCallbacks
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TransactionActivityPosSharedPreferenceProvider(
  private val callbacks: ComponentCallbacks, 
  private val qualifier: Qualifier?, 
  private val parameters: (() -> ParametersHolder)?)
    : () -> PosSharedPreference {
    /**
     * Koin's get fails when no definition matches the qualifier.
     */
    override fun invoke(): PosSharedPreference =
      callbacks.getKoinScope().get<PosSharedPreference>(qualifier,
        parameters)

}
