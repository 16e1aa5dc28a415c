package br.com.pridalia.possitefandroid.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import br.com.pridalia.possitefandroid.DeviceHost
import br.com.pridalia.possitefandroid.InstalledTerminal
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.quaneren.smartPOSService.printer.PrinterService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * Sale, cancellation and reprint as a user does them from Home, through the payment-client
 * stand-in, with the receipt read from the printer stand-in. The choreographer is paused so that
 * the loading spinner's endless animation only runs as the clock is moved on.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionActivityTest {

    private lateinit var home: HomeActivity

    @Before
    fun openHome() {
        ShadowChoreographer.setPaused(true)
        DeviceHost.install()
        InstalledTerminal.seed()
        PrinterService.clearPrintedLines()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Home has loaded the AGT tables and configured the payment client.
        idleUntil { get<PosSharedPreference>(PosSharedPreference::class.java).additionalPar != null }
    }

    private fun idleUntil(done: () -> Boolean): Boolean {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun <T : Activity> next(from: Activity, to: Class<T>): T {
        var intent: Intent? = null
        idleUntil { shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == to.name }?.also { intent = it } != null }
        return Robolectric.buildActivity(to, intent!!).setup().get()
    }

    private fun start(button: Int): TransactionActivity {
        home.findViewById<View>(button)!!.performClick()
        return next(home, TransactionActivity::class.java)
    }

    /** Compose nodes of the screen and of the dialogs its fragments show. */
    private fun nodes(activity: FragmentActivity): List<SemanticsNode> {
        fun roots(v: View?): List<RootForTest> = when (v) {
            is RootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        val views = listOf(activity.window.decorView) + activity.supportFragmentManager.fragments.map { it.view }
        return views.flatMap { roots(it) }.distinct().flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun texts(activity: FragmentActivity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun shows(activity: FragmentActivity, text: String) = idleUntil { texts(activity).any { it.contains(text) } }

    private fun click(activity: FragmentActivity, text: String) {
        fun target() = nodes(activity).lastOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text))
        }
        assertTrue("no \"$text\" in ${texts(activity)}", idleUntil { target() != null })
        target()!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Types on the numerical collection screen's keyboard and confirms. */
    private fun type(activity: FragmentActivity, digits: String) {
        digits.forEach { click(activity, it.toString()) }
        click(activity, "enter")
    }

    /** The receipt screen the transaction opens, and what it printed at once. */
    private fun receipt(transaction: Activity): Pair<ReceiptActivity, String> {
        PrinterService.clearPrintedLines()
        val receipt = next(transaction, ReceiptActivity::class.java)
        idleUntil { PrinterService.getPrintedLines().isNotEmpty() }
        return receipt to PrinterService.getPrintedLines().joinToString("\n")
    }

    private fun today() = SimpleDateFormat("ddMMyyyy", Locale.US).format(Date())

    @Test
    fun saleThenItsCancellationByNsuThenReprint() {
        val sale = start(R.id.btnNewSale)
        assertTrue(shows(sale, "Valor da transacao"))
        type(sale, "1234")
        click(sale, "Credito")
        click(sale, "Parcelado pela Administradora")
        type(sale, "3")
        assertTrue(shows(sale, "Confirma VENDA CREDITO 3X de R$ 12,34?"))
        click(sale, "Sim")
        val (receipt, printed) = receipt(sale)
        assertTrue(printed, printed.contains("VIA ESTABELECIMENTO") && printed.contains("VENDA CREDITO 3X") && printed.contains("VALOR: R$ 12,34") &&
            printed.contains(SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date())))
        val nsu = Regex("NSU SITEF: (\\d+)").find(printed)!!.groupValues[1]
        // The client copy on "Sim".
        PrinterService.clearPrintedLines()
        receipt.findViewById<View>(R.id.btnImprimirSim)!!.performClick()
        idleUntil { PrinterService.getPrintedLines().isNotEmpty() }
        val client = PrinterService.getPrintedLines()
        assertTrue(client.toString(), client.containsAll(listOf("VIA CLIENTE", "VALOR: R$ 12,34")) && client.any { it.startsWith("NSU SITEF: $nsu ") })
        assertTrue(receipt.isFinishing)

        val cancel = start(R.id.btnCancel)
        type(cancel, today())
        type(cancel, nsu)
        type(cancel, "1234")
        click(cancel, "Sim")
        assertTrue(shows(cancel, "Confirma CANCELAMENTO CREDITO 3X NSU $nsu de R$ 12,34?"))
        click(cancel, "Sim")
        val (cancelReceipt, cancelled) = receipt(cancel)
        assertTrue(cancelled, cancelled.contains("CANCELAMENTO CREDITO 3X") && cancelled.contains("VALOR: R$ 12,34") && cancelled.contains("NSU ORIGINAL: $nsu"))
        cancelReceipt.findViewById<View>(R.id.btnImprimirNao)!!.performClick()

        val reprint = start(R.id.btnReprint)
        click(reprint, "Ultimo Comprovante")
        val reprinted = receipt(reprint).second
        assertTrue(reprinted, reprinted.contains("REIMPRESSAO") && reprinted.contains("CANCELAMENTO CREDITO 3X") && reprinted.contains("NSU ORIGINAL: $nsu"))
    }

    @Test
    fun emptyOrZeroValueAndUnknownNsuAreRefusedAndTheOperatorMayGiveUp() {
        val sale = start(R.id.btnNewSale)
        assertTrue(shows(sale, "Valor da transacao"))
        val continuar = nodes(sale).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Continuar" } }
        assertTrue(continuar.config.contains(SemanticsProperties.Disabled))
        type(sale, "0")
        assertTrue(shows(sale, "Valor invalido"))
        click(sale, "Confirmar")
        // The value is asked again; the operator gives up.
        assertTrue(shows(sale, "Valor da transacao"))
        click(sale, "Voltar")
        click(sale, "Sim")
        assertTrue(shows(sale, "Cancelado pelo operador"))
        click(sale, "Fechar")
        assertTrue(idleUntil { sale.isFinishing })

        val cancel = start(R.id.btnCancel)
        type(cancel, today())
        type(cancel, "999")
        assertTrue(shows(cancel, "Transacao nao encontrada"))
        click(cancel, "Confirmar")
        assertTrue(shows(cancel, "Código de erro: 25"))
        click(cancel, "Fechar")
        idleUntil { cancel.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).resultCode)
    }

    @Test
    fun idleTransactionIsAbortedWhenTheTimeoutRunsOut() {
        val sale = start(R.id.btnNewSale)
        assertTrue(shows(sale, "Valor da transacao"))
        // Table 009 gives 60 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59))
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(texts(sale).contains("Valor da transacao"))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        assertTrue(shows(sale, "Tempo de inatividade esgotado"))
        click(sale, "Fechar")
        assertTrue(idleUntil { sale.isFinishing })
    }
}
