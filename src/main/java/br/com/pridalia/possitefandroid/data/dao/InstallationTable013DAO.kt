/*
 * Room DAO for InstallationTable013. It reads all rows, or a single row by bitOrigin, on top of
 * the inherited insert and update.
 */
package br.com.pridalia.possitefandroid.data.dao

import androidx.room.Dao
import androidx.room.Query

import br.com.pridalia.possitefandroid.data.entity.InstallationTable013

@Dao
interface InstallationTable013DAO: BaseDao<InstallationTable013> {

    @Query( SQL.FIND_ALL)
    suspend fun getAll(): List<InstallationTable013>

    /**
     * Null when no row has the given bitOrigin.
     */
    @Query( SQL.FIND_BY_LABEL)
    suspend fun findByName(name: String): InstallationTable013?

    object SQL {
        const val FIND_ALL = "SELECT * FROM InstallationTable013"
        const val FIND_BY_LABEL = "SELECT * FROM InstallationTable013 WHERE bitOrigin == :name"
        const val DELETE_ALL = "DELETE FROM InstallationTable013"
    }
}
