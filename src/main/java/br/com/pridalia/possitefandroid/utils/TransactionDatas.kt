/*
 * Produces data for a payment request: a fiscal receipt number kept in shared preferences, plus
 * the current local time and date as fixed-width digit strings.
 */
package br.com.pridalia.possitefandroid.utils

import android.content.Context
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import java.text.DateFormat
import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TransactionDatas {

    /**
     * The counter is first written as "0", then read back, incremented, stored again as text, and
     * the incremented value is returned.
     */
    fun geradorNumeroCumpomFiscal(context: Context): Int? {
        val preference = PosSharedPreference(context)

        preference.fiscalDoc = "0"

        var numeroCupomFiscal = preference.fiscalDoc?.toInt()

        if (numeroCupomFiscal != null) {
            // Wraps back to 1 once the counter reaches 1000000
            numeroCupomFiscal = if (numeroCupomFiscal + 1 == 1000000) 1 else numeroCupomFiscal + 1
        }
            preference.fiscalDoc= numeroCupomFiscal.toString()
        return numeroCupomFiscal
    }
    fun getTime(): String {
        val hora = StringBuffer()
        // The HHmmss pattern gives 24-hour time with no separators, so 21:05:03 becomes "210503".
        // The FieldPosition only reports where the hour sits and does not change the text.
        val sdf = SimpleDateFormat("HHmmss", Locale.getDefault())
        val trialTime = Date()
        sdf.format(trialTime, hora, FieldPosition(DateFormat.Field.HOUR_OF_DAY0))
        return hora.toString()
    }

    fun getDate(): String {
        val data = StringBuffer()
        // Eight digits in year, month, day order, with no separators.
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val trialTime = Date()
        sdf.format(trialTime, data, FieldPosition(DateFormat.Field.YEAR))
        return data.toString()
    }
}
