/*
 * Older bind-based route for setting the theme; it logs a discontinuation warning on every bind.
 * The themeMode extra is checked against the ThemeMode values and saved only on a match. The
 * palette is not read here.
 */
package br.com.pridalia.msitef

import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Messenger
import android.util.Log
import androidx.lifecycle.LifecycleService
import br.com.pridalia.possitefandroid.data.enums.ThemeMode
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import org.koin.android.ext.android.inject

class MsitefUIService : LifecycleService() {
    private val TAG = MsitefUIService::class.simpleName
    private val posSharedPreference: PosSharedPreference by inject()

    override fun onUnbind(intent: Intent?): Boolean {
        Log.d(TAG, "onUnbind called")
        return super.onUnbind(intent)
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        Log.w(TAG, "MsitefUIService will be discontinued. Use MsitefUIReceiver instead.")
        // This plain Handler does not override handleMessage, so messages sent to the returned
        // binder are ignored; the binder only lets the bind complete.
        val mMessenger = Messenger(Handler(Looper.getMainLooper()))
        val ucParams = intent.extras
        ucParams?.let { params ->
            val themeFromUCMode = params.getString("themeMode")
            // A null or unknown mode leaves the stored theme unchanged and only logs at debug
            // level.
            themeFromUCMode.takeIf { Mode -> ThemeMode.entries.any { it.value == Mode } } ?.also {
                posSharedPreference.setThemeMode(it)
                Log.d(TAG, "Theme saved: \"$it\".")
            } ?: Log.d(TAG, "Invalid theme passed: \"$themeFromUCMode\". Accepted values: ${ThemeMode.entries}")
        }

        return mMessenger.getBinder()
    }

    companion object
}
