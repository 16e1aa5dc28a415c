/*
 * Exercises the More Options screens. The administrative menu and support log sending run through
 * TransactionActivity and must end with RESULT_OK and the expected functionId. The supervisor
 * password change checks the current password and the confirmation before saving. The dynamic
 * password gates must refuse wrong answers and leave no timer behind. Time-dependent cases move
 * the Robolectric system clock forward by 61 seconds instead of waiting.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.click
import br.com.pridalia.possitefandroid.Screens.home
import br.com.pridalia.possitefandroid.Screens.idle
import br.com.pridalia.possitefandroid.Screens.idleUntil
import br.com.pridalia.possitefandroid.Screens.moreOptions
import br.com.pridalia.possitefandroid.Screens.shows
import br.com.pridalia.possitefandroid.Screens.started
import br.com.pridalia.possitefandroid.Screens.texts
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.viewmodel.NumericalCollectionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MoreOptionsActivityTest {
    @get:Rule val screens = Screens.Setup()

    /**
     * A getter, so each use fetches the instance from Koin instead of holding one.
     */
    private val preference get() = get<PosSharedPreference>(PosSharedPreference::class.java)

    /** Waits until the transaction ends, gathering every text it showed. */
    private fun finish(transaction: TransactionActivity): Set<String> {
        val seen = mutableSetOf<String>()
        // Texts are gathered on every poll because the transaction replaces its messages before
        // finishing; checking only the last screen would miss them.
        assertTrue(idleUntil { seen += texts(transaction); transaction.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(transaction).resultCode)
        return seen
    }

    @Test
    fun administrativeMenuRunsTheChosenOption() {
        val menu = click(moreOptions(), R.id.btnAdministrativo, TransactionActivity::class.java)
        assertTrue(idleUntil { "Relatorio de Vendas" in texts(menu) })
        assertTrue(texts(menu).containsAll(listOf("Teste de Comunicacao", "Reimpressao", "Cancelamento")))

        click(menu, "Teste de Comunicacao")
        // The communication test reached the address Home configured from the installation.
        val seen = finish(menu)
        assertTrue(seen.toString(), "Comunicacao OK" in seen && "127.0.0.1:4096" in seen)
        // The result intent must carry the functionId of the option that ran.
        assertEquals("110", shadowOf(menu).resultIntent.extras!!.get("functionId").toString())
    }

    @Test
    fun supportSendsTheLogs() {
        val more = moreOptions()
        click(more, R.id.btnSuporte)
        val send = click(more, R.id.btnSendSystemLogs, TransactionActivity::class.java)
        val seen = finish(send)
        assertTrue(seen.toString(), "Logs enviados:" in seen)
        assertEquals("121", shadowOf(send).resultIntent.extras!!.get("functionId").toString())
    }

    @Test
    fun changeSupervisorPasswordChecksCurrentAndConfirmation() {
        val more = moreOptions()
        // There is no default supervisor password: this terminal's was set earlier.
        preference.supervisorPassword = "1234"
        click(more, R.id.btnSuporte)
        click(more, R.id.btnChangeSupervisorPassword)
        val invalid = more.getString(R.string.invalid_password)
        fun submit(current: String, new: String, confirmation: String) {
            more.findViewById<EditText>(R.id.edtCurrentPassword)!!.setText(current)
            more.findViewById<EditText>(R.id.edtNewPassword)!!.setText(new)
            more.findViewById<EditText>(R.id.edtConfirmNewPassword)!!.setText(confirmation)
            click(more, R.id.btContinue)
        }

        // A wrong current password is caught first, while the new pair matches, so only the
        // current-password field is marked.
        submit("4321", "5678", "5678")
        assertEquals(invalid, more.findViewById<EditText>(R.id.edtCurrentPassword)!!.error)
        // With the right current password but a mismatched confirmation, the confirmation field is
        // marked and the stored password stays 1234.
        submit("1234", "5678", "8765")
        assertEquals(invalid, more.findViewById<EditText>(R.id.edtConfirmNewPassword)!!.error)
        assertEquals("1234", preference.supervisorPassword)

        submit("1234", "5678", "5678")
        // Going back to the support options, seen from the log button, shows the change was
        // accepted; after that the view model takes only the new password.
        assertNotNull(more.findViewById<View>(R.id.btnSendSystemLogs))
        val collection = get<NumericalCollectionViewModel>(NumericalCollectionViewModel::class.java)
        assertTrue(collection.validateSupervisorPassword("5678"))
        assertFalse(collection.validateSupervisorPassword("1234"))
    }

    @Test
    fun dynamicPasswordRefusesAWrongAnswer() {
        val more = moreOptions()
        click(more, R.id.btnSuporte)
        // Forgot password: 8-digit answer; installation: dynamic mode, hours + 8 digits.
        for ((button, answer) in listOf(R.id.btnForgotSupervisorPassword to "12345678", R.id.btnInstallation to "1234567890")) {
            // Each gate is opened, answered wrongly, then left with Back, so the next one starts
            // again from the support options.
            click(more, button)
            assertTrue(idleUntil { more.findViewById<TextView>(R.id.tvGeneratorCode)?.text?.matches(Regex("\\d{10}")) == true })
            more.findViewById<EditText>(R.id.edtPassword)!!.setText(answer)
            click(more, R.id.btContinue)
            assertEquals(more.getString(R.string.invalid_password), more.findViewById<EditText>(R.id.edtPassword)!!.error)
            // No new-password field means the wrong answer never opened the change form.
            assertNull(more.findViewById<View>(R.id.edtNewPassword))
            more.onBackPressedDispatcher.onBackPressed()
            idle()
        }
        // Neither gate stored a supervisor password.
        assertNull(preference.supervisorPassword)

        // The gates left behind no timeout of theirs: a sale left idle ends on its own message.
        val sale = click(home(), R.id.btnNewSale, TransactionActivity::class.java)
        assertTrue(shows(sale, "Valor da transacao"))
        // Moving past the sale's inactivity timeout must show the sale's own message, so no timer
        // from the gates fires first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        assertTrue(shows(sale, "Tempo de inatividade esgotado"))
    }

    @Test
    fun dynamicPasswordTimeoutAfterPauseAndResumeGoesBackOnce() {
        click(home(), R.id.btnMoreOptions)
        // The activity Home started is rebuilt through a controller so that it can be paused and
        // resumed.
        val controller = Robolectric.buildActivity(MoreOptionsActivity::class.java, started(MoreOptionsActivity::class.java)).setup()
        val more = controller.get()
        click(more, R.id.btnSuporte)
        click(more, R.id.btnForgotSupervisorPassword)
        assertTrue(idleUntil { more.findViewById<TextView>(R.id.tvGeneratorCode)?.text?.isNotEmpty() == true })
        // Pausing and resuming is the case under test: the gate's timeout must still fire and go
        // back only once.
        controller.pause().resume()

        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        // The support options reappearing, seen from the log button, shows the timeout went back
        // from the gate.
        assertTrue(idleUntil { more.findViewById<View>(R.id.btnSendSystemLogs) != null })
    }
}
