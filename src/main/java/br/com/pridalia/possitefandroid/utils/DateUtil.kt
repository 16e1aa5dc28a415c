/*
 * Formats and parses dates with SimpleDateFormat in the device's default locale. The three parse
 * methods turn a nullable Date into text, returning an empty string or null for a null date.
 * getDateToGeneratorNumber feeds the current time into Generator. getExpirationDate and
 * compareDateWithCurrent share the dd/MM/yyyy HH:mm pattern, so a string produced by one can be
 * checked by the other.
 */
package br.com.pridalia.possitefandroid.utils

import java.text.DateFormat
import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {

    fun parseTime(date: Date?, format: String): String {
        date?.let {
            val hora = StringBuffer()
            val dateFormater = SimpleDateFormat(format, Locale.getDefault())
            // The FieldPosition only reports where the hour appears in the output; the text itself
            // depends solely on format.
            val field = FieldPosition(DateFormat.Field.HOUR_OF_DAY0)
            dateFormater.format(it, hora, field)
            return hora.toString()
        } ?: return ""
    }

    fun parseDate(date: Date?, pattern: String): String {
        date?.let {
            val data = StringBuffer()
            val dateFormater = SimpleDateFormat(pattern, Locale.getDefault())
            val field = FieldPosition(DateFormat.Field.YEAR)
            dateFormater.format(it, data, field)
            return data.toString()
        } ?: return ""
    }

    fun parseDateAndTime(
        date: Date?,
        patternDate: String,
        patternTime: String
    ): Pair<String, String>? {
        date?.let {
            val dateValue = StringBuffer()
            val timeValue = StringBuffer()
            val dateFormater = SimpleDateFormat(patternDate, Locale.getDefault())
            val timeFormater = SimpleDateFormat(patternTime, Locale.getDefault())
            val fieldDate = FieldPosition(DateFormat.Field.YEAR)
            val fieldTime = FieldPosition(DateFormat.Field.HOUR_OF_DAY0)
            dateFormater.format(it, dateValue, fieldDate)
            timeFormater.format(it, timeValue, fieldTime)
            return Pair(dateValue.toString(), timeValue.toString())
        } ?: return null
    }

    fun getDateToGeneratorNumber(): String {
        // The output changes with the clock, so callers get a different value as time passes.
        val format = SimpleDateFormat("ddMMyyyyHHmmSS", Locale.getDefault())
        return format.format(Calendar.getInstance().time)
    }

    fun compareDateWithCurrent(date: String): Boolean {

        if (date.isEmpty())
            return false

        // Returns true only when the parsed time is strictly later than now; an empty string, or
        // text that does not match the pattern, yields false.
        return try {
            val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

            (sdf.parse(date).time > System.currentTimeMillis())
        } catch (e: Exception) {
            false
        }
    }

    fun getExpirationDate(amountHours: String): String {
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // amountHours must be an integer string, otherwise toInt throws NumberFormatException. A
        // negative count gives a time in the past, and adding 3 at 22:30 rolls over to 01:30 the
        // next day.
        calendar.add(Calendar.HOUR, amountHours.toInt())
        return sdf.format(calendar.time)
    }
}
