/*
 * Wraps a DAO's insert, insert-or-update and update calls so that each one runs on the IO
 * dispatcher, and subclasses share these writes.
 */
package br.com.pridalia.possitefandroid.data.repository

import br.com.pridalia.possitefandroid.data.dao.BaseDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Subclasses pass their own DAO here, and a suspending caller waits until the write finishes.
 */
abstract class BaseRepository<T>(val baseDao: BaseDao<T>) {

    suspend fun insert(obj: T) {
        return withContext(Dispatchers.IO) { baseDao.insert(obj) }
    }

    suspend fun insertOrUpdate(obj: T) {
        return withContext(Dispatchers.IO) { baseDao.insertOrUpdate(obj) }
    }

    suspend fun update(obj: T) {
        return withContext(Dispatchers.IO) { baseDao.update(obj) }
    }
}
