/*
 * Lists table 013 rows and looks up one row by name, and both reads run on the IO dispatcher.
 */
package br.com.pridalia.possitefandroid.data.repository

import br.com.pridalia.possitefandroid.data.dao.InstallationTable013DAO
import br.com.pridalia.possitefandroid.data.entity.InstallationTable013
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InstallationTable013Repository(val dao: InstallationTable013DAO) :
    BaseRepository<InstallationTable013>(dao) {

    suspend fun getAll() = withContext(Dispatchers.IO) {
        dao.getAll()
    }

    /**
     * Falls back from the name "48" to "61", so the row under "48" wins when both exist.
     */
    suspend fun find(): InstallationTable013? {
        return withContext(Dispatchers.IO) {
            dao.findByName("48") ?: dao.findByName("61")
        }
    }
}
