package br.com.pridalia.possitefandroid.view.activity

import android.widget.EditText
import br.com.pridalia.possitefandroid.FromHome
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigActivityTest {

    @Test
    fun helpSavesCompanyAddressAndTerminal() {
        val more = FromHome.moreOptions()
        val config = Robolectric.buildActivity(ConfigActivity::class.java, FromHome.click(more, R.id.btnAjuda)).setup().get()
        val preference = get<PosSharedPreference>(PosSharedPreference::class.java)
        fun field(id: Int) = config.findViewById<EditText>(id)!!
        // It opens on the configuration Home loaded from the installation.
        assertEquals("127.0.0.1:4096", field(R.id.edtIP).text.toString())

        field(R.id.edtCompany).setText("00000001")
        field(R.id.edtIP).setText("10.0.0.1")
        field(R.id.edtTerminal).setText("TE000002")
        config.findViewById<android.view.View>(R.id.btSave)!!.performClick()
        // An address without ':' (no port) is refused and nothing is saved.
        assertEquals(config.getString(R.string.required_field), field(R.id.edtIP).error)
        assertFalse(config.isFinishing)
        assertEquals("127.0.0.1:4096", preference.sitefUrl)

        field(R.id.edtIP).setText("10.0.0.1:4096")
        config.findViewById<android.view.View>(R.id.btSave)!!.performClick()
        assertTrue(config.isFinishing)
        assertEquals(listOf("00000001", "10.0.0.1:4096", "TE000002"), listOf(preference.sitefCompany, preference.sitefUrl, preference.terminal))
    }
}
