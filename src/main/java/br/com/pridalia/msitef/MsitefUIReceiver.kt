/*
 * Saves the theme that a broadcast sender supplies. Only a themeMode equal to one of the ThemeMode
 * values is stored, together with the palette. An unknown or missing mode saves nothing and logs a
 * warning. It replaces the binding-based MsitefUIService.
 */
package br.com.pridalia.msitef

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import br.com.pridalia.possitefandroid.data.enums.ThemeMode
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference

class MsitefUIReceiver : BroadcastReceiver() {
    private val TAG = MsitefUIReceiver::class.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return

        val sharedPreference = PosSharedPreference(context)
        val ucParams = intent?.extras

        ucParams?.let { params ->
            val themeFromUCMode = params.getString("themeMode")
            val themeFromUCPalette = params.getString("themePalette")
            // The palette is stored unchecked and may be null; it is written only when the mode
            // passes the check.
            themeFromUCMode.takeIf { Mode -> ThemeMode.entries.any { it.value == Mode } } ?.also {
                sharedPreference.setThemeMode(it)
                sharedPreference.setThemePalette(themeFromUCPalette)
                Log.d(TAG, "Theme \"$it\" saved with palette \"$themeFromUCPalette\"")
            } ?: Log.w(TAG, "Invalid theme passed: \"$themeFromUCMode\". Accepted values: ${ThemeMode.entries}")

        }
    }

    companion object
}
