/*
 * TLS mode options, from no connection through four TLS variants, each mapped to a string
 * resource; getDisplayValues keeps declaration order, so array index equals ordinal.
 */
package br.com.pridalia.possitefandroid.data.enums

import android.content.Context
import br.com.pridalia.possitefandroid.R

enum class TlsModeType(val displayValue: Int){

    SEM_CONEXAO(R.string.sem_conexao),
    TLS_SWE(R.string.tls_swe),
    TLS_GSURF(R.string.tls_gsurf),
    TLS_COMNECT(R.string.tls_comnect),
    TLS_GWP(R.string.tls_gwp);

    companion object {
        fun getDisplayValues(context: Context) = values().map { context.getString(it.displayValue) }.toTypedArray()
    }
}
