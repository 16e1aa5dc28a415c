/*
 * Loads terminal connection settings from the stored installation tables into PosSharedPreference.
 * The current network type chooses the source of host, port, communication partner and access
 * type: table 003 for mobile, table 006 for Wi-Fi. Tables 008 and 009 then supply company,
 * terminal, timeout and first-receipt settings. The access type picks the TLS mode values, and the
 * combined URL is written last.
 */
package br.com.pridalia.possitefandroid.viewmodel

import android.content.Context
import android.widget.Toast
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.enums.AccessType
import br.com.pridalia.possitefandroid.data.enums.FirstCopyCoupon
import br.com.pridalia.possitefandroid.data.enums.NetworkType
import br.com.pridalia.possitefandroid.data.enums.TlsModeType
import br.com.pridalia.possitefandroid.data.repository.InstallationTable003Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable006Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable008Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable009Repository
import br.com.pridalia.possitefandroid.extensions.showToast
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.utils.Connectivity

class HomeViewModel(
    private val installationTable003Repository: InstallationTable003Repository,
    private val installationTable006Repository: InstallationTable006Repository,
    private val installationTable008Repository: InstallationTable008Repository,
    private val installationTable009Repository: InstallationTable009Repository,
    private val posSharedPreference: PosSharedPreference
) : BaseViewModel() {
    /**
     * Must run inside a coroutine and returns nothing; its work is all writes to the preference
     * object. With no mobile or Wi-Fi network it shows a toast but still copies tables 008 and
     * 009, and it stores an empty URL.
     */
    suspend fun loandingAgtConfig(context: Context) {

        var url: String? = null

        var externalComm: Int? = null

        var accessType: String? = null

        when (Connectivity.getNetworkType(context)) {
            NetworkType.MOBILE -> {
                installationTable003Repository.getPrimaryConnectionMainHost().also { connection ->
                    connection?.let {
                        val tempurl = "${it.uIp?.trim() ?: ""}${it.port?.let { p -> ":$p" } ?: ""} "
                        // A row with a blank ip and no port gives " ", which is skipped. A port
                        // with an empty ip gives ":4096 ", which is still kept.
                        if (tempurl.filterNot { it == ':' }.trim().isNotEmpty()) {
                            url = if (url.isNullOrEmpty()) {
                                tempurl
                            } else {
                                "$url;$tempurl"
                            }
                        }
                        // Communication partner 3 is handled as 4
                        externalComm = it.comunicationPartnerSSL?.toIntOrNull()
                        if(externalComm == 3){
                            externalComm = 4
                        }
                        accessType = it.accessType
                    }
                }
            }
            NetworkType.WIFI -> {
                var connection =  installationTable006Repository.getPrimaryConnectionMainHost()
                val tlsConnection = installationTable006Repository.getPrimaryTLSConnectionMainHost()

                // The TLS row replaces the plain row only when its access type is non-blank.
                // Otherwise the plain host is used.
                if (!tlsConnection?.accessType.isNullOrBlank()) connection = installationTable006Repository.getPrimaryTLSConnectionMainHost()

                connection?.let {
                    val tempurl = "${it.ip?.trim() ?: ""}${it.port?.let { p -> ":$p" } ?: ""} "
                    if (tempurl.filterNot { it == ':' }.trim().isNotEmpty()) {
                        url = if (url.isNullOrEmpty()) {
                            tempurl
                        } else {
                            "$url;$tempurl"
                        }
                    }
                    // Communication partner 3 is handled as 4
                    externalComm = it.comunicationPartnerSSL?.toIntOrNull()
                    if(externalComm == 3){
                        externalComm = 4
                    }
                    accessType = it.accessType
                }
            }
            else -> {
                context.showToast(context.getString(R.string.sem_conexao), Toast.LENGTH_LONG)
            }
        }

        installationTable008Repository.getAll().also { installationTables ->
            val installation008 = installationTables?.getOrNull(0)
            installation008?.let {
                posSharedPreference.sitefCompany = it.sitefCompany
                posSharedPreference.terminal = it.sitefTerminal ?: ""
            }
        }

        installationTable009Repository.getAll().also { installationTables ->
            val installation009 = installationTables?.getOrNull(0)
            installation009?.let {
                // Table 009 gives the timeout in seconds; TimeoutHandler counts milliseconds.
                posSharedPreference.clisitefTimeout = it.clisitefTimeout!! * 1000
                // The stored number is compared with the enum's ordinal, so the column must hold
                // ordinal values.
                posSharedPreference.isFirstReceiptClient = (it.firstCopyOfCoupon == FirstCopyCoupon.CLIENT.ordinal)
            }
        }

        // When no host row was found, or there was no connection, accessType stays null and all
        // three TLS preferences keep their previous values.
        if (accessType != null) {
            when (accessType) {
                AccessType.PRIMARY_CONNECTION_SSL_TEF.value -> {
                    val sslSwitch = externalComm

                    // Here externalComm must have parsed from the partner field, or the !! throws.
                    // A partner of "3" is stored as 4.
                    posSharedPreference.tlsTef = sslSwitch!!

                    posSharedPreference.tlsAgt = TlsModeType.SEM_CONEXAO.ordinal
                    posSharedPreference.tlsTex = TlsModeType.SEM_CONEXAO.ordinal
                }
                AccessType.PRIMARY_CONNECTION_SSL_INSTALLATION.value -> {
                    // Installation access turns on TLS only for the agent, using TLS_SWE, and sets
                    // the other two channels to no connection.
                    posSharedPreference.tlsAgt = TlsModeType.TLS_SWE.ordinal
                    posSharedPreference.tlsTef = TlsModeType.SEM_CONEXAO.ordinal
                    posSharedPreference.tlsTex = TlsModeType.SEM_CONEXAO.ordinal
                }
                else -> {
                    posSharedPreference.tlsTef = TlsModeType.SEM_CONEXAO.ordinal
                    posSharedPreference.tlsAgt = TlsModeType.SEM_CONEXAO.ordinal
                    posSharedPreference.tlsTex = TlsModeType.SEM_CONEXAO.ordinal
                }
            }
        }

        // Trim removes the trailing space added when each host string was built. A null URL is
        // stored as an empty string.
        posSharedPreference.sitefUrl = url?.trim() ?: ""

    }
}
