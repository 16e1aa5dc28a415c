/*
 * Walks the device data screens reached from More Options. Each section button opens a details
 * activity whose RecyclerView rows are read as label=value strings. One test checks the hardware
 * rows and that printing them outputs only that section, then that print-all covers every section.
 * The other taps a protected registration item and waits for a ten-digit dynamic password code.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.click
import br.com.pridalia.possitefandroid.Screens.idleUntil
import br.com.pridalia.possitefandroid.Screens.moreOptions
import br.com.pridalia.possitefandroid.Screens.printed
import br.com.quaneren.smartPOSService.printer.PrinterService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceDataActivityTest {
    @get:Rule val screens = Screens.Setup()

    private fun deviceData() = click(moreOptions(), R.id.btnDadosTerminais, DeviceDataActivity::class.java)

    private fun section(data: DeviceDataActivity, button: Int): DeviceDataDatailsActivity {
        val details = click(data, button, DeviceDataDatailsActivity::class.java)
        // The list is filled after the activity opens, so section waits until at least one row is
        // bound before returning.
        assertTrue(idleUntil { rows(details).isNotEmpty() })
        return details
    }

    private fun rows(activity: Activity): List<String> {
        // Gives an empty list while the RecyclerView is not there yet, so idleUntil keeps polling
        // instead of the test failing.
        val list = activity.findViewById<RecyclerView>(R.id.rvDatails) ?: return emptyList()
        // Only the laid-out children are read, so rows holds the visible items, not the whole
        // adapter.
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            "${it.findViewById<TextView>(R.id.tvTlabel)!!.text}=${it.findViewById<TextView>(R.id.edtValor)!!.text}"
        }
    }

    @Test
    fun sectionIsListedAndPrintedAndPrintAllPrintsEverySection() {
        val data = deviceData()
        val hardware = section(data, R.id.btnHardware)
        assertEquals("Hardware", hardware.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // Serial number and kernel versions from the Sunmi device settings.
        assertTrue(rows(hardware).toString(), "Número de série=P211218Q00001" in rows(hardware))
        assertTrue(rows(hardware).toString(), "Versão kernel EMV=EMV L2 4.3 1911" in rows(hardware))

        click(hardware, R.id.btnImprimirDeviceData)
        val one = printed()
        assertTrue(one, one.contains("P211218Q00001") && one.contains("PayWave 2103;"))
        // Empresa belongs to another section and shows up in print-all, so its absence here shows
        // the single print kept to hardware.
        assertFalse(one, one.contains("Empresa"))

        // Clearing the captured lines keeps the hardware print out of the print-all check.
        PrinterService.clearPrintedLines()
        click(data, R.id.btnImprimirTudo)
        val all = printed()
        for (text in listOf("Empresa", "LOJA EXEMPLO", "Omitir cidade", "127.0.0.1:4096", "P211218Q00001", "117.108.rc10")) {
            assertTrue(text, all.contains(text))
        }
    }

    @Test
    fun protectedItemAsksTheDynamicPassword() {
        val registration = section(deviceData(), R.id.btnDadosCadastro)
        assertEquals("Nome fantasia=LOJA EXEMPLO", rows(registration)[1])

        // Child 1 is the Nome fantasia row checked above; tapping it must bring up the dynamic
        // password code.
        registration.findViewById<RecyclerView>(R.id.rvDatails)!!.getChildAt(1).performClick()
        assertTrue(idleUntil { registration.findViewById<TextView>(R.id.tvGeneratorCode)?.text?.matches(Regex("\\d{10}")) == true })
    }
}
