/*
 * Room entity for one InstallationTable003 row: connection settings such as APN, IP, port, URL,
 * attempt count and timeouts, which the DAO selects by accessType. Every column is nullable except
 * uid, which stays 0 until Room generates a key on insert.
 */
package br.com.pridalia.possitefandroid.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "InstallationTable003")
data class InstallationTable003(
    @PrimaryKey(autoGenerate = true)
    override val uid: Int = 0,
    @ColumnInfo(name = "bitOrigin")
    override var bitOrigin: Int? = null,
    @ColumnInfo(name = "apn")
    var apn: String? = null,
    @ColumnInfo(name = "uIp")
    var uIp: String? = null,
    @ColumnInfo(name = "port")
    var port: Int? = null,
    @ColumnInfo(name = "attempt")
    var attempt: Int? = null,
    @ColumnInfo(name = "conectionTimeout")
    var conectionTimeout: Int? = null,
    @ColumnInfo(name = "receptionTimeout")
    var receptionTimeout: Int? = null,
    @ColumnInfo(name = "conectionName")
    var conectionName: String? = null,
    @ColumnInfo(name = "url")
    var url: String? = null,
    @ColumnInfo(name = "comunicationPartnerSSL")
    var comunicationPartnerSSL: String? = null,
    @ColumnInfo(name = "carrierCode")
    var carrierCode: String? = null,
    @ColumnInfo(name = "accessType")
    var accessType: String? = null
) : BaseInstallation(uid, bitOrigin) {
    /**
     * Empty named companion object, which can be referred to as InstallationTable003.Keys or
     * extended from outside.
     */
    companion object Keys
}
