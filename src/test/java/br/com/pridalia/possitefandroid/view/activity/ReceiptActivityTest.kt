/*
 * Checks ReceiptActivity's printing through PrinterService. The receipt texts arrive as the
 * establishment and client extras; the first copy prints when the activity starts, and the other
 * prints on the print button or on the retry dialog. PrinterService keeps its printed lines and
 * its paper flag between calls, so the tests set the paper and clear the lines before each step
 * they check.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.dialog
import br.com.pridalia.possitefandroid.Screens.message
import br.com.pridalia.possitefandroid.Screens.printed
import br.com.quaneren.smartPOSService.printer.PrinterService
import android.view.View
import android.widget.TextView
import br.com.pridalia.possitefandroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReceiptActivityTest {
    @get:Rule val screens = Screens.Setup()

    @Test
    fun printerWithoutPaperOffersTheReprint() {
        // No paper before the start, so the first print fails and no lines are recorded.
        PrinterService.setPaperPresent(false)
        // The extras TransactionActivity puts for an approved sale.
        val intent = Intent(RuntimeEnvironment.getApplication(), ReceiptActivity::class.java)
            .putExtra("establishment", "VIA ESTABELECIMENTO\nVALOR: R$ 12,34")
            .putExtra("client", "VIA CLIENTE\nVALOR: R$ 12,34")
        Robolectric.buildActivity(ReceiptActivity::class.java, intent).setup()
        // The print runs after the header tables are read on Room's thread.
        val dialog = dialog() as AlertDialog
        assertEquals("Verifique a impressora. Impressora sem papel.", message(dialog))
        assertTrue(PrinterService.getPrintedLines().isEmpty())

        PrinterService.setPaperPresent(true)
        // The positive button retries the print, now with paper present.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        printed()
        // The extra's text is checked line by line: each part of the establishment copy appears as
        // its own printed line.
        assertTrue(PrinterService.getPrintedLines().containsAll(listOf("VIA ESTABELECIMENTO", "VALOR: R$ 12,34")))
    }

    @Test
    fun clientCopyPrintsFirstWhenTheTerminalSaysSo() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReceiptActivity::class.java)
            .putExtra("establishment", "VIA ESTABELECIMENTO")
            .putExtra("client", "VIA CLIENTE")
            .putExtra("IS_FIRST_RECEIPT_FOR_CLIENT", true)
        val activity = Robolectric.buildActivity(ReceiptActivity::class.java, intent).setup().get()
        assertTrue(printed().let { it.contains("VIA CLIENTE") && !it.contains("VIA ESTABELECIMENTO") })
        assertEquals(activity.getString(R.string.via_estabelecimento), activity.requireViewById<TextView>(R.id.tvSecondReceipt).text.toString())

        // Cleared so the next check sees only what the button prints.
        PrinterService.clearPrintedLines()
        activity.requireViewById<View>(R.id.btnImprimirSim).performClick()
        assertTrue(printed().let { it.contains("VIA ESTABELECIMENTO") && !it.contains("VIA CLIENTE") })
    }
}
