/*
 * Applies a stored theme before any activity built on this base creates itself. onCreate reads the
 * theme mode from the injected preference and passes it to applyTheme, which maps it to a style
 * resource and logs the value it received.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.enums.ThemeMode
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import org.koin.android.ext.android.inject

abstract class BaseActivity : AppCompatActivity() {
    private val TAG = BaseActivity::class.simpleName
    private val posSharedPreference: PosSharedPreference by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate, because the window and views created there
        // take their styling from it.
        applyTheme(posSharedPreference.themeMode)
        super.onCreate(savedInstanceState)
    }

    private fun applyTheme(theme: String?) {
        // Themes are only switched on msitef build variants
        if ("msitefBin_p2_Situat".contains("msitef")) {
            when (theme) {
                ThemeMode.CLOVER.value -> {
                    setTheme(R.style.Theme_CloverTheme)
                }
                ThemeMode.NEUTRAL.value -> {
                    setTheme(R.style.Theme_NeutralTheme)
                }
                ThemeMode.DEFAULT.value -> {
                    setTheme(R.style.Theme_PosTheme)
                }
                else -> {
                    // A null or unrecognised mode falls back to the same style as DEFAULT.
                    setTheme(R.style.Theme_PosTheme)
                }
            }
            Log.d(TAG, "Theme applied: \"$theme\".")
        }
    }
}
