/*
 * Defines a Room entity stored in the table "InstallationTable009", one row per saved set of
 * installation settings. Every settings column is nullable and defaults to null, so a row can be
 * built with only some values filled in and the rest stored as SQL NULL. The key and bitOrigin are
 * overridden here and also passed up to the BaseInstallation constructor.
 */
package br.com.pridalia.possitefandroid.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, a uid left at its default of 0 tells Room to assign a new key on insert. Each
 * explicit ColumnInfo name fixes the stored column name, so renaming a Kotlin property does not
 * change the schema. Room stores the Boolean fields as INTEGER 0 or 1, or NULL when unset.
 */
@Entity(tableName = "InstallationTable009")
data class InstallationTable009(
        @PrimaryKey(autoGenerate = true)
        override val uid: Int = 0,

        @ColumnInfo(name = "BitOrigin")
        override var bitOrigin: Int? = null,

        @ColumnInfo(name = "AppMaisModalidade")
        var appMaisModalidade: String? = null,

        @ColumnInfo(name = "MultPoint")
        var multPoint: String? = null,

        @ColumnInfo(name = "CollectClienteCode")
        var collectClienteCode: Boolean? = null,

        @ColumnInfo(name = "EnableCodeCollect")
        var enableCodeCollect: Boolean? = null,

        @ColumnInfo(name = "EnableTerminalTrace")
        var enableTerminalTrace: Int? = null,

        @ColumnInfo(name = "EnableComunicationTrace")
        var enableComunicationTrace: Int? = null,

        @ColumnInfo(name = "ClientID")
        var clientID: Int? = null,

        @ColumnInfo(name = "MenuType")
        var menuType: Int? = null,

        @ColumnInfo(name = "EnableFiscalFields")
        var enableFiscalFields: Boolean? = null,

        @ColumnInfo(name = "ClisitefTimeout")
        var clisitefTimeout: Long? = null,

        @ColumnInfo(name = "EnableEventHistory")
        var enableEventHistory: Boolean? = null,

        @ColumnInfo(name = "EnablePrintOfFantasyNameInTEFCoupon")
        var enablePrintOfFantasyNameInTEFCoupon: Boolean? = null,

        @ColumnInfo(name = "EnablePrintOfAddressInTEFCoupon")
        var enablePrintOfAddressInTEFCoupon: Boolean? = null,

        @ColumnInfo(name = "EnablePrintOfCityInTEFCoupon")
        var enablePrintOfCityInTEFCoupon: Boolean? = null,

        @ColumnInfo(name = "EnablePrintOfCnpjCpfInTEFCoupon")
        var enablePrintOfCnpjCpfInTEFCoupon: Boolean? = null,

        @ColumnInfo(name = "FiscalBond")
        var fiscalBond: Int? = null,

        @ColumnInfo(name = "EnablerReuseOfClientCode")
        var enablerReuseOfClientCode: Boolean? = null,

        @ColumnInfo(name = "MinimumSizeOfClientCode")
        var minimumSizeOfClientCode: Int? = null,

        @ColumnInfo(name = "FirstCopyOfCoupon")
        var firstCopyOfCoupon: Int? = null,

        @ColumnInfo(name = "EnableTefCouponViaSMS")
        var enableTefCouponViaSMS: Boolean? = null,

        @ColumnInfo(name = "EnableTefCouponViaEmail")
        var enableTefCouponViaEmail: Boolean? = null,

        @ColumnInfo(name = "TokenTlsGWP")
        var tokenTlsGWP: String? = null,

        ) : BaseInstallation(uid, bitOrigin) {

    // The companion object is named Keys and has no members, so it is reached as
    // InstallationTable009.Keys.
    companion object Keys

}
