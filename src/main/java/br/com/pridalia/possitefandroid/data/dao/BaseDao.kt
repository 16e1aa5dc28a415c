package br.com.pridalia.possitefandroid.data.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * T is the entity of the DAO that extends this, so only that entity can be passed.
 */
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(objects: T)
    @Insert
    suspend fun insert(objects: T)
    @Update
    suspend fun update(objects: T)
}
