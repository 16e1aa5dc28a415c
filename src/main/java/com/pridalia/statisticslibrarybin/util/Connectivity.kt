/*
 * Reads the device's current network state from Android system services and returns it as plain
 * values: connection kind, SIM data, cellular and Wi-Fi signal levels, IPv4 address, subnet mask,
 * gateway, DNS servers, SSID, Wi-Fi security and IP assignment method. Each public method fetches
 * its own service from the given Context on every call, and no state is kept between calls. The
 * address, mask, gateway and DNS methods all read the active network's link properties through
 * getCommLinkProperties, and the SSID and Wi-Fi signal methods read its capabilities through
 * getCommNetworkCapabilities. getWifiSecurity calls getWifiSsid first, then finds that SSID in the
 * scan results to read its capabilities string. Many methods branch on the SDK level.
 */
package com.pridalia.statisticslibrarybin.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.SignalStrength
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Log

import com.pridalia.statisticslibrarybin.data.entity.ConnMode
import com.pridalia.statisticslibrarybin.data.entity.IpAssignmentMethod
import com.pridalia.statisticslibrarybin.data.entity.WifiSecurity
import com.pridalia.statisticslibrarybin.model.TelephonyInfo

import java.net.Inet4Address

object Connectivity {

    /**
     * Maps the active network to a ConnMode. A missing ConnectivityManager, no active network, or
     * any transport other than these three leaves NONE. When a network has several transports,
     * Wi-Fi is tested first, then cellular, then Ethernet. Any cellular link is reported as GPRS.
     */
    fun getNetworkType(context: Context): ConnMode {
        var nwType: ConnMode = ConnMode.NONE
        val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // from API level 23 on, use the capabilities of the active network
            if (conn != null) {
                val caps = conn.getNetworkCapabilities(conn.activeNetwork)
                if (caps != null) {
                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        nwType = ConnMode.WI_FI
                    } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        nwType = ConnMode.GPRS
                    } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        nwType = ConnMode.ETHERNET
                    }
                }
            }
        } else {
            if (conn != null) {
                // Below API level 23 the legacy NetworkInfo type takes the place of transport
                // capabilities.
                val netInfo = conn.activeNetworkInfo
                if (netInfo != null) {
                    if (netInfo.type == ConnectivityManager.TYPE_WIFI) {
                        nwType = ConnMode.WI_FI
                    } else if (netInfo.type == ConnectivityManager.TYPE_MOBILE) {
                        nwType = ConnMode.GPRS
                    } else if (netInfo.type == ConnectivityManager.TYPE_ETHERNET) {
                        nwType = ConnMode.ETHERNET
                    }
                }
            }
        }

        Log.d("debug", "getNetworkType: ${nwType.value}")
        return nwType
    }

    /**
     * Builds TelephonyInfo from the active subscriptions. A null or empty list returns null. The
     * cast is not null-checked, so a missing subscription service throws here rather than
     * returning null.
     */
    fun getTelephonyInfo(context: Context) : TelephonyInfo? {
        val subscriptionManager: SubscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

        var telInfo : TelephonyInfo? = null

        val subsInfoList: MutableList<SubscriptionInfo>? =
            subscriptionManager.activeSubscriptionInfoList
        if (subsInfoList != null) {
            // the last active subscription wins
            for (subsInfo in subsInfoList) {
                val carrierName = subsInfo.carrierName.toString()
                val iccid = subsInfo.iccId
                val mobileNumber = subsInfo.number
                telInfo = TelephonyInfo(iccid, carrierName, mobileNumber)

                Log.d("CHIPTESTE", "ActiveSubscriptionInfoList card id: " + subsInfo.cardId)
                Log.d("CHIPTESTE", "ActiveSubscriptionInfoList: " + subsInfo.subscriptionId)
                Log.d("CHIPTESTE", "ActiveSubscriptionInfoListciccid: " + subsInfo.iccId)
                Log.d("CHIPTESTE", "ActiveSubscriptionInfoList: " + subsInfo.mccString)
                Log.d("CHIPTESTE", "ActiveSubscriptionInfoList: " + subsInfo.carrierName)
                Log.d("CHIPTESTE", "ActiveSubscriptionInfoList mcc: " + subsInfo.mcc)
            }
        }

        return telInfo
    }

    /**
     * Returns the platform's 0–4 signal bucket for the cellular link. Below API level 28, or when
     * the TelephonyManager reports no SignalStrength, it returns null.
     */
    fun getCellularSignalStrength(context: Context): Int? {
        var level: Int? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val telMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val signalStr :  SignalStrength? = telMgr.signalStrength
            if (signalStr != null) {
                level = signalStr.level
            }
        }
        return level
    }
    /**
     * Shared by the address, mask, gateway and DNS methods. It returns null when there is no
     * ConnectivityManager or when no link properties are known for the active network.
     */
    private fun getCommLinkProperties(context: Context): LinkProperties? {
        var linkProp: LinkProperties? = null
        val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (conn != null) {
            linkProp = conn.getLinkProperties(conn.activeNetwork)
        }
        return linkProp
    }

    /**
     * Keeps the last IPv4 link address found, so when there are several, the last one in the list
     * wins. IPv6 addresses are only logged.
     */
    fun getLocalIpAddress(context: Context): String? {
        var ipAddr: String? = null
        val lp = getCommLinkProperties(context)
        if (lp != null) {
            for (la in lp.linkAddresses) {
                if (la.address is Inet4Address) {
                    val ipStr = la.address.toString()
                    ipAddr = ipStr.substring(1)
                }
                Log.i("Connectivity", "getLocalIpAdress loop: [${la.address}]")
            }
        }
        Log.i("Connectivity", "getLocalIpAdress: [$ipAddr]")
        return ipAddr
    }

    private fun buildMaskFromPrefixLen(prefLen: Int): String {
        var mask = ""
        val fullOctets = prefLen / 8
        // Case 4 is written without a trailing dot because no octet follows. The other cases end
        // with a dot so the next octet can be appended directly.
        when (fullOctets) {
            0 -> {
                // no full octet
            }
            1 -> {
                // first octet = 255
                mask = "255."
            }
            4 -> {
                // all octets = 255
                for (i in 0..3) {
                    mask = "$mask${255}"
                    if (i < 3) mask = "$mask."
                }
            }
            else -> {
                // first n octets = 255
                for (i in 0 until fullOctets) mask = "$mask${255}."
            }
        }

        // Octets still to be written after the full 255 octets.
        var octetsZeroed = 4 - fullOctets

        val remainingBits = prefLen % 8
        // A partial octet sets its top remainingBits bits. For 4 bits, 0xff shl 4 is 0xff0, and
        // masking with 0xff gives 0xf0, which is 240.
        if (remainingBits >= 1) {
            // next octet value = 80, c0, e0,...,fe

            val addValue = (0xff shl (8 - remainingBits)) and 0xff
            mask = "$mask${addValue}"
            octetsZeroed--
        } else {
            // Reached when the prefix is a multiple of 8. For 32 nothing is left to write.
            // Otherwise a bare "0" is written, because the string is either empty (prefix 0) or
            // already ends with a dot.
            if (octetsZeroed >= 1) {
                // next octet value = 0
                mask = "$mask${0}"
                octetsZeroed--
            }
        }

        if (octetsZeroed >= 1) {
            mask = "$mask${".0".repeat(octetsZeroed)}"
        }

        return mask
    }

    /**
     * Uses the same rule as getLocalIpAddress (the last IPv4 link address wins), so the mask
     * belongs to the address that method reports.
     */
    fun getSubNetMask(context: Context): String? {
        var mask: String? = null
        val lp = getCommLinkProperties(context)
        if (lp != null) {
            for (la in lp.linkAddresses) {
                if (la.address is Inet4Address) {
                    val prefLen = la.prefixLength
                    Log.i("Connectivity", "getSubnetMask prefLen: [$prefLen]")
                    mask = buildMaskFromPrefixLen(prefLen)
                }
            }
        }
        Log.i("Connectivity", "getSubnetMask: [$mask]")
        return mask
    }

    /**
     * Picks IPv4 default routes that have a gateway. If several match, the last one wins. With no
     * match the result is null.
     */
    fun getGatewayAddress(context: Context): String? {
        var gatewayAddr: String? = null
        val lp = getCommLinkProperties(context)
        if (lp != null) {
            for (route in lp.routes) {
                if (route.isDefaultRoute and route.hasGateway() and (route.gateway is Inet4Address)) {
                    val gateway = route.gateway.toString()
                    // Removes the leading "/" from the address's toString form, as in
                    // getLocalIpAddress.
                    gatewayAddr = gateway.substring(1)
                    Log.i("Connectivity", "getGatewayAddress loop: [$gatewayAddr]")
                }
            }
        }
        Log.i("Connectivity", "getGatewayAddress: [$gatewayAddr]")
        return gatewayAddr
    }

    /**
     * Always returns two slots, filled with the first two IPv4 DNS servers in list order. Unfilled
     * slots stay null, so a single IPv4 server gives [address, null].
     */
    fun getDnsServers1and2(context: Context): Array<String?> {
        val dnsArray = arrayOfNulls<String>(2)
        var count = 0
        val lp = getCommLinkProperties(context)
        if (lp != null) {
            for (dnsSrv in lp.dnsServers) {
                if (dnsSrv is Inet4Address) {
                    val dnsAddr = dnsSrv.toString()
                    dnsArray[count++] = dnsAddr.substring(1)
                    Log.i("Connectivity", "getDnsServers1and2 loop: [${dnsArray[count-1]}]")
                }
                // Stopping at two keeps count++ from indexing past the array's last slot.
                if (count == 2) break
            }
        }
        Log.i("Connectivity", "getDnsServers1and2: [${dnsArray[0]}] [${dnsArray[1]}]")
        return dnsArray
    }

    /**
     * Below API level 29 the result is NONE unless the connected network's saved configuration
     * mentions DHCP or STATIC. From API level 29 on, it returns null.
     */
    fun getWifiIpAssignmentMethod(context: Context): IpAssignmentMethod? {
        var ipAssignMethod: IpAssignmentMethod? = null
        val wifiMgr = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?

        // configured networks are only queried below API level 29
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ipAssignMethod = IpAssignmentMethod.NONE
            // step 1: get connected network id
            val connectedNetworkId = wifiMgr?.connectionInfo?.networkId
            // A null WifiManager or null connection info skips the lookup and leaves NONE.
            if (connectedNetworkId != null) {
                // step 2: get list of configured (saved) networks
                val configuredNwList = wifiMgr?.configuredNetworks
                if (configuredNwList != null) {
                    for (configuredNw in configuredNwList) {
                        // step 3: find the configured network by id
                        if (configuredNw.networkId == connectedNetworkId) {
                            // step 4: get IP assignment method by looking for
                            // "DHCP" or "STATIC" in the configured network's
                            // string representation
                            @Suppress("DEPRECATION")
                            if (configuredNw.toString()
                                .contains("DHCP", ignoreCase = true)
                            ) {
                                // DHCP is tested first, so a configuration string that contains
                                // both words yields DYNAMIC.
                                ipAssignMethod = IpAssignmentMethod.DYNAMIC
                            } else if (configuredNw.toString()
                                    .contains("STATIC", ignoreCase = true)
                            ) {
                                ipAssignMethod = IpAssignmentMethod.STATIC
                            }
                            Log.i(
                                "Connectivity",
                                "getWifiIpAssignmentMethod Wi-Fi conf: [$configuredNw]"
                            )
                        }
                    }
                }
            }
            Log.i(
                "Connectivity",
                "getWifiIpAssignmentMethod: [${ipAssignMethod?.value}]"
            )
        } else {
            // On these levels ipAssignMethod stays null.
            Log.i("Connectivity", "getWifiIpAssignmentMethod: not implemented")
        }
        return ipAssignMethod
    }

    /**
     * Same pattern as getCommLinkProperties, but returns the active network's capabilities. It is
     * null when there is no ConnectivityManager or the active network has no capabilities.
     */
    private fun getCommNetworkCapabilities(context: Context): NetworkCapabilities? {
        var netCaps: NetworkCapabilities? = null
        val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (conn != null) {
            netCaps = conn.getNetworkCapabilities(conn.activeNetwork)
        }
        return netCaps
    }

    /**
     * Returns null on API level 31+ when the active network is not Wi-Fi. Only the older branch
     * strips the surrounding quotes, so callers comparing SSIDs strip quotes themselves.
     */
    fun getWifiSsid(context: Context): String? {
        var ssid: String? = null

        // from API level 31 on, read the SSID from the TransportInfo
        // of the active network's capabilities, which is a WifiInfo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val netCaps = getCommNetworkCapabilities(context)
            if (netCaps != null) {
                if (netCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    val netCapsTransInfo = netCaps.transportInfo as? WifiInfo
                    if (netCapsTransInfo != null) {
                        ssid = netCapsTransInfo.ssid
                    }
                }
            }
        } else {
            // The cast is not null-checked, so a missing WifiManager throws here instead of
            // yielding null.
            val wifiMgr = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiMgr.connectionInfo
            ssid = wifiInfo.ssid.removeSurrounding("\"")
        }
        Log.i("Connectivity", "getWifiSsid: [$ssid]")
        return ssid
    }

    /**
     * Returns the capabilities string of the last scan result whose SSID matches, or "" when none
     * does. Quotes are stripped on both sides, so "\"Home\"" and "Home" count as equal.
     */
    private fun getWifiNwCapabilitiesStr(networksList: MutableList<ScanResult>, ssid: String) : String {
        var capStr = ""
        for (nw in networksList) {
            val foundSsid : String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // wrapped wifiSsid object (API level 33 and later)
                nw.wifiSsid.toString()
            } else {
                nw.SSID
            }
            Log.i("Connectivity", "getWifiNwCapabilitiesStr loop: [${foundSsid}][${ssid}]")
            if (foundSsid.removeSurrounding("\"") == ssid.removeSurrounding("\"")) capStr = nw.capabilities
        }
        Log.i("Connectivity", "getWifiNwCapabilitiesStr: [$capStr]")
        return capStr
    }

    /**
     * Looks for the SSID returned by getWifiSsid among the scan results and checks its
     * capabilities string. With no SSID, no matching scan result, or none of the three tokens, the
     * result is NONE.
     */
    fun getWifiSecurity(context: Context): WifiSecurity {
        var secProtocol = WifiSecurity.NONE
        val wifiMgr = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ssid = getWifiSsid(context)
        ssid?.let {
            Log.i("Connectivity", "getWifiSecurity scan: [${wifiMgr.scanResults.size}] networks")
            val nwCapStr = getWifiNwCapabilitiesStr(wifiMgr.scanResults, ssid)
            // WPA2 must be tested before WPA, because "WPA2" also contains "WPA". A string such as
            // "[WPA-PSK][WPA2-PSK]" therefore yields WPA2.
            if (nwCapStr.contains("WPA2")) {
                secProtocol = WifiSecurity.WPA2
            } else if (nwCapStr.contains("WPA")) {
                secProtocol = WifiSecurity.WPA
            } else if (nwCapStr.contains("WEP")) {
                secProtocol = WifiSecurity.WEP
            }
        }
        Log.i("Connectivity", "getWifiSecurity: [${secProtocol.value}]")
        return secProtocol
    }

    /**
     * Converts the current Wi-Fi RSSI into a signal level. The result is null when no WifiInfo is
     * available, which on API level 31+ includes when the active network is not Wi-Fi.
     */
    fun getWifiSignalLevel(context: Context): Int? {
        var level: Int? = null

        val wifiMgr = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // from API level 31 on, read the RSSI from the TransportInfo
        // of the active network's capabilities, which is a WifiInfo
        val wI : WifiInfo? =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val netCaps = getCommNetworkCapabilities(context)
                if (netCaps != null && netCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    netCaps.transportInfo as? WifiInfo
                } else {
                    null
                }
            } else {
                // Below API level 31 the WifiManager's connection info supplies the RSSI.
                wifiMgr.connectionInfo
            }
            if (wI != null) {
                level = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // non-static calculateSignalLevel (API level 30 and later)
                    wifiMgr.calculateSignalLevel(wI.rssi)
                } else {
                    // The static form is given 5 levels, so it returns values from 0 to 4.
                    @Suppress("DEPRECATION")
                    WifiManager.calculateSignalLevel(wI.rssi, 5)
                }
            }
        return level
    }
}
