/*
 * Binds MsitefUIService with "CLOVER" and then "PURPLE", and broadcasts "purple" with an empty
 * palette. Only CLOVER is kept: the later values leave the stored mode and palette untouched. The
 * next TransactionActivity is then built with the Clover theme.
 */
package br.com.pridalia.msitef

import android.content.Intent
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.idle
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.view.activity.TransactionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Another app binds MsitefUIService with a theme mode; the next screen opened takes it. */
@RunWith(RobolectricTestRunner::class)
class MsitefUIServiceTest {
    @get:Rule val screens = Screens.Setup()
    private val app = RuntimeEnvironment.getApplication()
    private val bound = mutableListOf<MsitefUIService>() // held as the system holds bound services

    private fun bind(mode: String) {
        val intent = Intent(app, MsitefUIService::class.java).putExtra("themeMode", mode)
        // Calling onBind is enough to apply the themeMode extra; no message is sent.
        bound += Robolectric.buildService(MsitefUIService::class.java, intent).create().get().apply { onBind(intent) }
    }

    @Test
    fun themeModeStylesNextScreenAndUnknownModesAreIgnored() {
        bind("CLOVER")
        bind("PURPLE")
        app.sendBroadcast(Intent().setClassName(app, MsitefUIReceiver::class.java.name)
            .putExtra("themeMode", "purple").putExtra("themePalette", "{}"))
        idle()

        val prefs = PosSharedPreference(app)
        assertEquals("CLOVER", prefs.themeMode)
        // The palette stays null because the broadcast was rejected along with its mode.
        assertNull(prefs.themePalette)
        val intent = Intent(app, TransactionActivity::class.java).putExtra("modality", 999)
        val screen = Robolectric.buildActivity(TransactionActivity::class.java, intent).setup().get()
        // getThemeResId is not public, so it is called by reflection to read the style resource
        // the activity was themed with.
        assertEquals(R.style.Theme_CloverTheme, android.view.ContextThemeWrapper::class.java.getMethod("getThemeResId").invoke(screen))
    }
}
