/*
 * Gives the same lookups as the table 003 repository, but over table 006, and adds a second host
 * query for the TLS connection.
 */
package br.com.pridalia.possitefandroid.data.repository

import br.com.pridalia.possitefandroid.data.dao.InstallationTable006DAO
import br.com.pridalia.possitefandroid.data.entity.InstallationTable006
import br.com.pridalia.possitefandroid.data.enums.AccessType

class InstallationTable006Repository(
    private val dao: InstallationTable006DAO
) : BaseRepository<InstallationTable006>(dao) {

    suspend fun findAllInstallationUrl() = dao.findAllByAccessType(
        arrayListOf(
            AccessType.PRIMARY_SERVICE_INSTTALATION.value,
            AccessType.PRIMARY_SSL_SERVICE_INSTTALATION.value
        )
    )

    suspend fun getPrimaryConnectionMainHost() =
        dao.getPrimaryConnectionMainHost(
            accessType = AccessType.PRIMARY_CONNECTION_TEF.value
        )

    /**
     * Runs the same DAO query as getPrimaryConnectionMainHost, and only the access type passed in
     * differs: here it is the SSL TEF value.
     */
    suspend fun getPrimaryTLSConnectionMainHost() =
        dao.getPrimaryConnectionMainHost(
            accessType = AccessType.PRIMARY_CONNECTION_SSL_TEF.value
        )

    suspend fun deleteAll() {
        dao.deleteAll()
    }
}
