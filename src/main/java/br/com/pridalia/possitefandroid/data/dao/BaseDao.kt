package br.com.pridalia.possitefandroid.data.dao

/**
 * Arguments are typed Any?, so nothing checks that an entity is passed.
 */
interface BaseDao {
    suspend fun insertOrUpdate(objects: Any?)
    suspend fun insert(objects: Any?)
    suspend fun update(objects: Any?)
}
