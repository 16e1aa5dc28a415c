/*
 * Checks the launcher information screen's version text. After a tokenless activation row with
 * country MX is stored, the screen shows the CliSiTef and BC versions and then that country, each
 * on its own line.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.widget.TextView
import br.com.pridalia.possitefandroid.BaseApplication
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.waitFor
import br.com.pridalia.possitefandroid.data.entity.activation.TokenlessActivation
import br.com.pridalia.possitefandroid.data.repository.activation.TokenlessActivationRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LauncherInformationActivityTest {
    @get:Rule val screens = Screens.Setup()

    @Test
    fun showsVersionsAndStoredActivationCountry() {
        // Fails early if Robolectric runs the test with any Application class other than
        // BaseApplication.
        assertTrue(RuntimeEnvironment.getApplication() is BaseApplication)
        runBlocking {
            get<TokenlessActivationRepository>(TokenlessActivationRepository::class.java)
                .saveSingleData(TokenlessActivation("12345678", "P211218Q00001", "POS", "00000000", country = "MX"))
        }

        val activity = Robolectric.buildActivity(LauncherInformationActivity::class.java).setup().get()
        // ifEmpty { null } makes waitFor keep polling until the text has been filled in.
        val text = waitFor { activity.findViewById<TextView>(R.id.tvDescriptionVersions)!!.text.toString().ifEmpty { null } }
        // Every line, the last included, ends in a newline; MX comes from the activation row saved
        // above.
        assertEquals("CliSiTef 117.108.rc10\nBC 1.64\nMX\n", text)
    }
}
