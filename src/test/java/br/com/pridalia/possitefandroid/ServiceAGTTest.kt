/*
 * Drives ServiceAGT under Robolectric the way another app would, delivering an Intent with the AGT
 * address, activation key and CNPJ/CPF while a local AgtServer answers. The first start sends a
 * CNPJ with bad check digits and waits for the send-version flag to drop with no table-008 rows
 * saved. The second sends the valid CNPJ and waits for the flag and the additional parameters to
 * be set. The SiTef preferences are checked once the server is closed.
 */
package br.com.pridalia.possitefandroid

import android.content.Intent
import agt.AgtServer
import br.com.pridalia.possitefandroid.Screens.idleUntil
import br.com.pridalia.possitefandroid.data.repository.InstallationTable008Repository
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceAGTTest {
    @get:Rule val screens = Screens.Setup()

    private fun start(port: Int, cnpjCpf: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), ServiceAGT::class.java)
            .putExtra("enderecoSitef", "127.0.0.1:$port")
            .putExtra("chaveAGT", "123456789012345")
            .putExtra("CNPJ_CPF", cnpjCpf)
        // startCommand(0, 1) passes flags 0 and start id 1 after onCreate, as the system does when
        // a service is started.
        Robolectric.buildService(ServiceAGT::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun installsFromAnotherAppsIntentOnceTheAgtAcceptsTheDocument() {
        val prefs = get<PosSharedPreference>(PosSharedPreference::class.java)
        AgtServer.start(0).use { server ->
            // A CNPJ whose check digits fail is refused by the AGT: nothing is saved
            prefs.setSendVersionRecord(true)
            // The flag was set to true just before, so the wait below passes only once the service
            // has cleared it.
            start(server.port, "11222333000180")
            assertTrue(idleUntil { !prefs.isSendVersionRecord })
            runBlocking { assertTrue(get<InstallationTable008Repository>(InstallationTable008Repository::class.java).getAll().isNullOrEmpty()) }

            start(server.port, "11222333000181")
            assertTrue(idleUntil { prefs.isSendVersionRecord && !prefs.additionalPar.isNullOrEmpty() })
        }
        // The test server's ephemeral port went in as enderecoSitef, so this fixed address is the
        // one the installation stored, not the extra.
        assertEquals("127.0.0.1:4096", prefs.sitefUrl)
        assertEquals("00000000", prefs.sitefCompany)
        assertEquals("TE000001", prefs.terminal)
    }

    @Test
    fun restartedBySystemWithoutIntentKeepsRunning() {
        // A null Intent is what the system passes when it restarts a sticky service; the test
        // passes if onStartCommand returns without throwing.
        Robolectric.buildService(ServiceAGT::class.java).create().get().onStartCommand(null, 0, 1)
    }
}
