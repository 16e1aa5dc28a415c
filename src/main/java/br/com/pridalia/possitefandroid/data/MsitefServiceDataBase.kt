/*
 * Separate Room database that holds only the TokenlessActivation table, at schema version 4 with a
 * generated migration from 3. exportSchema true keeps the schema files that the auto-migration
 * needs.
 */
package br.com.pridalia.possitefandroid.data

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase

import br.com.pridalia.possitefandroid.data.dao.activation.TokenlessActivationDAO
import br.com.pridalia.possitefandroid.data.entity.activation.TokenlessActivation

@Database(
    entities = [
        TokenlessActivation::class,
    ],
    version = 4,
    autoMigrations = [
        AutoMigration(from = 3, to = 4),
    ],
    exportSchema = true
)
abstract class MsitefServiceDataBase : RoomDatabase() {
    abstract fun tokenlessActivationDao(): TokenlessActivationDAO

}
