/*
 * Checks the statistics library's crash handling. Once the payment client is configured, an
 * uncaught exception on any thread must make the process exit with status 2 and start
 * ErrorActivity showing its message. Pressing confirm there must run the payment client's
 * send-logs function, finish the screen and leave a dialog whose message starts with "Logs
 * enviados: ". A second copy of the screen, built from the same intent, must finish when its
 * negative button is pressed.
 */
package com.pridalia.statisticslibrarybin.view

import android.widget.TextView
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.click
import br.com.pridalia.possitefandroid.Screens.dialog
import br.com.pridalia.possitefandroid.Screens.home
import br.com.pridalia.possitefandroid.Screens.idleUntil
import br.com.pridalia.possitefandroid.Screens.message
import br.com.pridalia.possitefandroid.Screens.started
import com.pridalia.statisticslibrarybin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class ErrorActivityTest {
    @get:Rule val screens = Screens.Setup()

    /** The library's handler ends the process after opening the screen; here that exit is refused. */
    private fun crash(): Int? {
        var exit: Int? = null
        // The earlier security manager is put back in the finally block, so the code that follows
        // runs with the usual exit rules.
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // Both permission checks are emptied so that every other check passes and only exit is
            // intercepted.
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) {
                // The status is recorded, then the throw stops the exit, so the test process keeps
                // running after the handler calls it.
                exit = status
                throw SecurityException("exit $status")
            }
        })
        try {
            // join waits until the thread has died, so the uncaught-exception handler, and its
            // exit attempt, have run before exit is read.
            Thread { throw IllegalStateException("falha") }.apply { start(); join() }
        } finally {
            System.setSecurityManager(previous)
        }
        return exit
    }

    @Test
    fun uncaughtExceptionOpensErrorScreenWhoseSendRunsSendLogs() {
        // Building the payment client configures the statistics library, which installs its handler.
        home()
        // null here would mean the handler never tried to exit; 2 is the status it passed.
        assertEquals(2, crash())

        // Robolectric only records a started activity intent, so the screen is built from that
        // intent by hand.
        val intent = started(ErrorActivity::class.java)
        val screen = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
        assertEquals("Ocorreu um erro inesperado", screen.findViewById<TextView>(R.id.tv_error_message)!!.text)

        click(screen, R.id.btConfirm)
        // Sending the logs finishes the screen, which may not happen at once, so the check is
        // repeated until isFinishing holds.
        assertTrue(idleUntil { screen.isFinishing })
        // The payment client's send-logs function (121) told how much of its trace it sent.
        val sent = message(dialog())
        assertTrue(sent, sent.startsWith("Logs enviados: "))

        // A fresh screen built from the same intent checks that the negative button finishes it on
        // its own, without sending.
        val closed = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
        click(closed, R.id.btn_negative)
        assertTrue(closed.isFinishing)
    }
}
