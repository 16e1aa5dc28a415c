/*
 * Fills the tokenless configuration form, built with Compose, by invoking SetText on its semantics
 * nodes, then taps Save and reads the result back through the content provider. A valid company,
 * serial number and TFI give the saved toast. They also give one provider row whose solution is
 * SMART_POS and set the tokenless flag in the preferences. A seven-digit company and a seven-digit
 * TFI give both validation messages, no toast and no rows.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.click
import br.com.pridalia.possitefandroid.Screens.enabled
import br.com.pridalia.possitefandroid.Screens.idle
import br.com.pridalia.possitefandroid.Screens.idleUntil
import br.com.pridalia.possitefandroid.Screens.nodes
import br.com.pridalia.possitefandroid.Screens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The tokenless configuration form, filled in and saved as a user does. */
@RunWith(RobolectricTestRunner::class)
class ConfigurationActivityTest {
    @get:Rule val screens = Screens.Setup()
    private val app = RuntimeEnvironment.getApplication()
    private val provider = Uri.parse("content://br.com.pridalia.msitefservice.provide/tokenlessActivation")

    /** Opens the screen, types the three fields and taps Save. */
    private fun submit(company: String, terminalSn: String, tfi: String): ConfigurationActivity {
        val activity = Robolectric.buildActivity(ConfigurationActivity::class.java).setup().get()
        val save = app.getString(R.string.button_save)
        enabled(activity, save)
        // Text fields are the nodes that accept SetText, and submit fills them by index as
        // company, serial, TFI, so it relies on the screen listing them in that order.
        val fields = nodes(activity).filter { SemanticsActions.SetText in it.config }
        listOf(company, terminalSn, tfi).forEachIndexed { i, text -> fields[i].config[SemanticsActions.SetText].action!!(AnnotatedString(text)) }
        // Runs pending work so the typed values are in place before Save is tapped.
        idle()
        click(activity, save)
        return activity
    }

    /**
     * Columns come back in the order company, serialNumber, tfi, solution, the same order the
     * expected rows list them.
     */
    private fun providedRows() = app.contentResolver.query(provider, null, null, null, null)!!.use { c ->
        generateSequence { if (c.moveToNext()) listOf("company", "serialNumber", "tfi", "solution").map { c.getString(c.getColumnIndexOrThrow(it)) } else null }.toList()
    }

    @Test
    fun savedFormIsTheActivationSitefDataProviderReturns() {
        submit("00000000", "P211218Q00001", "12345678")

        assertTrue(idleUntil { ShadowToast.getLatestToast() != null })
        assertEquals(app.getString(R.string.saved_message), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(listOf("00000000", "P211218Q00001", "12345678", "SMART_POS")), providedRows())
        assertTrue(br.com.pridalia.possitefandroid.preferences.PosSharedPreference(app).isTokenless)
    }

    @Test
    fun companyNotEightOrTfiUnderEightShowsErrorsAndSavesNothing() {
        // Seven digits break both rules named by the expected messages: a company of exactly eight
        // digits and a TFI of at least eight.
        val activity = submit("1234567", "P211218Q00001", "1234567")

        assertTrue(idleUntil { texts(activity).containsAll(listOf(app.getString(R.string.validation_company_8_digit), app.getString(R.string.validation_tfi_8_digit_minimum))) })
        // No toast means the save never ran, and the empty provider result shows nothing was
        // stored.
        assertNull(ShadowToast.getLatestToast())
        assertEquals(emptyList<List<String>>(), providedRows())
    }
}
