package br.com.pridalia.possitefandroid.data.entity

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

/**
 * InstallationTable003 redeclares both fields with the same column names.
 */
abstract class BaseInstallation(
    @PrimaryKey(autoGenerate = true)
    private val uid: Int,
    @ColumnInfo(name = "bit_origin")
    private val bitOrigin: Int?
)
