/*
 * Looks up PosUtil in the component's Koin scope each time it is invoked, passing the optional
 * qualifier and parameter producer straight to Koin.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package br.com.pridalia.possitefandroid.view.activity

import android.content.ComponentCallbacks
import br.com.pridalia.possitefandroid.plat.PosUtil
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TransactionActivityPosUtilProvider(
  private val callbacks: ComponentCallbacks, 
  private val qualifier: Qualifier?, 
  private val parameters: (() -> ParametersHolder)?)
    : () -> PosUtil {
    /**
     * A null qualifier selects the unqualified definition.
     */
    override fun invoke(): PosUtil = callbacks.getKoinScope().get<PosUtil>(qualifier, parameters)
}
