/*
 * Drives MsitefService as another app would. bind() creates the service under Robolectric with
 * string extras and wraps its binder in a Messenger. ask() sends request 1 with the client as
 * replyTo, idles the main looper and returns the latest reply as its what and its respAtivacao
 * text. The success test then checks the stored activation, the preference flags, the bind to
 * ActivationService and the result row in the content provider. The second test checks that an
 * empty extra gets an error reply and stores nothing.
 */
package br.com.pridalia.msitef

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.idle
import br.com.pridalia.possitefandroid.Screens.waitFor
import br.com.pridalia.possitefandroid.data.entity.activation.TokenlessActivation
import br.com.pridalia.possitefandroid.data.repository.activation.TokenlessActivationRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Another app binds MsitefService with the activation data and asks for the answer by Messenger. */
@RunWith(RobolectricTestRunner::class)
class MsitefServiceTest {
    @get:Rule val screens = Screens.Setup()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The test reads the app's preference file by name to check the flags the services write.
     */
    private val prefs = app.getSharedPreferences("pos_shared_preference", Context.MODE_PRIVATE)
    /**
     * Replies accumulate across calls, and ask() returns only the last one, or null before any
     * reply has arrived.
     */
    private val replies = mutableListOf<Pair<Int, String?>>()
    private val services = mutableListOf<Any>() // held as the system holds bound services
    /**
     * This handler sits on the main looper, so replies arrive only while the test idles it.
     * Returning true marks each message as handled.
     */
    private val client = Messenger(Handler(Looper.getMainLooper()) { replies.add(it.what to it.data.getString("respAtivacao")); true })

    private fun bind(vararg extras: Pair<String, String>): Messenger {
        val intent = Intent(app, MsitefService::class.java)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        // create() runs onCreate, then onBind gets the same intent, so the service sees the
        // extras. Keeping the instance in services holds it as the system would.
        return Messenger(Robolectric.buildService(MsitefService::class.java, intent).create().get().also { services += it }.onBind(intent))
    }

    private fun ask(service: Messenger): Pair<Int, String?>? {
        // This is a target-less message whose what is 1. replyTo is the only route the service has
        // to answer.
        service.send(Message.obtain(null, 1).apply { replyTo = client })
        idle()
        return replies.lastOrNull()
    }

    @Test
    fun savesActivationRunsConnectionTestAndPublishesResult() {
        val activationIntent = Intent(app, ActivationService::class.java)
        // Registering a binder for the ActivationService intent lets the bindService call that
        // MsitefService makes succeed inside Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            activationIntent, ComponentName(app, ActivationService::class.java), Binder()
        )
        val service = bind(
            "acquirerTerminalId" to "1234567890", "deviceId" to "P211218Q00001",
            "product" to "POS", "sitefMerchantId" to "00000000"
        )

        // Because ask() returns null until a reply lands, waitFor sends the request again on each
        // step until the reply carries what 2.
        assertEquals(2 to "Sucesso", waitFor { ask(service) })
        val stored = runBlocking { get<TokenlessActivationRepository>(TokenlessActivationRepository::class.java).getActivationData() }
        // Data-class equality compares every field, so the stored row must hold the four extras in
        // order plus the urlSitef value the app sets.
        assertEquals(TokenlessActivation("1234567890", "P211218Q00001", "POS", "00000000", urlSitef = "https://tls-uat.pos-vendor.example"), stored)
        assertTrue(prefs.getBoolean("tokenless", false))

        // The system creates and binds the ActivationService that MsitefService asked for.
        val bound = shadowOf(app).nextStartedService
        // Checking the component first ensures that the service built below is the one
        // MsitefService asked for.
        assertEquals(activationIntent.component, bound.component)
        Robolectric.buildService(ActivationService::class.java, bound).create().get().also { services += it }.onBind(bound)

        val uri = Uri.parse("content://br.com.pridalia.msitefservice.activation/activationResult")
        // waitFor keeps polling while the provider returns no cursor or an empty one. The first
        // row must read "0", 0 and an empty text.
        val result = waitFor {
            app.contentResolver.query(uri, null, null, null, null)?.use {
                if (it.moveToFirst()) listOf(it.getString(0), it.getInt(1), it.getString(2)) else null
            }
        }
        assertEquals(listOf("0", 0, ""), result)
        assertTrue(prefs.getBoolean("siTefActivated", false))
        // The stored terminal is the last eight characters of acquirerTerminalId, so "1234567890"
        // becomes "34567890".
        assertEquals("34567890", prefs.getString("terminal", null))
    }

    @Test
    fun emptyExtraAnswersErrorAndSavesNothing() {
        // deviceId is empty while the other three extras are valid, so only that field can cause
        // the rejection.
        val service = bind("acquirerTerminalId" to "1234567890", "deviceId" to "", "product" to "POS", "sitefMerchantId" to "00000000")

        assertEquals(3 to "Erro ao salvar dados - Dados invalidos", ask(service))
        // getActivationData gives null here because no activation row was written.
        assertNull(runBlocking { get<TokenlessActivationRepository>(TokenlessActivationRepository::class.java).getActivationData() })
    }
}
