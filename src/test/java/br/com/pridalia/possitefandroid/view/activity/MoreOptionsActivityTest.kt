package br.com.pridalia.possitefandroid.view.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import br.com.pridalia.possitefandroid.FromHome
import br.com.pridalia.possitefandroid.FromHome.idle
import br.com.pridalia.possitefandroid.FromHome.idleUntil
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.viewmodel.NumericalCollectionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MoreOptionsActivityTest {

    private val preference get() = get<PosSharedPreference>(PosSharedPreference::class.java)

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun roots(v: View): List<RootForTest> = when (v) {
            is RootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun texts(activity: Activity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun clickText(activity: Activity, text: String) {
        nodes(activity).last { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Waits until the transaction ends, gathering every text it showed. */
    private fun finish(transaction: TransactionActivity): Set<String> {
        val seen = mutableSetOf<String>()
        assertTrue(idleUntil { seen += texts(transaction); transaction.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(transaction).resultCode)
        return seen
    }

    @Test
    fun administrativeMenuRunsTheChosenOption() {
        val more = FromHome.moreOptions()
        val menu = Robolectric.buildActivity(TransactionActivity::class.java, FromHome.click(more, R.id.btnAdministrativo)).setup().get()
        assertTrue(idleUntil { "Relatorio de Vendas" in texts(menu) })
        assertTrue(texts(menu).containsAll(listOf("Teste de Comunicacao", "Reimpressao", "Cancelamento")))

        clickText(menu, "Teste de Comunicacao")
        // The communication test reached the address Home configured from the installation.
        val seen = finish(menu)
        assertTrue(seen.toString(), "Comunicacao OK" in seen && "127.0.0.1:4096" in seen)
        assertEquals("110", shadowOf(menu).resultIntent.extras!!.get("functionId").toString())
    }

    @Test
    fun supportSendsTheLogs() {
        val more = FromHome.moreOptions()
        more.findViewById<View>(R.id.btnSuporte)!!.performClick()
        idle()
        val send = Robolectric.buildActivity(TransactionActivity::class.java, FromHome.click(more, R.id.btnSendSystemLogs)).setup().get()
        val seen = finish(send)
        assertTrue(seen.toString(), "Logs enviados:" in seen)
        assertEquals("121", shadowOf(send).resultIntent.extras!!.get("functionId").toString())
    }

    @Test
    fun changeSupervisorPasswordChecksCurrentAndConfirmation() {
        val more = FromHome.moreOptions()
        // There is no default supervisor password: this terminal's was set earlier.
        preference.supervisorPassword = "1234"
        more.findViewById<View>(R.id.btnSuporte)!!.performClick()
        idle()
        more.findViewById<View>(R.id.btnChangeSupervisorPassword)!!.performClick()
        idle()
        val invalid = more.getString(R.string.invalid_password)
        fun submit(current: String, new: String, confirmation: String) {
            more.findViewById<EditText>(R.id.edtCurrentPassword)!!.setText(current)
            more.findViewById<EditText>(R.id.edtNewPassword)!!.setText(new)
            more.findViewById<EditText>(R.id.edtConfirmNewPassword)!!.setText(confirmation)
            more.findViewById<View>(R.id.btContinue)!!.performClick()
            idle()
        }

        submit("4321", "5678", "5678")
        assertEquals(invalid, more.findViewById<EditText>(R.id.edtCurrentPassword)!!.error)
        submit("1234", "5678", "8765")
        assertEquals(invalid, more.findViewById<EditText>(R.id.edtConfirmNewPassword)!!.error)
        assertEquals("1234", preference.supervisorPassword)

        submit("1234", "5678", "5678")
        assertNotNull(more.findViewById<View>(R.id.btnSendSystemLogs))
        val collection = get<NumericalCollectionViewModel>(NumericalCollectionViewModel::class.java)
        assertTrue(collection.validateSupervisorPassword("5678"))
        assertFalse(collection.validateSupervisorPassword("1234"))
    }

    @Test
    fun dynamicPasswordRefusesAWrongAnswer() {
        val more = FromHome.moreOptions()
        more.findViewById<View>(R.id.btnSuporte)!!.performClick()
        idle()
        // Forgot password: 8-digit answer; installation: dynamic mode, hours + 8 digits.
        for ((button, answer) in listOf(R.id.btnForgotSupervisorPassword to "12345678", R.id.btnInstallation to "1234567890")) {
            more.findViewById<View>(button)!!.performClick()
            assertTrue(idleUntil { more.findViewById<TextView>(R.id.tvGeneratorCode)?.text?.matches(Regex("\\d{10}")) == true })
            more.findViewById<EditText>(R.id.edtPassword)!!.setText(answer)
            more.findViewById<View>(R.id.btContinue)!!.performClick()
            idle()
            assertEquals(more.getString(R.string.invalid_password), more.findViewById<EditText>(R.id.edtPassword)!!.error)
            assertNull(more.findViewById<View>(R.id.edtNewPassword))
            more.onBackPressedDispatcher.onBackPressed()
            idle()
        }
        assertNull(preference.supervisorPassword)
    }
}
