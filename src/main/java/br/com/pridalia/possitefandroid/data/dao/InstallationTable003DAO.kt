/*
 * Room DAO for InstallationTable003. On top of the inherited insert and update, it clears the
 * table and selects rows by one accessType or by several.
 */
package br.com.pridalia.possitefandroid.data.dao

import androidx.room.Dao
import androidx.room.Query

import br.com.pridalia.possitefandroid.data.entity.InstallationTable003

@Dao
interface InstallationTable003DAO : BaseDao<InstallationTable003> {

    @Query(SQL.DELETE_ALL)
    suspend fun deleteAll()

    /**
     * Nullable result: null when the query matches no row for accessType.
     */
    @Query(SQL.MAIN_HOST)
    suspend fun getPrimaryConnectionMainHost(accessType: String): InstallationTable003?

    @Query(SQL.FIND_ALL_ACCESS)
    suspend fun findAllByAccessType(accessType: List<String?>): List<InstallationTable003>?

    object SQL {
        // SQLite table names ignore case, so this lower-case spelling reaches the entity's
        // InstallationTable003 table.
        const val DELETE_ALL = "DELETE FROM installationTable003"
        const val MAIN_HOST = "SELECT * FROM InstallationTable003 WHERE accessType == :accessType"
        // Room expands the list into one bind argument per element, so an empty list selects no
        // rows.
        const val FIND_ALL_ACCESS = "SELECT * FROM installationTable003 WHERE accessType IN (:accessType)"
    }
}
