package br.com.pridalia.possitefandroid.data.dao

import androidx.room.Dao
import androidx.room.Query

import br.com.pridalia.possitefandroid.data.entity.InstallationTable006

@Dao
interface InstallationTable006DAO : BaseDao {

    @Query(SQL.DELETE_ALL)
    suspend fun deleteAll()

    /**
     * Nullable result: null when the query matches no row for connectionName.
     */
    @Query(SQL.MAIN_HOST)
    suspend fun getPrimaryConnectionMainHost(connectionName: String): String?

    @Query(SQL.FIND_ALL_ACCESS)
    suspend fun findAllByAccessType(accessType: List<String?>): List<InstallationTable006>?

}
