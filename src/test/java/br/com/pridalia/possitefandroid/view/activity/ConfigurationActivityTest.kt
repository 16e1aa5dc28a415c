package br.com.pridalia.possitefandroid.view.activity

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import br.com.pridalia.possitefandroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The tokenless configuration form, filled in and saved as a user does. */
@RunWith(RobolectricTestRunner::class)
class ConfigurationActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val provider = Uri.parse("content://br.com.pridalia.msitefservice.provide/tokenlessActivation")

    private fun composeRoot(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun waitUntil(check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
    }

    /** Opens the screen, types the three fields and taps Save; gives the texts shown afterwards. */
    private fun submit(company: String, terminalSn: String, tfi: String): List<String> {
        val activity = Robolectric.buildActivity(ConfigurationActivity::class.java).setup().get()
        val root = composeRoot(activity.window.decorView)!!
        val all = { nodes(root.semanticsOwner.rootSemanticsNode) }
        val save = { all().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == app.getString(R.string.button_save) } == true } }
        waitUntil { SemanticsProperties.Disabled !in save().config }
        val fields = all().filter { SemanticsActions.SetText in it.config }
        listOf(company, terminalSn, tfi).forEachIndexed { i, text -> fields[i].config[SemanticsActions.SetText].action!!(AnnotatedString(text)) }
        shadowOf(Looper.getMainLooper()).idle()
        save().config[SemanticsActions.OnClick].action!!()
        waitUntil { ShadowToast.getLatestToast() != null }
        return all().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    private fun providedRows() = app.contentResolver.query(provider, null, null, null, null)!!.use { c ->
        generateSequence { if (c.moveToNext()) listOf("company", "serialNumber", "tfi", "solution").map { c.getString(c.getColumnIndexOrThrow(it)) } else null }.toList()
    }

    @Test
    fun savedFormIsTheActivationSitefDataProviderReturns() {
        submit("00000000", "P211218Q00001", "12345678")

        assertEquals(app.getString(R.string.saved_message), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(listOf("00000000", "P211218Q00001", "12345678", "SMART_POS")), providedRows())
        assertTrue(br.com.pridalia.possitefandroid.preferences.PosSharedPreference(app).isTokenless)
    }

    @Test
    fun companyNotEightOrTfiUnderEightShowsErrorsAndSavesNothing() {
        val texts = submit("1234567", "P211218Q00001", "1234567")

        assertTrue(texts.containsAll(listOf(app.getString(R.string.validation_company_8_digit), app.getString(R.string.validation_tfi_8_digit_minimum))))
        assertNull(ShadowToast.getLatestToast())
        assertEquals(emptyList<List<String>>(), providedRows())
    }
}
