package br.com.pridalia.possitefandroid.view.activity

import android.app.Activity
import android.content.Intent
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import agt.AgtServer
import br.com.pridalia.possitefandroid.DeviceHost
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.repository.InstallationTable008Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable009Repository
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.quaneren.smartPOSService.printer.PrinterService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InstallationAgtActivityTest {

    private lateinit var server: AgtServer

    @Before
    fun startServer() {
        DeviceHost.install()
        PrinterService.clearPrintedLines()
        server = AgtServer.start(0)
    }

    @After
    fun stopServer() = server.close()

    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun next(from: Activity): Intent {
        var intent: Intent? = null
        idleUntil { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    private fun type(activity: Activity, field: Int, text: String) {
        activity.requireViewById<EditText>(field).setText(text)
        activity.requireViewById<View>(R.id.btnContinueInstallation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Menu → Instalação → address, port and activation key typed → the installation receipt. */
    private fun install(key: String): Pair<InstallationAgtActivity, PrintInstallationActivity> {
        val menu = Robolectric.buildActivity(MenuConfigActivity::class.java).setup().get()
        menu.requireViewById<View>(R.id.btnInstalacao).performClick()
        val installation = Robolectric.buildActivity(InstallationAgtActivity::class.java, next(menu)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        type(installation, R.id.edtAgtUrl, "127.0.0.1")
        type(installation, R.id.edtAgtPort, server.port.toString())
        type(installation, R.id.edtAgtActivationKey, key)
        val print = Robolectric.buildActivity(PrintInstallationActivity::class.java, next(installation)).setup().get()
        idleUntil { PrinterService.getPrintedLines().isNotEmpty() }
        return installation to print
    }

    private fun returnResult(installation: InstallationAgtActivity, print: PrintInstallationActivity) {
        val started = shadowOf(installation).nextStartedActivityForResult
        shadowOf(installation).receiveResult(started.intent, shadowOf(print).resultCode, shadowOf(print).resultIntent)
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun rootForTest(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootForTest(group.getChildAt(it)) } }

    private fun clickFirstButton(container: View): Boolean {
        val root = rootForTest(container) ?: return false
        val node = nodes(root.semanticsOwner.unmergedRootSemanticsNode)
            .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } ?: return false
        node.config[SemanticsActions.OnClick].action!!.invoke()
        return true
    }

    @Test
    fun installsWithShippedKeyAndHomeUsesTheTables() {
        val (installation, print) = install("123456789012345")
        val printed = PrinterService.getPrintedLines().joinToString("\n")
        assertTrue(printed, printed.contains("TE000001"))

        print.requireViewById<View>(R.id.btnConfirmeInstallation).performClick()
        returnResult(installation, print)
        // Technical installation (830) through the payment client: its message waits for a key
        val baixaTecnica = installation.requireViewById<View>(R.id.container_fragment_baixa_tecnica)
        idleUntil { clickFirstButton(baixaTecnica) }
        idleUntil { installation.requireViewById<View>(R.id.ll_container_cpfCnpj).visibility == View.VISIBLE }

        type(installation, R.id.edtAgtCpfCnpj, "11.222.333/0001-80")
        assertEquals(installation.getString(R.string.msg_digite_cnpj_valido), installation.requireViewById<EditText>(R.id.edtAgtCpfCnpj).error)
        type(installation, R.id.edtAgtCpfCnpj, "11.222.333/0001-81")
        idleUntil { installation.isFinishing }

        val prefs = get<PosSharedPreference>(PosSharedPreference::class.java)
        assertTrue(prefs.isAgtInstalled && prefs.isAgtCnpjValidate && prefs.isSendVersionRecord)
        runBlocking {
            assertEquals("TE000001", get<InstallationTable008Repository>(InstallationTable008Repository::class.java).getAll()!![0].sitefTerminal)
            assertEquals(1, get<InstallationTable009Repository>(InstallationTable009Repository::class.java).getAll()!!.size)
        }

        Robolectric.buildActivity(HomeActivity::class.java).setup()
        idleUntil { prefs.sitefUrl.orEmpty().isNotEmpty() && prefs.additionalPar.orEmpty().isNotEmpty() }
        assertEquals("127.0.0.1:4096", prefs.sitefUrl)
        assertEquals("00000000", prefs.sitefCompany)
        assertEquals("TE000001", prefs.terminal)
    }

    @Test
    fun wrongKeyIsRefusedByTheAgt() {
        val (_, print) = install("999999999999999")
        assertTrue(PrinterService.getPrintedLines().joinToString("\n").contains("CHAVE DE ATIVACAO INVALIDA"))
        // Only OK is offered: the installation can't be confirmed
        assertEquals(View.GONE, print.requireViewById<View>(R.id.llContainerButtons).visibility)
    }

    @Test
    fun abortSendsTheRefusalAndGoesBackToTheMenu() {
        val (installation, print) = install("123456789012345")
        print.requireViewById<View>(R.id.btnAbortInstallation).performClick()
        returnResult(installation, print)
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(installation.getString(R.string.msg_instalacao_recusada), dialog.requireViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(null, get<PosSharedPreference>(PosSharedPreference::class.java).lastActivationKey)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(MenuConfigActivity::class.java.name, next(installation).component!!.className)
    }
}
