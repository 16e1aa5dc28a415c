/*
 * Room DAO for InstallationTable008. It adds reading every row and deleting every row to the
 * inherited insert and update methods.
 */
package br.com.pridalia.possitefandroid.data.dao

import androidx.room.Dao
import androidx.room.Query

import br.com.pridalia.possitefandroid.data.entity.InstallationTable008

@Dao
interface InstallationTable008DAO: BaseDao<InstallationTable008> {

    @Query( SQL.FIND_ALL)
    suspend fun getAll(): List<InstallationTable008>

    @Query( SQL.DELETE_ALL)
    fun deleteAll()

    object SQL {
        const val FIND_ALL = "SELECT * FROM InstallationTable008"
        const val DELETE_ALL = "DELETE FROM installationTable008"
    }
}
