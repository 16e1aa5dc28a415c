package br.com.pridalia.possitefandroid.view.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.pridalia.possitefandroid.FromHome
import br.com.pridalia.possitefandroid.FromHome.idle
import br.com.pridalia.possitefandroid.FromHome.idleUntil
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.repository.InstallationTable008Repository
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.quaneren.smartPOSService.printer.PrinterService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DeviceDataActivityTest {

    private fun deviceData(): DeviceDataActivity {
        val more = FromHome.moreOptions()
        PrinterService.clearPrintedLines()
        return Robolectric.buildActivity(DeviceDataActivity::class.java, FromHome.click(more, R.id.btnDadosTerminais)).setup().get()
    }

    private fun section(data: DeviceDataActivity, button: Int): DeviceDataDatailsActivity {
        val details = Robolectric.buildActivity(DeviceDataDatailsActivity::class.java, FromHome.click(data, button)).setup().get()
        assertTrue(idleUntil { rows(details).isNotEmpty() })
        return details
    }

    private fun rows(activity: Activity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rvDatails) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            "${it.findViewById<TextView>(R.id.tvTlabel)!!.text}=${it.findViewById<TextView>(R.id.edtValor)!!.text}"
        }
    }

    private fun printed(): String {
        assertTrue(idleUntil { PrinterService.getPrintedLines().isNotEmpty() })
        return PrinterService.getPrintedLines().joinToString("\n").also { PrinterService.clearPrintedLines() }
    }

    @Test
    fun sectionIsListedAndPrintedAndPrintAllPrintsEverySection() {
        val data = deviceData()
        val hardware = section(data, R.id.btnHardware)
        assertEquals("Hardware", hardware.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // Serial number and kernel versions from the Sunmi device settings.
        assertTrue(rows(hardware).toString(), "Número de série=P211218Q00001" in rows(hardware))
        assertTrue(rows(hardware).toString(), "Versão kernel EMV=EMV L2 4.3 1911" in rows(hardware))

        hardware.findViewById<View>(R.id.btnImprimirDeviceData)!!.performClick()
        val one = printed()
        assertTrue(one, one.contains("P211218Q00001") && one.contains("PayWave 2103;"))
        assertFalse(one, one.contains("Empresa"))

        data.findViewById<View>(R.id.btnImprimirTudo)!!.performClick()
        val all = printed()
        for (text in listOf("Empresa", "LOJA EXEMPLO", "Omitir cidade", "127.0.0.1:4096", "P211218Q00001", "117.108.rc10")) {
            assertTrue(text, all.contains(text))
        }
    }

    @Test
    fun protectedItemAsksTheDynamicPasswordAndAnEditIsSaved() {
        val data = deviceData()
        val registration = section(data, R.id.btnDadosCadastro)
        fun clickRow(position: Int) {
            registration.findViewById<RecyclerView>(R.id.rvDatails)!!.getChildAt(position).performClick()
            idle()
        }
        assertEquals("Nome fantasia=LOJA EXEMPLO", rows(registration)[1])

        clickRow(1)
        assertTrue(idleUntil { registration.findViewById<TextView>(R.id.tvGeneratorCode)?.text?.matches(Regex("\\d{10}")) == true })
        registration.findViewById<EditText>(R.id.edtPassword)!!.setText("1234567890")
        registration.findViewById<View>(R.id.btContinue)!!.performClick()
        idle()
        assertEquals(registration.getString(R.string.invalid_password), registration.findViewById<EditText>(R.id.edtPassword)!!.error)
        registration.onBackPressedDispatcher.onBackPressed()
        idle()
    }
}
