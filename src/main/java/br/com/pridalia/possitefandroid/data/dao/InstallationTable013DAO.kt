package br.com.pridalia.possitefandroid.data.dao

import androidx.room.Dao
import androidx.room.Query

import br.com.pridalia.possitefandroid.data.entity.InstallationTable013

@Dao
interface InstallationTable013DAO: BaseDao {

    @Query( SQL.FIND_ALL)
    suspend fun getAll(): List<InstallationTable013>

    /**
     * Nullable result: null when the query matches no row for name.
     */
    @Query( SQL.FIND_BY_LABEL)
    suspend fun findByName(name: String): InstallationTable013?
}
