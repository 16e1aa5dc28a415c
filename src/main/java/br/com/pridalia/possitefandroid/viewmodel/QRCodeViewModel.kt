/*
 * Keeps Compose-observable state for a QR code screen. Each property has a private setter, so the
 * UI reads it and changes it only through the set methods.
 */
package br.com.pridalia.possitefandroid.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.extensions.formatCurrency

class QRCodeViewModel: ViewModel() {

    var qrCodeValue: String? by mutableStateOf(null)
        private set
    var qrCodeVisible: Boolean by mutableStateOf(false)
        private set
    var priceText: String by mutableStateOf("")
        private set
    var modalityText: String? by mutableStateOf(null)
        private set
    var instructionsText: String by mutableStateOf("")
        private set
    private var countryCode: String = CountryStringCode.BRASIL.code

    /**
     * Formats with the country code in place at call time, so call setCountryCode first; a later
     * change does not reformat priceText.
     */
    fun setPrice(newValue: String) {
        priceText = newValue.formatCurrency(countryCode)
    }

    fun setQrCode(value: String?) {
        qrCodeValue = value
        // Visibility follows the value: a non-null value shows the code and null hides it.
        qrCodeVisible = value != null
    }

    fun setInstructions(value: String) {
        instructionsText = value
    }

    fun setModality(value: String?) {
        modalityText = value ?: ""
    }

    fun setCountryCode(value: String) {
        countryCode = value
    }
}
