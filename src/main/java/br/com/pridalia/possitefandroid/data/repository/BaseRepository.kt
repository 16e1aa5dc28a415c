package br.com.pridalia.possitefandroid.data.repository

import br.com.pridalia.possitefandroid.data.dao.BaseDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every write is moved to Dispatchers.IO, so callers may start these from the main thread.
 */
abstract class BaseRepository(val baseDao: BaseDao) {

    suspend fun insert(obj: Any) {
        return withContext(Dispatchers.IO) { baseDao.insert(obj) }
    }

    suspend fun insertOrUpdate(obj: Any) {
        return withContext(Dispatchers.IO) { baseDao.insertOrUpdate(obj) }
    }

    suspend fun update(obj: Any) {
        return withContext(Dispatchers.IO) { baseDao.update(obj) }
    }
}
