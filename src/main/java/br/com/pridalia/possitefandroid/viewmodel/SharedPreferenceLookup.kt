/*
 * Resolves a PosSharedPreference from the Koin root scope each time it is invoked. It passes along
 * the optional qualifier and the lazily built parameters, so callers can hold it as a plain
 * provider function.
 */
package br.com.pridalia.possitefandroid.viewmodel

import br.com.pridalia.possitefandroid.preferences.PosSharedPreference

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedPreferenceLookup(private val component: KoinComponent,
                             private val qualifier: Qualifier?,
                             private val parameters: (() -> ParametersHolder)?) : () -> PosSharedPreference {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): PosSharedPreference {
        val scope = component.getKoin().scopeRegistry.rootScope
        return scope.get(PosSharedPreference::class, qualifier, parameters)
    }

}
