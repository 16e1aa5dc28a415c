package br.com.pridalia.possitefandroid.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import br.com.pridalia.possitefandroid.DeviceHost
import br.com.pridalia.possitefandroid.InstalledTerminal
import br.com.pridalia.possitefandroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReportsActivityTest {

    private fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The next screen that from starts, of class to (permission requests are let by). */
    private fun next(from: Activity, to: Class<out Activity>): Intent {
        var intent: Intent? = null
        idleUntil { shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == to.name }?.also { intent = it } != null }
        return intent!!
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun roots(v: View): List<RootForTest> = when (v) {
            is RootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun texts(n: SemanticsNode) =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun click(activity: Activity, text: String) {
        val clickable = { nodes(activity).lastOrNull { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(n) } }
        idleUntil { clickable() != null }
        clickable()!!.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    private fun click(activity: Activity, id: Int) {
        idleUntil { activity.findViewById<View>(id) != null }
        activity.findViewById<View>(id)!!.performClick()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    private fun home(): HomeActivity {
        DeviceHost.install()
        InstalledTerminal.seed()
        // Frames run only as the clock moves on: the loading spinner's endless animation would
        // otherwise keep idle() from returning.
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Home loads the AGT tables and configures the payment client before a button is used.
        idleUntil { ShadowLog.getLogsForTag("CliSiTefI").any { it.msg.startsWith("CliSiTef Configura") } }
        return home
    }

    /** Nova venda: the payment client asks the value, the payment form and the confirmation. */
    private fun debitSale(home: HomeActivity, digits: String) {
        click(home, R.id.btnNewSale)
        val sale = Robolectric.buildActivity(TransactionActivity::class.java, next(home, TransactionActivity::class.java)).setup().get()
        digits.forEach { click(sale, it.toString()) }
        click(sale, "enter")
        click(sale, "Debito")
        click(sale, "Sim")
        next(sale, ReceiptActivity::class.java)
    }

    private fun reports(home: HomeActivity): ReportsActivity {
        click(home, R.id.btnReports)
        return Robolectric.buildActivity(ReportsActivity::class.java, next(home, ReportsActivity::class.java)).setup().get()
    }

    /** Erases the fields and types the digits one by one: the fields' masks add the separators. */
    private fun type(reports: ReportsActivity, date: String, time: String) {
        for ((id, text) in listOf(R.id.edtDate to date, R.id.edtTime to time)) {
            val field = reports.findViewById<EditText>(id)!!
            field.setText("")
            text.filter { it.isDigit() }.forEach { field.append(it.toString()) }
            assertEquals(text, field.text.toString())
        }
        click(reports, R.id.btnContinue)
    }

    /** The report text that ShowReportActivity shows for the transaction reports started. */
    private fun shownReport(reports: ReportsActivity): String {
        val transaction = Robolectric.buildActivity(TransactionActivity::class.java, next(reports, TransactionActivity::class.java)).setup().get()
        val show = Robolectric.buildActivity(ShowReportActivity::class.java, next(transaction, ShowReportActivity::class.java)).setup().get()
        return show.findViewById<TextView>(R.id.tvReport)!!.text.toString()
    }

    @Test
    fun todaysReportListsTheSaleAndACustomizedPeriodWithoutSalesIsEmpty() {
        val home = home()
        debitSale(home, "1234")

        var reports = reports(home)
        click(reports, R.id.btnTodaySales)
        val today = shownReport(reports)
        assertTrue(today, today.contains(Regex("000001 \\S+ \\S+ DEBITO R\\$ 12,34\n")))
        assertTrue(today, today.contains("VENDAS: 1 TOTAL R$ 12,34"))

        reports = reports(home)
        click(reports, R.id.btnSalesForPeriod)
        click(reports, R.id.btnCustomized)
        type(reports, "01/01/2020", "00:00")
        type(reports, "31/12/2020", "23:59")
        val customized = shownReport(reports)
        assertTrue(customized, customized.contains("PERIODO 01/01/2020 00:00 A 31/12/2020 23:59\nNENHUMA TRANSACAO NO PERIODO"))
        assertTrue(customized, customized.contains("VENDAS: 0 TOTAL R$ 0,00"))
    }

    @Test
    fun customizedPeriodRefusesAnInvalidDateOrAMomentToCome() {
        val reports = reports(home())
        click(reports, R.id.btnSalesForPeriod)
        click(reports, R.id.btnCustomized)

        type(reports, "31/02/2024", "10:00")
        assertEquals(reports.getString(R.string.invalid_date), reports.findViewById<EditText>(R.id.edtDate)!!.error)

        type(reports, "01/01/2099", "10:00")
        assertEquals(reports.getString(R.string.invalid_hour), reports.findViewById<EditText>(R.id.edtTime)!!.error)
        // Still the start step, and no report started.
        assertEquals(reports.getString(R.string.select_start_date_time), reports.findViewById<TextView>(R.id.tvSubTitle)!!.text)
        assertTrue(generateSequence { shadowOf(reports).nextStartedActivity }.none { it.component?.className == TransactionActivity::class.java.name })
    }
}
