/*
 * Checks under Robolectric that constructing PinPadDriverLibApos on a host without its native
 * library fails at once with a RuntimeException carrying a known message.
 */
package br.com.jaldazo.sitef.android

import android.app.Activity
import br.com.pridalia.possitefandroid.BaseApplication
import br.com.pridalia.possitefandroid.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PinPadDriverLibAposPaxTest {
    @get:Rule val screens = Screens.Setup()

    @Test
    fun withoutTheNativeLibraryNothingIsRegisteredAndTheDriverFindsNoLibrary() {
        // This guards the premise that Robolectric booted the app's own Application class before
        // the driver is built.
        assertTrue(RuntimeEnvironment.getApplication() is BaseApplication)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val erro = assertThrows(RuntimeException::class.java) {
            PinPadDriverLibApos(activity, PPMessageHandler(), false, object : CliSiTef.IPpcompInfoListener {})
        }
        // Comparing the exact message makes a failure from any other cause fail this test.
        assertEquals("BC não encontrada.", erro.message)
    }
}
