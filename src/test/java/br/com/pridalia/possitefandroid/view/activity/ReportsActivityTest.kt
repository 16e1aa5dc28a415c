/*
 * Makes a debit sale from the home screen and then asks ReportsActivity for reports: today's
 * sales, and a customized period typed into masked date and time fields. A report is read by
 * following the started activities: TransactionActivity first, then ShowReportActivity with the
 * report text. The customized period takes a start step and then an end step on the same fields,
 * each one ended by Continue. Invalid input keeps the screen on its step and puts an error on the
 * field.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.widget.EditText
import android.widget.TextView
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.click
import br.com.pridalia.possitefandroid.Screens.home
import br.com.pridalia.possitefandroid.Screens.open
import br.com.pridalia.possitefandroid.Screens.started
import br.com.pridalia.possitefandroid.Screens.typeDigits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReportsActivityTest {
    @get:Rule val screens = Screens.Setup()

    /** Nova venda: the payment client asks the value, the payment form and the confirmation. */
    private fun debitSale(home: HomeActivity, digits: String) {
        // Digits 1234 become R$ 12,34, as the report line checked below shows.
        val sale = click(home, R.id.btnNewSale, TransactionActivity::class.java)
        typeDigits(sale, digits)
        click(sale, "Debito")
        click(sale, "Sim")
        started(ReceiptActivity::class.java)
    }

    private fun reports(home: HomeActivity) = click(home, R.id.btnReports, ReportsActivity::class.java)

    /** Erases the fields and types the digits one by one: the fields' masks add the separators. */
    private fun type(reports: ReportsActivity, date: String, time: String) {
        // Both fields go through the same clear-and-type steps before Continue is clicked once.
        for ((id, text) in listOf(R.id.edtDate to date, R.id.edtTime to time)) {
            val field = reports.findViewById<EditText>(id)!!
            field.setText("")
            // Only the digits are typed, so 01/01/2020 goes in as 01012020; the assert then shows
            // that the mask put the slashes back.
            text.filter { it.isDigit() }.forEach { field.append(it.toString()) }
            assertEquals(text, field.text.toString())
        }
        click(reports, R.id.btnContinue)
    }

    /** The report text that ShowReportActivity shows for the transaction reports started. */
    private fun shownReport(): String {
        // The order matters: ShowReportActivity is started after TransactionActivity.
        open(TransactionActivity::class.java)
        return open(ShowReportActivity::class.java).findViewById<TextView>(R.id.tvReport)!!.text.toString()
    }

    @Test
    fun todaysReportListsTheSaleAndACustomizedPeriodWithoutSalesIsEmpty() {
        val home = home()
        debitSale(home, "1234")

        var reports = reports(home)
        click(reports, R.id.btnTodaySales)
        val today = shownReport()
        // The first sale is numbered 000001 and is followed by two non-space fields, the form of
        // payment and the value.
        assertTrue(today, today.contains(Regex("000001 \\S+ \\S+ DEBITO R\\$ 12,34\n")))
        assertTrue(today, today.contains("VENDAS: 1 TOTAL R$ 12,34"))

        reports = reports(home)
        click(reports, R.id.btnSalesForPeriod)
        click(reports, R.id.btnCustomized)
        // The first call fills the start step and the second the end step; each ends with its own
        // Continue.
        type(reports, "01/01/2020", "00:00")
        type(reports, "31/12/2020", "23:59")
        val customized = shownReport()
        assertTrue(customized, customized.contains("PERIODO 01/01/2020 00:00 A 31/12/2020 23:59\nNENHUMA TRANSACAO NO PERIODO"))
        assertTrue(customized, customized.contains("VENDAS: 0 TOTAL R$ 0,00"))
    }

    @Test
    fun customizedPeriodRefusesAnInvalidDateOrAMomentToCome() {
        val reports = reports(home())
        click(reports, R.id.btnSalesForPeriod)
        click(reports, R.id.btnCustomized)

        // 31/02/2024 has the right shape but no such day exists, so the error goes on the date
        // field.
        type(reports, "31/02/2024", "10:00")
        assertEquals(reports.getString(R.string.invalid_date), reports.findViewById<EditText>(R.id.edtDate)!!.error)

        // A moment still to come is refused with invalid_hour on the time field.
        type(reports, "01/01/2099", "10:00")
        assertEquals(reports.getString(R.string.invalid_hour), reports.findViewById<EditText>(R.id.edtTime)!!.error)
        // Still the start step, and no report started.
        assertEquals(reports.getString(R.string.select_start_date_time), reports.findViewById<TextView>(R.id.tvSubTitle)!!.text)
        // generateSequence drains every started intent until null, and none may target
        // TransactionActivity.
        assertTrue(generateSequence { shadowOf(reports).nextStartedActivity }.none { it.component?.className == TransactionActivity::class.java.name })
    }
}
