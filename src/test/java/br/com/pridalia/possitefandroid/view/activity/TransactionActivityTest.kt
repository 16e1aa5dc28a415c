/*
 * Runs sale, cancellation and reprint from the HomeActivity buttons, answering the payment
 * client's Compose screens with the Screens helpers and reading each receipt from PrinterService's
 * printed lines. The sale's NSU, taken from the printed establishment copy, feeds the
 * cancellation, and the reprint then finds that cancellation as the last receipt, so those steps
 * must run in order. Other tests cover refused input and giving up, the inactivity timeout driven
 * by the shadow clock, and Home closing when permissions are denied. Two more cover fragments
 * directly: a numeric field's checks after earlier fields, and a card-read screen rebuilt from
 * saved state.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsProperties
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.click
import br.com.pridalia.possitefandroid.Screens.home
import br.com.pridalia.possitefandroid.Screens.idle
import br.com.pridalia.possitefandroid.Screens.idleUntil
import br.com.pridalia.possitefandroid.Screens.node
import br.com.pridalia.possitefandroid.Screens.open
import br.com.pridalia.possitefandroid.Screens.printed
import br.com.pridalia.possitefandroid.Screens.shows
import br.com.pridalia.possitefandroid.Screens.started
import br.com.pridalia.possitefandroid.Screens.texts
import br.com.pridalia.possitefandroid.Screens.typeDigits
import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.model.CollectionResource
import br.com.pridalia.possitefandroid.view.fragment.CardReadFragment
import br.com.pridalia.possitefandroid.view.fragment.NumericalCollectionFragment
import br.com.quaneren.smartPOSService.printer.PrinterService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * Sale, cancellation and reprint as a user does them from Home, through the payment-client
 * stand-in, with the receipt read from the printer stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionActivityTest {
    @get:Rule val screens = Screens.Setup()

    /**
     * Set anew by openHome before each test, so every test starts from a fresh Home.
     */
    private lateinit var home: HomeActivity

    @Before
    fun openHome() {
        home = home()
    }

    /**
     * Clicks a Home button and returns the TransactionActivity it started.
     */
    private fun start(button: Int) = click(home, button, TransactionActivity::class.java)

    /** The receipt screen the transaction opens, and what it printed at once. */
    private fun receipt(): Pair<ReceiptActivity, String> {
        // Cleared before the open, so printed() returns only the copy printed when the receipt
        // screen starts.
        PrinterService.clearPrintedLines()
        return open(ReceiptActivity::class.java) to printed()
    }

    /**
     * Today as eight digits with no separators, the form the cancellation's date field takes.
     */
    private fun today() = SimpleDateFormat("ddMMyyyy", Locale.US).format(Date())

    @Test
    fun saleThenItsCancellationByNsuThenReprint() {
        val sale = start(R.id.btnNewSale)
        assertTrue(shows(sale, "Valor da transacao"))
        // 1234 is R$ 12,34. After Parcelado pela Administradora, the count 3 appears as 3X in the
        // confirmation and on the receipts.
        typeDigits(sale, "1234")
        click(sale, "Credito")
        click(sale, "Parcelado pela Administradora")
        typeDigits(sale, "3")
        assertTrue(shows(sale, "Confirma VENDA CREDITO 3X de R$ 12,34?"))
        click(sale, "Sim")
        val (receipt, establishment) = receipt()
        assertTrue(establishment, establishment.contains("VIA ESTABELECIMENTO") && establishment.contains("VENDA CREDITO 3X") && establishment.contains("VALOR: R$ 12,34") &&
            establishment.contains(SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date())))
        // The NSU read from the establishment copy is used to match the client copy and to cancel
        // this sale.
        val nsu = Regex("NSU SITEF: (\\d+)").find(establishment)!!.groupValues[1]
        // The client copy on "Sim".
        PrinterService.clearPrintedLines()
        click(receipt, R.id.btnImprimirSim)
        printed()
        val client = PrinterService.getPrintedLines()
        // The space after the NSU keeps a longer number with the same digits at its start from
        // matching.
        assertTrue(client.toString(), client.containsAll(listOf("VIA CLIENTE", "VALOR: R$ 12,34")) && client.any { it.startsWith("NSU SITEF: $nsu ") })
        // Printing the client copy finishes the receipt screen.
        assertTrue(receipt.isFinishing)

        val cancel = start(R.id.btnCancel)
        // The cancellation asks for the date, then the NSU, then the value, in that order; the
        // value typed is the sale's.
        typeDigits(cancel, today())
        typeDigits(cancel, nsu)
        typeDigits(cancel, "1234")
        click(cancel, "Sim")
        // The confirmation repeats the original sale's type and installment count along with the
        // NSU.
        assertTrue(shows(cancel, "Confirma CANCELAMENTO CREDITO 3X NSU $nsu de R$ 12,34?"))
        click(cancel, "Sim")
        val (cancelReceipt, cancelled) = receipt()
        assertTrue(cancelled, cancelled.contains("CANCELAMENTO CREDITO 3X") && cancelled.contains("VALOR: R$ 12,34") && cancelled.contains("NSU ORIGINAL: $nsu"))
        // Nao declines the client copy of the cancellation.
        click(cancelReceipt, R.id.btnImprimirNao)

        val reprint = start(R.id.btnReprint)
        click(reprint, "Ultimo Comprovante")
        // The last receipt is now the cancellation, printed with REIMPRESSAO.
        val reprinted = receipt().second
        assertTrue(reprinted, reprinted.contains("REIMPRESSAO") && reprinted.contains("CANCELAMENTO CREDITO 3X") && reprinted.contains("NSU ORIGINAL: $nsu"))
    }

    @Test
    fun emptyOrZeroValueAndUnknownNsuAreRefusedAndTheOperatorMayGiveUp() {
        val sale = start(R.id.btnNewSale)
        assertTrue(shows(sale, "Valor da transacao"))
        // Continuar stays disabled while the value field is empty.
        assertTrue(node(sale, "Continuar").config.contains(SemanticsProperties.Disabled))
        typeDigits(sale, "0")
        assertTrue(shows(sale, "Valor invalido"))
        // After Valor invalido, Confirmar goes back to the value prompt.
        click(sale, "Confirmar")
        // The value is asked again; the operator gives up.
        assertTrue(shows(sale, "Valor da transacao"))
        // Voltar asks whether to quit; Sim ends the flow with Cancelado pelo operador.
        click(sale, "Voltar")
        click(sale, "Sim")
        assertTrue(shows(sale, "Cancelado pelo operador"))
        click(sale, "Fechar")
        assertTrue(idleUntil { sale.isFinishing })

        val cancel = start(R.id.btnCancel)
        typeDigits(cancel, today())
        // No sale was made in this test, so NSU 999 is not found, and confirming leads to error
        // code 25.
        typeDigits(cancel, "999")
        assertTrue(shows(cancel, "Transacao nao encontrada"))
        click(cancel, "Confirmar")
        assertTrue(shows(cancel, "Código de erro: 25"))
        click(cancel, "Fechar")
        idleUntil { cancel.isFinishing }
        // The result is RESULT_CANCELED once the error screen is closed.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).resultCode)
    }

    @Test
    fun idleTransactionIsAbortedWhenTheTimeoutRunsOut() {
        val sale = start(R.id.btnNewSale)
        assertTrue(shows(sale, "Valor da transacao"))
        // Table 009 gives 60 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59))
        repeat(10) {
            idle()
            Thread.sleep(20)
        }
        assertTrue(texts(sale).contains("Valor da transacao"))
        // Two more seconds bring the total to 61, past the 60-second limit, so the timeout screen
        // shows.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        assertTrue(shows(sale, "Tempo de inatividade esgotado"))
        click(sale, "Fechar")
        assertTrue(idleUntil { sale.isFinishing })
    }

    @Test
    fun homeClosesWhenItsPermissionsAreDenied() {
        // Home asks for permissions on start; answering each one with PERMISSION_DENIED makes it
        // finish.
        val request = shadowOf(home).lastRequestedPermission
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertTrue(home.isFinishing)
    }

    @Test
    fun aFieldAfterARefundOrSupervisorCodeKeepsNeitherCheck() {
        val sale = start(R.id.btnNewSale)
        // Each call replaces the content with a new NumericalCollectionFragment for that field id,
        // using commitNow so the swap is synchronous. Fields 146 and 500 come first, then 512,
        // whose view model must keep neither the refund confirmation nor the error check.
        fun collect(fieldId: Int) = NumericalCollectionFragment.newInstance(
            CollectionResource("", "Campo $fieldId", fieldId, 1, 19, 10.0), true, CountryStringCode.BRASIL.code
        ) {}.also { sale.supportFragmentManager.beginTransaction().replace(android.R.id.content, it).commitNow() }
        collect(146)
        collect(500)
        val card = collect(512).viewModel
        assertFalse(card.enableRefundConfirmation)
        // 4111 is accepted without an error and stored as typed.
        card.updateInput("4111")
        assertNull(card.editError)
        assertEquals("4111", card.inputLiveData.value)
    }

    @Test
    fun cardReadScreenRebuiltAfterTheProcessDiedIgnoresCancel() {
        click(home, R.id.btnNewSale)
        // The intent Home started, reused to build TransactionActivity twice.
        val intent = started(TransactionActivity::class.java)
        val first = Robolectric.buildActivity(TransactionActivity::class.java, intent).setup()
        first.get().supportFragmentManager.beginTransaction().replace(android.R.id.content, CardReadFragment.newInstance(
            "Insira o cartao", "1234", "Credito", 1, 0, false, CountryStringCode.BRASIL.code) {}).commitNow()
        // The state is saved with a CardReadFragment in place, as when the process dies.
        val state = Bundle().also { first.saveInstanceState(it) }
        // Rebuilt from that bundle, the card screen ignores Cancelar and keeps its prompt.
        val rebuilt = Robolectric.buildActivity(TransactionActivity::class.java, intent).setup(state).get()
        click(rebuilt, "Cancelar")
        assertTrue(shows(rebuilt, "Insira o cartao"))
    }
}
