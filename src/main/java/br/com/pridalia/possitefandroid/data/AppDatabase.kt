/*
 * Room database that stores the five installation tables. Room generates the class behind it, and
 * each abstract getter returns the generated DAO for one of those tables.
 */
package br.com.pridalia.possitefandroid.data

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase

import br.com.pridalia.possitefandroid.data.dao.InstallationTable003DAO
import br.com.pridalia.possitefandroid.data.dao.InstallationTable006DAO
import br.com.pridalia.possitefandroid.data.dao.InstallationTable008DAO
import br.com.pridalia.possitefandroid.data.dao.InstallationTable009DAO
import br.com.pridalia.possitefandroid.data.dao.InstallationTable013DAO
import br.com.pridalia.possitefandroid.data.entity.InstallationTable003
import br.com.pridalia.possitefandroid.data.entity.InstallationTable006
import br.com.pridalia.possitefandroid.data.entity.InstallationTable008
import br.com.pridalia.possitefandroid.data.entity.InstallationTable009
import br.com.pridalia.possitefandroid.data.entity.InstallationTable013

/**
 * Schema version 4. Only the step from 3 to 4 is generated automatically, from the exported schema
 * files of both versions, so any later column change must raise the version and come with a
 * migration.
 */
@Database(
    entities = [
        InstallationTable003::class,
        InstallationTable006::class,
        InstallationTable008::class,
        InstallationTable009::class,
        InstallationTable013::class,
    ], version = 4,
    autoMigrations = [
        AutoMigration(from = 3, to = 4),
    ]
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun installation003DAO(): InstallationTable003DAO
    abstract fun installation006DAO(): InstallationTable006DAO
    abstract fun installation008DAO(): InstallationTable008DAO
    abstract fun installation009DAO(): InstallationTable009DAO
    abstract fun installation013DAO(): InstallationTable013DAO
}
