/*
 * Room entity for one row of table 008 settings: company and terminal codes, name and address,
 * application and terminal types, trace flags and document fields. uid and bitOrigin also go to
 * BaseInstallation, and a uid of 0 lets Room generate the key.
 */
package br.com.pridalia.possitefandroid.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Table 008
 */
@Entity
data class InstallationTable008(
    @PrimaryKey(autoGenerate = true) override val uid: Int = 0,
    override var bitOrigin: Int? = null,
    var sitefCompany: String? = null,
    var sitefTerminal: String? = null,
    var fantasyName: String? = null,
    var logicNumber: String? = null,
    var document: String? = null,
    var address: String? = null,
    var city: String? = null,
    var uf: String? = null,
    var sitefApplicationType: Int? = null,
    var sitefTerminalType: Int? = null,
    var enableTraceSitef: Boolean? = null,
    var enableTraceCommunication: Boolean? = null,
    var docType: Int? = null,
    var integratorDoc: String? = null,
    var integratorDocType: Int? = null
) : BaseInstallation(uid, bitOrigin) {
    /**
     * Empty companion named Keys, which gives extension members a place to attach.
     */
    companion object Keys
}
