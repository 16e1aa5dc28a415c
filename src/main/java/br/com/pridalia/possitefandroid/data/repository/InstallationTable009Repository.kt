/*
 * Reads and clears table 009 and looks up a single row by name, on top of the inherited writes.
 */
package br.com.pridalia.possitefandroid.data.repository

import br.com.pridalia.possitefandroid.data.dao.InstallationTable009DAO
import br.com.pridalia.possitefandroid.data.entity.InstallationTable009
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InstallationTable009Repository(val dao: InstallationTable009DAO) : BaseRepository<InstallationTable009>(dao) {

    suspend fun getAll() = dao.getAll()

    suspend fun deleteAll() {
        dao.deleteAll()
    }

    /**
     * Tries the row named "48" first and queries "61" only when that returns null, so it returns
     * null if neither exists.
     */
    suspend fun find(): InstallationTable009? {
        return withContext(Dispatchers.IO) {
            dao.findByName("48") ?: dao.findByName("61")
        }
    }
}
