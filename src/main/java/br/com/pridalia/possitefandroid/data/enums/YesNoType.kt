/*
 * Yes/no options backed by string resources; getDisplayValues returns labels in the same order as
 * values().
 */
package br.com.pridalia.possitefandroid.data.enums

import android.content.Context
import br.com.pridalia.possitefandroid.R

enum class YesNoType(val displayValue: Int) {
    SIM(R.string.sim),
    NAO(R.string.nao);

    companion object {
        fun getDisplayValues(context: Context) = values().map { context.getString(it.displayValue) }.toTypedArray()
    }
}
