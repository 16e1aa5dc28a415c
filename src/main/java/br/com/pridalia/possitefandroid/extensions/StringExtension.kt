/*
 * Extension functions for the text of a payment terminal app: stripping separators and non-digits,
 * checking dates and times against fixed patterns, turning "0"/"1" into booleans, removing
 * accents, masking input, formatting amounts in cents as currency, and wrapping words into lines.
 * addMask depends on clearString, and setCurrency depends on filterOnlyDigit and formatCurrency.
 * None of the functions keep state between calls.
 */
package br.com.pridalia.possitefandroid.extensions

import android.util.Log
import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import java.text.Normalizer
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale

/**
 * Only the listed punctuation and spaces are removed; letters and digits stay, so "(11)
 * 98765-4321" becomes "11987654321".
 */
fun String.clearString(): String {
    return this.replace(".", "")
        .replace("-", "")
        .replace("(", "")
        .replace(")", "")
        .replace("/", "")
        .replace(" ", "")
        .replace("*", "")
        .replace(":", "")
        .replace("$", "")
        .replace(" ", "")
        .replace(",", "")
}

fun String.validateDate(): Boolean {
    try {
        val sdf: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // Non-lenient parsing rejects impossible dates such as 31/02/2024 instead of rolling them
        // into March.
        sdf.isLenient = false
        sdf.parse(this)
        Log.e("DATE", "OK, $this")
        return true
    } catch (e: ParseException) {
        Log.e("DATE", "FALSE " + this)
    }
    return false
}

fun String.validateHour(): Boolean {
    try {
        val sdf: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        sdf.isLenient = false
        sdf.parse(this)
        Log.e("DATE H", "OK")
        return true
    } catch (e: ParseException) {
        Log.e("DATE H", "FALSE")
    }
    return false
}

fun String.validateEndDate(): Boolean {
    try {
        val dFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        val current = Calendar.getInstance()
        // This formatter stays lenient. The result is true only when the date and time parse and
        // lie before the current moment; parse failures return false.
        val date = dFormat.parse(this)
        if(date != null) {
            return date.before(current.time)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

    return false
}

/**
 * "1" gives true and "0" gives false; null, empty, "2" or non-numeric text give null.
 */
fun String?.convertToBoolean(): Boolean? = when {
    this == null || this.isEmpty() -> null
    else -> {
        var number: Int? = this.toIntOrNull();
        when(number){
            0 -> false
            1 -> true
            else -> null
        }
    }
}

fun CharSequence.unaccented(): String {
    val REGEX_UNACCENT = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    // NFD splits each accented letter into a base letter plus combining marks, and the regex then
    // deletes the marks, so "ação" becomes "acao".
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    return REGEX_UNACCENT.replace(temp, "")
}

fun String?.containsTapAproximeAcercarText(): Boolean = when {
    this == null || this.isEmpty() -> false
    else -> this.lowercase(Locale.ROOT).run {
        // Any substring counts, so "tap" also matches inside longer words.
        contains("aproxime", true) or  contains("acercar", true) or contains("tap" , true)
    }
}

fun String?.formatCurrency(countryCode: String): String {
    try {
        val doubleValue = this?.toDoubleOrNull() ?: return ""
        val deviceLocale = Locale.getDefault()
        var currency = when (countryCode) {
            CountryStringCode.BRASIL.code, CountryStringCode.USA.code -> {
                Currency.getInstance("BRL")
            }
            CountryStringCode.MEXICO.code, CountryStringCode.ARGENTINA.code -> {
                Currency.getInstance("MXN")
            }
            else -> {
                Currency.getInstance(deviceLocale)
            }
        }
        val currencyFormatter = NumberFormat.getCurrencyInstance()
        currencyFormatter.currency = currency
        // Input is in cents: "1234" is formatted as 12.34 using the device locale's number style.
        val formattedValue = currencyFormatter.format(doubleValue / 100)
        val stringValue = if (formattedValue.startsWith("MX$")) {
            "$" + formattedValue.substring(3)
        } else if (formattedValue.startsWith("R$")) {
            "R$ " + formattedValue.substring(2)
        } else {
            formattedValue
        }
        return stringValue
    } catch (e: NumberFormatException) {

    }
    return ""
}

fun String.filterOnlyDigit(): String {
    return filter {  it.isDigit()}
}

fun String.addMask(mask: String): String {
    val str = this.clearString()
    val isUpdating = this.isEmpty()
    var i = 0
    var textMasked = ""
    val cs = mask.toCharArray()
    // '#' takes the next character of the cleared text; other mask characters are copied as they are
    for (m in cs) {
        // When the cleared text runs out, get throws and the loop stops. Literal mask characters
        // already passed are kept: "1234" with "###.###" gives "123.4".
        if (m == '#' || str.isEmpty()) {
            try {
                textMasked += str?.get(i)
                i++
            } catch (e: Exception) {
                break
            }
            continue
        }
        textMasked += m
    }
    // Empty input skips the mask and returns the cleared text, which is empty.
    return when(isUpdating) {
        true -> str
        false -> textMasked
    }
}

fun String.setCurrency(countryCode: String): String {
    var current = ""
    val formattedZero = "000".formatCurrency(countryCode)
    // Empty input is returned as "". Otherwise, "R$ 1.234,56" is reduced to "123456" and formatted
    // as 1234.56.
    if (this != current) {
        var cleanString = this.filterOnlyDigit()
        val formatted = cleanString.formatCurrency(countryCode)
        current = if (formatted == formattedZero) {
            formattedZero
        } else {
            formatted
        }
    }
    return current
}


fun String.splitLines(maxCharLineLength: Int): List<String> {
    val lines = mutableListOf<String>()
    var currentLine = ""

    this.trim().split("\\s+".toRegex()).forEach { word: String ->
        currentLine = when {
            currentLine.isEmpty() -> word
            // The 1 counts the joining space. With a maximum of 4, "a bb ccc" gives ["a bb",
            // "ccc"]. A word longer than the maximum stays whole on its own line.
            currentLine.length + 1 + word.length <= maxCharLineLength -> "$currentLine $word"
            else -> {
                lines.add(currentLine)
                word
            }
        }
    }

    // Blank input splits into one empty word, which is never added, so the result is an empty
    // list.
    if (currentLine.isNotEmpty()) {
        lines.add(currentLine)
    }

    return lines
}
