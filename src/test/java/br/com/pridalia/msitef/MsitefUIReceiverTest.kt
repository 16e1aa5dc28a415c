/*
 * Sends MsitefUIReceiver a CUSTOM palette built by palette(), then opens ConfigurationActivity,
 * draws its window into a bitmap and checks that the save button is painted in the palette's
 * primary colour.
 */
package br.com.pridalia.msitef

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.enabled
import br.com.pridalia.possitefandroid.Screens.idle
import br.com.pridalia.possitefandroid.view.activity.ConfigurationActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Another app sends its theme by broadcast; the Compose screens draw with its palette. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MsitefUIReceiverTest {
    @get:Rule val screens = Screens.Setup()
    private val app = RuntimeEnvironment.getApplication()

    /** A CUSTOM palette whose primary colours are all [primary]. */
    private fun palette(primary: String): String {
        // For the keys given, group() builds an object with primary, success and error entries.
        // Only the primary entry gets the colour, and the others get black: group("text") yields
        // primary.text = the colour and success.text = error.text = "#000000".
        fun group(vararg keys: String) = JSONObject().apply {
            listOf("primary", "success", "error").forEach { s -> put(s, JSONObject().apply { keys.forEach { put(it, if (s == "primary") primary else "#000000") } }) }
        }
        return JSONObject()
            .put("colors", JSONObject().put("primary", primary).put("secondary", primary).put("success", "#00FF00").put("error", "#FF0000"))
            .put("button", JSONObject().put("filled", group("background", "text")).put("outlined", group("text", "border")).put("flat", group("text")))
            .toString()
    }

    @Test
    fun customPaletteColoursTheComposeScreen() {
        app.sendBroadcast(Intent().setClassName(app, MsitefUIReceiver::class.java.name)
            .putExtra("themeMode", "CUSTOM").putExtra("themePalette", palette("#204060")))
        // Idling delivers the broadcast, so the palette is stored before the activity reads it.
        idle()

        val activity = Robolectric.buildActivity(ConfigurationActivity::class.java).setup().get()
        // enabled() waits until the save button is enabled and returns its semantics node, whose
        // bounds are in window coordinates.
        val save = enabled(activity, app.getString(R.string.button_save))
        val decor = activity.window.decorView
        // NATIVE graphics mode makes draw() produce real pixels, sized from the laid-out decor
        // view.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val bounds = save.boundsInWindow
        // The sampled point is 8 px inside the button's left edge at its vertical centre, which is
        // background and not text. The Long literal is opaque ARGB and is narrowed with toInt() to
        // compare with getPixel's Int.
        assertEquals(0xFF204060.toInt(), bitmap.getPixel(bounds.left.toInt() + 8, bounds.center.y.toInt()))
    }
}
