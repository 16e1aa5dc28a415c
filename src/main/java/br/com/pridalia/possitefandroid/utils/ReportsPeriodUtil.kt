/*
 * Builds the report periods for today, yesterday, this week and this month from the device clock.
 * Each property is a getter, so the period is recomputed on every read from fresh Calendar
 * instances. Dates are formatted as day/month/four-digit year and times as 24-hour hours and
 * minutes in the default locale. Single-day periods leave both end fields empty.
 */
package br.com.pridalia.possitefandroid.utils

import br.com.pridalia.possitefandroid.model.ReportPeriod

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class ReportsPeriodUtil {
    companion object {
        /**
         * The start hour is the current time, not midnight.
         */
        val todayPeriod: ReportPeriod get() {
            val date = getToday()
            return ReportPeriod(
                dateStart = parserDate(date),
                hourStart = parserHour(date),
                dateEnd = "",
                hourEnd = "")
        }

        val yesterdayPeriod: ReportPeriod get() {
            val date = getYesterday()
            return ReportPeriod(
                dateStart = parserDate(date),
                hourStart = parserHour(date),
                dateEnd = "",
                hourEnd = "")
        }

        /**
         * The start hour is the literal 00:00 because only the date of the week start is
         * formatted; the end is the current date and time.
         */
        val weekPeriod: ReportPeriod get() {
            val initialWeek = getInitialDayOfWeek()
            val todayDate = getToday()
            return ReportPeriod(
                dateStart = parserDate(initialWeek),
                hourStart = "00:00",
                dateEnd = parserDate(todayDate),
                hourEnd = parserHour(todayDate))
        }

        val monthPeriod: ReportPeriod get() {
            val todayDate = getToday()
            val initialMonth = getInitialDayOfMonth()
            return ReportPeriod(
                dateStart = parserDate(initialMonth),
                hourStart = "00:00",
                dateEnd = parserDate(todayDate),
                hourEnd = parserHour(todayDate))
        }

        private fun getToday(): Date {
            val cal = Calendar.getInstance()
            return cal.time
        }

        private fun getYesterday(): Date {
            val cal = Calendar.getInstance()
            // Adding -1 to DATE rolls back across month and year ends, so on the first of a month
            // it yields the last day of the previous month.
            cal.add(Calendar.DATE, -1)
            return cal.time
        }

        private fun getInitialDayOfWeek(): Date {
            val cal = Calendar.getInstance()
            cal.clear(Calendar.MINUTE)
            cal.clear(Calendar.SECOND)
            cal.clear(Calendar.MILLISECOND)
            // Moves to the locale's first weekday within the current week, so on a Wednesday with
            // Sunday first it gives the preceding Sunday.
            cal[Calendar.DAY_OF_WEEK] = cal.firstDayOfWeek
            return cal.time
        }

        private fun getInitialDayOfMonth(): Date {
            val cal = Calendar.getInstance()
            cal[Calendar.HOUR_OF_DAY] = 0
            cal.clear(Calendar.MINUTE)
            cal.clear(Calendar.SECOND)
            cal.clear(Calendar.MILLISECOND)
            // Gives day 1 of the current month at midnight, the start of monthPeriod.
            cal[Calendar.DAY_OF_MONTH] = 1
            return cal.time
        }

        private fun parserDate(date: Date): String {
            return try {
                val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                 return formatter.format(date)
            } catch (e: java.lang.Exception) {
                throw e
            }
        }

        private fun parserHour(date: Date): String {
            return try {
                val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
                formatter.format(date)
            } catch (e: java.lang.Exception) {
                throw e
            }
        }

    }
}
