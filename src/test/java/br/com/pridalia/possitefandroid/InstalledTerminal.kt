package br.com.pridalia.possitefandroid

import br.com.pridalia.possitefandroid.data.entity.InstallationTable003
import br.com.pridalia.possitefandroid.data.entity.InstallationTable006
import br.com.pridalia.possitefandroid.data.entity.InstallationTable008
import br.com.pridalia.possitefandroid.data.entity.InstallationTable009
import br.com.pridalia.possitefandroid.data.enums.AccessType
import br.com.pridalia.possitefandroid.data.repository.InstallationTable003Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable006Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable008Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable009Repository
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.get

/**
 * A terminal as an AGT installation leaves it (the tables of the shipped activation key in
 * stubs/agt-server.properties), for tests of the screens behind the installation.
 */
object InstalledTerminal {
    /**
     * runBlocking runs the suspending inserts in order on the calling test thread and returns the
     * last one's result.
     */
    fun seed() = runBlocking {
        val access = AccessType.PRIMARY_CONNECTION_TEF.value
        // Lookup by class works outside a Koin component, but it needs the app's Koin graph to be
        // started already.
        get<InstallationTable003Repository>(InstallationTable003Repository::class.java)
            .insertOrUpdate(InstallationTable003(bitOrigin = 48, uIp = "127.0.0.1", port = 4096, comunicationPartnerSSL = "0", accessType = access))
        get<InstallationTable006Repository>(InstallationTable006Repository::class.java)
            .insertOrUpdate(InstallationTable006(bitOrigin = 48, ip = "127.0.0.1", port = 4096, comunicationPartnerSSL = "0", accessType = access))
        get<InstallationTable008Repository>(InstallationTable008Repository::class.java)
            .insertOrUpdate(InstallationTable008(bitOrigin = 48, sitefCompany = "00000000", sitefTerminal = "TE000001", fantasyName = "LOJA EXEMPLO"))
        get<InstallationTable009Repository>(InstallationTable009Repository::class.java)
            .insertOrUpdate(InstallationTable009(bitOrigin = 48, appMaisModalidade = "0200", clisitefTimeout = 60, firstCopyOfCoupon = 0, tokenTlsGWP = ""))
    }
}
