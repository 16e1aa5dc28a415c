package br.com.pridalia.possitefandroid.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Inserting a second row with an existing connection_name violates the unique index and fails
 * unless the insert resolves the conflict.
 */
@Entity(
    tableName = "installation_003", indices = [Index(value = ["connection_name"], unique = true)]
)
/**
 * uid 0 lets Room generate the key on insert; every other column is nullable.
 */
data class InstallationTable003(
    @PrimaryKey(autoGenerate = true)
    val uid: Int = 0,
    @ColumnInfo(name = "bit_origin")
    var bitOrigin: Int? = null,
    @ColumnInfo(name = "primary_apn")
    var apn: String? = null,
    @ColumnInfo(name = "ip")
    var uIp: String? = null,
    @ColumnInfo(name = "primary_port")
    var port: Int? = null,
    @ColumnInfo(name = "attempt")
    var attempt: Int? = null,
    @ColumnInfo(name = "connection_timeout")
    var conectionTimeout: Int? = null,
    @ColumnInfo(name = "reception_timeout")
    var receptionTimeout: Int? = null,
    @ColumnInfo(name = "connection_name")
    var conectionName: String? = null,
    @ColumnInfo(name = "primary_url")
    var url: String? = null,
    @ColumnInfo(name = "communication_partner_ssl")
    var comunicationPartnerSSL: String? = null,
    @ColumnInfo(name = "carrier_code")
    var carrierCode: String? = null,
    @ColumnInfo(name = "access_type")
    var accessType: String? = null
) : BaseInstallation(uid, bitOrigin) {
    companion object Keys
}
