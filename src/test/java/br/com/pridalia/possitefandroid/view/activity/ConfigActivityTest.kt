/*
 * Opens the configuration screen from More Options through the help button and edits company,
 * SiTef address and terminal as a user would. The first save uses an address with no port. It must
 * leave the activity open, mark the IP field with the required-field error and keep the stored
 * address. The second save uses host:port, which finishes the activity and stores all three
 * values.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.widget.EditText
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.click
import br.com.pridalia.possitefandroid.Screens.moreOptions
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigActivityTest {
    @get:Rule val screens = Screens.Setup()

    @Test
    fun helpSavesCompanyAddressAndTerminal() {
        val config = click(moreOptions(), R.id.btnAjuda, ConfigActivity::class.java)
        val preference = get<PosSharedPreference>(PosSharedPreference::class.java)
        // The !! makes a missing field fail the test at once rather than later with a less clear
        // error.
        fun field(id: Int) = config.findViewById<EditText>(id)!!
        // It opens on the configuration Home loaded from the installation.
        assertEquals("127.0.0.1:4096", field(R.id.edtIP).text.toString())

        field(R.id.edtCompany).setText("00000001")
        field(R.id.edtIP).setText("10.0.0.1")
        field(R.id.edtTerminal).setText("TE000002")
        click(config, R.id.btSave)
        // An address without ':' (no port) is refused and nothing is saved.
        assertEquals(config.getString(R.string.required_field), field(R.id.edtIP).error)
        assertFalse(config.isFinishing)
        // The address is still the one the installation wrote, so a refused save changes no
        // preference.
        assertEquals("127.0.0.1:4096", preference.sitefUrl)

        field(R.id.edtIP).setText("10.0.0.1:4096")
        click(config, R.id.btSave)
        assertTrue(config.isFinishing)
        assertEquals(listOf("00000001", "10.0.0.1:4096", "TE000002"), listOf(preference.sitefCompany, preference.sitefUrl, preference.terminal))
    }
}
