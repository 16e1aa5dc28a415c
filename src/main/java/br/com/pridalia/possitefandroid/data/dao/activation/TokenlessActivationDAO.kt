/*
 * Room DAO for the TokenlessActivation table. It offers suspend list and delete queries and a
 * blocking Cursor over the same select.
 */
package br.com.pridalia.possitefandroid.data.dao.activation

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Query

import br.com.pridalia.possitefandroid.data.dao.BaseDao
import br.com.pridalia.possitefandroid.data.entity.activation.TokenlessActivation

@Dao
interface TokenlessActivationDAO: BaseDao<TokenlessActivation> {

    @Query( SQL.FIND_ALL)
    suspend fun getAll(): List<TokenlessActivation>


    @Query( SQL.DELETE_ALL)
    suspend fun deleteAll()


    /**
     * The caller owns the returned Cursor and must close it. The query runs synchronously, unlike
     * the suspend getAll.
     */
    @Query( SQL.FIND_ALL)
    fun getAllCursor(): Cursor

    object SQL {
        const val FIND_ALL = "SELECT * FROM TokenlessActivation"
        const val DELETE_ALL = "DELETE FROM TokenlessActivation"
    }
}
