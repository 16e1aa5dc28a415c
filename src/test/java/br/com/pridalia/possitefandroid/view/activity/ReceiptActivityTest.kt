package br.com.pridalia.possitefandroid.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.quaneren.smartPOSService.printer.PrinterService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReceiptActivityTest {

    @After
    fun paperBack() = PrinterService.setPaperPresent(null)

    /** The print runs after the header tables are read on Room's thread. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun printerWithoutPaperOffersTheReprint() {
        PrinterService.clearPrintedLines()
        PrinterService.setPaperPresent(false)
        // The extras TransactionActivity puts for an approved sale.
        val intent = Intent(RuntimeEnvironment.getApplication(), ReceiptActivity::class.java)
            .putExtra("establishment", "VIA ESTABELECIMENTO\nVALOR: R$ 12,34")
            .putExtra("client", "VIA CLIENTE\nVALOR: R$ 12,34")
        Robolectric.buildActivity(ReceiptActivity::class.java, intent).setup()
        idleUntil { ShadowDialog.getLatestDialog() != null }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Verifique a impressora. Impressora sem papel.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(PrinterService.getPrintedLines().isEmpty())

        PrinterService.setPaperPresent(true)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { PrinterService.getPrintedLines().isNotEmpty() }
        assertTrue(PrinterService.getPrintedLines().containsAll(listOf("VIA ESTABELECIMENTO", "VALOR: R$ 12,34")))
    }
}
