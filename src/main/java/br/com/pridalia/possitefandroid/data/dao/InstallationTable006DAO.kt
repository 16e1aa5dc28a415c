/*
 * Room DAO for InstallationTable006, built like the 003 DAO. It adds a bulk delete and selects
 * rows either by a single accessType or by a list of accessTypes.
 */
package br.com.pridalia.possitefandroid.data.dao

import androidx.room.Dao
import androidx.room.Query

import br.com.pridalia.possitefandroid.data.entity.InstallationTable006

@Dao
interface InstallationTable006DAO : BaseDao<InstallationTable006> {

    @Query(SQL.DELETE_ALL)
    suspend fun deleteAll()

    /**
     * Nullable result: null when the query matches no row for accessType.
     */
    @Query(SQL.MAIN_HOST)
    suspend fun getPrimaryConnectionMainHost(accessType: String): InstallationTable006?

    @Query(SQL.FIND_ALL_ACCESS)
    suspend fun findAllByAccessType(accessType: List<String?>): List<InstallationTable006>?

    object SQL {
        const val DELETE_ALL = "DELETE FROM installationTable006"
        const val MAIN_HOST = "SELECT * FROM installationTable006 WHERE accessType == :accessType"
        // IN (:accessType) binds each list element separately, so a list of three types becomes
        // three placeholders, and an empty list selects nothing.
        const val FIND_ALL_ACCESS = "SELECT * FROM installationTable006 WHERE accessType IN (:accessType)"
    }
}
