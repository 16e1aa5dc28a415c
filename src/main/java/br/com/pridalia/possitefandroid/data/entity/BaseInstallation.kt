package br.com.pridalia.possitefandroid.data.entity

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

/**
 * Every installation table overrides both fields with the same column names.
 */
abstract class BaseInstallation(
    @PrimaryKey(autoGenerate = true)
    open val uid: Int,
    @ColumnInfo(name = "bitOrigin")
    open val bitOrigin: Int?
)
