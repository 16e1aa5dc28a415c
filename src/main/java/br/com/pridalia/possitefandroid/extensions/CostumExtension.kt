/*
 * Splits currency text into a label and an amount, and returns one or both depending on type.
 */
package br.com.pridalia.possitefandroid.extensions

import androidx.fragment.app.Fragment

fun Fragment.ConfigureValueAndCurrency(valueCurrency: String, type: String): String {

    // example: BRL R$ 0.05
    var typeCurrency = ""
    var money = ""

    if (valueCurrency.contains("BRL")) {
        // Splits at the last occurrence of the character at index 3. For BRL R$ 0.05 that
        // character is the space, which gives BRL R$ and 0.05.
        typeCurrency = valueCurrency.substringBeforeLast(valueCurrency[3])
        money = valueCurrency.substringAfterLast(valueCurrency[3])
    } else if (valueCurrency.contains("R$")) {
        typeCurrency = valueCurrency.substringBeforeLast(valueCurrency[2])
        money = valueCurrency.substringAfterLast(valueCurrency[2])
    }

    return if (type == "typeOfCurrency")
        typeCurrency
    else
        if (type == "value")
            money
        else
            "$typeCurrency $money"
}
