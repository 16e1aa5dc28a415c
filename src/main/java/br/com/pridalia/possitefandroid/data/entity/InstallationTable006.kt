/*
 * Room entity for one row of table 006 settings; every column except uid is nullable, and leaving
 * uid at 0 lets Room generate the key.
 */
package br.com.pridalia.possitefandroid.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Table 006
 */
@Entity
data class InstallationTable006(
    @PrimaryKey(autoGenerate = true) override val uid: Int = 0,
    override var bitOrigin: Int? = null,
    var port: Int? = null,
    var attempt: Int? = null,
    var conectionTimeout: Int? = null,
    var receptionTimeout: Int? = null,
    var ip: String? = null,
    var url: String? = null,
    var comunicationPartnerSSL: String? = null,
    var accessType: String? = null
) : BaseInstallation(uid, bitOrigin) {
    /**
     * Empty companion named Keys, which gives extension members a place to attach.
     */
    companion object Keys
}
