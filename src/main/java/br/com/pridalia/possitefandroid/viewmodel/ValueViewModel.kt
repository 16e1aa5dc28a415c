/*
 * Keeps the entered value and its error message as Compose state. onClickButton checks the value's
 * digits and either sets an error or reformats the value.
 */
package br.com.pridalia.possitefandroid.viewmodel

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.model.resource.ValueResource

class ValueViewModel : ViewModel() {

    var value : String by mutableStateOf("")
        private set

    var error : String? by mutableStateOf(null)
        private set

    fun updateValue(value: String) {
        this.value = value
    }

    /**
     * A null argument is stored as an empty string, so error stays null only until the first call.
     */
    fun updateError(error: String?) {
        this.error = error ?: ""
    }

    fun onClickButton(context:Context) {
        // Only digits count, so "R$ 0,00" becomes "000", parses to 0 and sets the required-value
        // error.
        if (value.isEmpty() || formatValue(value).toLong() == 0L) {
            updateError(context.getString(R.string.st_valor_obrigatorio))
        } else {
            updateValue(ValueResource(formatValue(value)).toString())
        }
    }

    private fun formatValue(value: String): String {
        return Regex("[^0-9]").replace(value, "")
    }
}
