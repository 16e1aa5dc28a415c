/*
 * Reads this table's installation rows by access type and clears the table, on top of the writes
 * it inherits from BaseRepository.
 */
package br.com.pridalia.possitefandroid.data.repository

import br.com.pridalia.possitefandroid.data.dao.InstallationTable003DAO
import br.com.pridalia.possitefandroid.data.entity.InstallationTable003
import br.com.pridalia.possitefandroid.data.enums.AccessType

class InstallationTable003Repository(
    private val dao: InstallationTable003DAO
) : BaseRepository<InstallationTable003>(dao) {

    /**
     * Asks the DAO, in one query, for the rows whose access type matches either of the two primary
     * installation service values, plain or SSL.
     */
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

    suspend fun deleteAll() {
        dao.deleteAll()
    }
}
