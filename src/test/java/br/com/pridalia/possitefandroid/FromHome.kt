package br.com.pridalia.possitefandroid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.view.activity.HomeActivity
import br.com.pridalia.possitefandroid.view.activity.MoreOptionsActivity
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Screens opened as a user opens them on an installed terminal: Home first, then what each click
 * starts. The payment client answers on a worker thread, hence the bounded wait; the choreographer
 * is paused so that endless animations (the loading spinner) only run as the clock moves on.
 */
object FromHome {
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    fun idleUntil(done: () -> Boolean): Boolean {
        repeat(250) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Clicks the view and returns the intent of the activity the click started. */
    fun click(from: Activity, id: Int): Intent {
        from.findViewById<View>(id)!!.performClick()
        var intent: Intent? = null
        idleUntil { shadowOf(from).nextStartedActivity?.takeIf { it.component != null }?.also { intent = it } != null }
        return intent!!
    }

    /** Home → Mais opções. */
    fun moreOptions(): MoreOptionsActivity {
        ShadowChoreographer.setPaused(true)
        DeviceHost.install()
        InstalledTerminal.seed()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Home has loaded the installation's configuration and configured the payment client.
        idleUntil { get<PosSharedPreference>(PosSharedPreference::class.java).additionalPar != null }
        return Robolectric.buildActivity(MoreOptionsActivity::class.java, click(home, R.id.btnMoreOptions)).setup().get()
    }
}
