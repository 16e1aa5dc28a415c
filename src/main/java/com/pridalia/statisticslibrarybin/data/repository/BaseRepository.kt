/*
 * Generic base repository that forwards inserts and updates to a BaseDao, running each call on
 * Dispatchers.IO.
 */
package com.pridalia.statisticslibrarybin.data.repository

import com.pridalia.statisticslibrarybin.data.dao.BaseDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseRepository<T>(private val baseDao: BaseDao<T>) {

    /**
     * Returns whatever the DAO's insert returns.
     */
    suspend fun insert(obj: T) = withContext(Dispatchers.IO) {
        baseDao.insert(obj)
    }

    suspend fun update(obj: T) = withContext(Dispatchers.IO) {
        baseDao.update(obj)
    }

}
