/*
 * Establishment and client options, each tied to a string resource; getDisplayValues resolves
 * their labels through the Context in declaration order.
 */
package br.com.pridalia.possitefandroid.data.enums

import android.content.Context
import br.com.pridalia.possitefandroid.R

enum class FirstCopyCoupon (val displayValue: Int){
    ESTABLISHMENT(R.string.estabelecimento),
    CLIENT(R.string.cliente);

    companion object {
        fun getDisplayValues(context: Context) = values().map { context.getString(it.displayValue) }.toTypedArray()
    }
}
