/*
 * Converts millisecond counts to seconds and formats dates. toSecondsDecimal keeps the fraction
 * (1500 gives 1.5) while toSeconds truncates (1500 gives 1), and format returns an empty string
 * when the pattern is invalid.
 */
package com.pridalia.statisticslibrarybin.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Long.toSecondsDecimal(): Double {
    return this.toDouble() / 1000.0
}

fun Long.toSeconds(): Long {
    return this / 1000
}

fun Date.format(pattern: String): String {
    return try {
        val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        dateFormat.format(this)
    } catch (e : Exception) {
        e.printStackTrace()
        ""
    }
}
