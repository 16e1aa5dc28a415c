/*
 * Drives the AGT installation flow from the configuration menu against a local AgtServer, started
 * fresh for each test and closed after it. The helpers type address, port and activation key one
 * step at a time, each confirmed with the continue button, until the receipt screen opens and
 * prints. returnResult then gives that screen's result back to the installation activity as the
 * system would. The tests cover a full install ending with tables 008 and 009 stored and Home
 * loading the SiTef settings, a port too long to parse, a key the AGT refuses, and aborting from
 * the receipt.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import agt.AgtServer
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.click
import br.com.pridalia.possitefandroid.Screens.dialog
import br.com.pridalia.possitefandroid.Screens.idle
import br.com.pridalia.possitefandroid.Screens.idleUntil
import br.com.pridalia.possitefandroid.Screens.message
import br.com.pridalia.possitefandroid.Screens.nodes
import br.com.pridalia.possitefandroid.Screens.open
import br.com.pridalia.possitefandroid.Screens.printed
import br.com.pridalia.possitefandroid.Screens.started
import br.com.pridalia.possitefandroid.Screens.waitFor
import br.com.pridalia.possitefandroid.data.repository.InstallationTable008Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable009Repository
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class InstallationAgtActivityTest {
    @get:Rule val screens = Screens.Setup()

    private lateinit var server: AgtServer

    @Before
    fun startServer() {
        // Port 0 asks for any free port, which is why the typed port is read back from
        // server.port.
        server = AgtServer.start(0)
    }

    @After
    fun stopServer() = server.close()

    /**
     * Every step is confirmed with the same continue button, so calls must follow the screen's
     * order: address, port, key, then CPF/CNPJ.
     */
    private fun type(activity: InstallationAgtActivity, field: Int, text: String) {
        activity.requireViewById<EditText>(field).setText(text)
        activity.requireViewById<View>(R.id.btnContinueInstallation).performClick()
        idle()
    }

    /** Menu → Instalação → address typed. */
    private fun address(): InstallationAgtActivity {
        val menu = Robolectric.buildActivity(MenuConfigActivity::class.java).setup().get()
        val installation = click(menu, R.id.btnInstalacao, InstallationAgtActivity::class.java)
        idle()
        type(installation, R.id.edtAgtUrl, "127.0.0.1")
        return installation
    }

    /** Then port and activation key typed → the installation receipt. */
    private fun install(key: String): Pair<InstallationAgtActivity, PrintInstallationActivity> {
        val installation = address()
        type(installation, R.id.edtAgtPort, server.port.toString())
        type(installation, R.id.edtAgtActivationKey, key)
        val print = open(PrintInstallationActivity::class.java)
        printed()
        return installation to print
    }

    private fun returnResult(installation: InstallationAgtActivity, print: PrintInstallationActivity) {
        val started = shadowOf(installation).nextStartedActivityForResult
        // Hands the receipt screen's result code and data to the installation activity for the
        // request Robolectric recorded when that screen was started.
        shadowOf(installation).receiveResult(started.intent, shadowOf(print).resultCode, shadowOf(print).resultIntent)
    }

    @Test
    fun installsWithShippedKeyAndHomeUsesTheTables() {
        val (installation, print) = install("123456789012345")
        val receipt = printed()
        assertTrue(receipt, receipt.contains("TE000001"))
        // Date and time apart, on the 24-hour clock, on the receipt and on the screen.
        val now = SimpleDateFormat("dd/MM/yyyy HH:", Locale.getDefault()).format(Date())
        assertTrue(receipt, receipt.contains(now))
        assertTrue(print.requireViewById<TextView>(R.id.tvDate).text.startsWith(now))

        print.requireViewById<View>(R.id.btnConfirmeInstallation).performClick()
        returnResult(installation, print)
        // Technical installation (830) through the payment client: its message waits for a key
        val baixaTecnica = installation.requireViewById<View>(R.id.container_fragment_baixa_tecnica)
        // waitFor polls until the fragment's Compose tree has a clickable node; invoking its click
        // answers the message that waits for a key.
        val key = waitFor { nodes(baixaTecnica).firstOrNull { SemanticsActions.OnClick in it.config } }!!
        key.config[SemanticsActions.OnClick].action!!.invoke()
        // The CPF/CNPJ field becoming visible shows the technical installation has finished.
        assertTrue(idleUntil { installation.requireViewById<View>(R.id.ll_container_cpfCnpj).visibility == View.VISIBLE })

        // The CNPJ with a wrong check digit keeps the activity open with a field error; only the
        // valid one lets it finish.
        type(installation, R.id.edtAgtCpfCnpj, "11.222.333/0001-80")
        assertEquals(installation.getString(R.string.msg_digite_cnpj_valido), installation.requireViewById<EditText>(R.id.edtAgtCpfCnpj).error)
        type(installation, R.id.edtAgtCpfCnpj, "11.222.333/0001-81")
        assertTrue(idleUntil { installation.isFinishing })

        val prefs = get<PosSharedPreference>(PosSharedPreference::class.java)
        // All three flags must be set; table 008 holds the terminal from the AGT, and table 009
        // holds exactly one row.
        assertTrue(prefs.isAgtInstalled && prefs.isAgtCnpjValidate && prefs.isSendVersionRecord)
        runBlocking {
            assertEquals("TE000001", get<InstallationTable008Repository>(InstallationTable008Repository::class.java).getAll()!![0].sitefTerminal)
            assertEquals(1, get<InstallationTable009Repository>(InstallationTable009Repository::class.java).getAll()!!.size)
        }

        // Home is created on its own here, and the wait shows it fills the SiTef address, company,
        // terminal and additional parameters from the stored installation.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertTrue(idleUntil { prefs.sitefUrl.orEmpty().isNotEmpty() && prefs.additionalPar.orEmpty().isNotEmpty() })
        assertEquals("127.0.0.1:4096", prefs.sitefUrl)
        assertEquals("00000000", prefs.sitefCompany)
        assertEquals("TE000001", prefs.terminal)
    }

    @Test
    fun portTooLongForANumberIsAFieldError() {
        val installation = address()
        // Eleven nines are more than an Int can hold (its maximum is 2147483647), so the port
        // field shows the invalid-data error.
        type(installation, R.id.edtAgtPort, "99999999999")
        assertEquals(installation.getString(R.string.msgErroDadosInvalidos), installation.requireViewById<EditText>(R.id.edtAgtPort).error)
    }

    @Test
    fun wrongKeyIsRefusedByTheAgt() {
        val (_, print) = install("999999999999999")
        assertTrue(printed().contains("CHAVE DE ATIVACAO INVALIDA"))
        // Only OK is offered: the installation can't be confirmed
        assertEquals(View.GONE, print.requireViewById<View>(R.id.llContainerButtons).visibility)
    }

    @Test
    fun abortSendsTheRefusalAndGoesBackToTheMenu() {
        val (installation, print) = install("123456789012345")
        print.requireViewById<View>(R.id.btnAbortInstallation).performClick()
        returnResult(installation, print)
        val dialog = dialog() as AlertDialog
        assertEquals(installation.getString(R.string.msg_instalacao_recusada), message(dialog))
        // An aborted installation leaves no activation key stored.
        assertEquals(null, get<PosSharedPreference>(PosSharedPreference::class.java).lastActivationKey)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // OK goes back to the installation menu.
        started(MenuConfigActivity::class.java)
    }
}
