package com.pridalia.statisticslibrarybin.view

import android.widget.TextView
import br.com.pridalia.possitefandroid.DeviceHost
import br.com.pridalia.possitefandroid.FromHome.idle
import br.com.pridalia.possitefandroid.FromHome.idleUntil
import br.com.pridalia.possitefandroid.InstalledTerminal
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.view.activity.HomeActivity
import com.pridalia.statisticslibrarybin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class ErrorActivityTest {

    /** The library's handler ends the process after opening the screen; here that exit is refused. */
    private fun crash(): Int? {
        var exit: Int? = null
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) {
                exit = status
                throw SecurityException("exit $status")
            }
        })
        try {
            Thread { throw IllegalStateException("falha") }.apply { start(); join() }
        } finally {
            System.setSecurityManager(previous)
        }
        return exit
    }

    @Test
    fun uncaughtExceptionOpensErrorScreenWhoseSendRunsSendLogs() {
        DeviceHost.install()
        InstalledTerminal.seed()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Building the payment client configures the statistics library, which installs its handler.
        assertTrue(idleUntil { get<PosSharedPreference>(PosSharedPreference::class.java).additionalPar != null })
        assertEquals(2, crash())

        idle()
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ErrorActivity::class.java.name }
        val screen = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
        assertEquals("Ocorreu um erro inesperado", screen.findViewById<TextView>(R.id.tv_error_message)!!.text)

        screen.findViewById<TextView>(R.id.btConfirm)!!.performClick()
        assertTrue(idleUntil { screen.isFinishing })
        // The payment client's send-logs function (121) told how much of its trace it sent.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.startsWith("Logs enviados: "))

        val closed = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
        closed.findViewById<TextView>(R.id.btn_negative)!!.performClick()
        assertTrue(closed.isFinishing)
    }
}
