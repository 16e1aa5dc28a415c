/*
 * Adds reading and clearing every row of table 008 to the inherited writes, and both go straight
 * to the DAO.
 */
package br.com.pridalia.possitefandroid.data.repository

import br.com.pridalia.possitefandroid.data.dao.InstallationTable008DAO
import br.com.pridalia.possitefandroid.data.entity.InstallationTable008

class InstallationTable008Repository(
    private val dao: InstallationTable008DAO
) : BaseRepository<InstallationTable008>(dao) {

    suspend fun getAll() = dao.getAll()

    suspend fun deleteAll() {
        dao.deleteAll()
    }
}
