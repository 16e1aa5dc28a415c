package br.com.jaldazo.sitef.android

import android.app.Activity
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.idleUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PinPadDriverLibAposPaxTest {
    @get:Rule val screens = Screens.Setup()

    // SYN, content, ETB, then the CRC-16 (0x1021, init 0) of content + ETB, high byte first.
    private fun quadro(conteudo: String, crc: Int) =
        byteArrayOf(0x16) + conteudo.toByteArray() + byteArrayOf(0x17, (crc shr 8).toByte(), crc.toByte())

    private fun driver(activity: Activity) =
        PinPadDriverLibApos(activity, PPMessageHandler(), false, object : CliSiTef.IPpcompInfoListener {})

    @Test
    fun framesGoToThePinpadLibraryRegisteredAtStart() {
        val driver = driver(Robolectric.buildActivity(Activity::class.java).setup().get())

        // CAN is answered with EOT, a frame with a bad CRC with NAK.
        assertEquals(1, driver.write(byteArrayOf(0x18)))
        assertEquals(0x04.toByte(), driver.readCtrl(1000).data)
        val corrompido = quadro("OPN", 0)
        assertEquals(corrompido.size, driver.write(corrompido))
        assertEquals(0x15.toByte(), driver.readCtrl(1000).data)
    }

    @Test
    fun getKeyIsAnsweredWithTheKeyPressedOnTheScreenPinpad() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val driver = driver(activity)

        // GKY stays in the driver: it shows its pinpad, which waits for the main thread, and
        // acknowledges.
        val escrita = thread { driver.write(quadro("GKY", 0x041C)) }
        idleUntil { !escrita.isAlive }
        assertEquals(0x06.toByte(), driver.readCtrl(1000).data)

        (activity.fragmentManager.findFragmentByTag("Pinpad") as PPFragment).btnCancel.performClick()

        assertTrue(driver.readSyn(1000).complete)
        assertArrayEquals(quadro("GKY013000", 0xF87D), driver.readData(1000).data as ByteArray)
    }
}
