package br.com.pridalia.possitefandroid.view.activity

import android.os.Looper
import br.com.pridalia.possitefandroid.BaseApplication
import br.com.pridalia.possitefandroid.DeviceHost
import br.com.pridalia.possitefandroid.data.entity.activation.TokenlessActivation
import br.com.pridalia.possitefandroid.data.repository.activation.TokenlessActivationRepository
import android.widget.TextView
import br.com.pridalia.possitefandroid.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherInformationActivityTest {

    @Test
    fun showsVersionsAndStoredActivationCountry() {
        assertTrue(RuntimeEnvironment.getApplication() is BaseApplication)
        DeviceHost.install()
        runBlocking {
            get<TokenlessActivationRepository>(TokenlessActivationRepository::class.java)
                .saveSingleData(TokenlessActivation("12345678", "P211218Q00001", "POS", "00000000", country = "MX"))
        }

        val activity = Robolectric.buildActivity(LauncherInformationActivity::class.java).setup().get()
        var text = ""
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            text = activity.findViewById<TextView>(R.id.tvDescriptionVersions)!!.text.toString()
            if (text.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }
        assertEquals("CliSiTef 117.108.rc10\nBC 1.64\nMX\n", text)
    }
}
