/*
 * Room DAO for InstallationTable009. It reads all rows, finds one row whose bitOrigin equals the
 * given name, and deletes all rows.
 */
package br.com.pridalia.possitefandroid.data.dao

import androidx.room.Dao
import androidx.room.Query

import br.com.pridalia.possitefandroid.data.entity.InstallationTable009

@Dao
interface InstallationTable009DAO: BaseDao<InstallationTable009> {

    @Query( SQL.FIND_ALL)
    suspend fun getAll(): List<InstallationTable009>

    /**
     * Returns null when no row has that bitOrigin.
     */
    @Query( SQL.FIND_BY_LABEL)
    suspend fun findByName(name: String): InstallationTable009?

    @Query( SQL.DELETE_ALL)
    fun deleteAll()

    object SQL {
        const val FIND_ALL = "SELECT * FROM InstallationTable009"
        const val FIND_BY_LABEL = "SELECT * FROM InstallationTable009 WHERE bitOrigin == :name"
        const val DELETE_ALL = "DELETE FROM installationTable009"
    }
}
