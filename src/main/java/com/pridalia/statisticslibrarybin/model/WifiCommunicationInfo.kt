/*
 * Captures Wi-Fi addressing details once, at construction. The IP, subnet mask, gateway and first
 * two DNS servers come from Connectivity, with each null turned into an empty string. Getters
 * expose these stored values. The SSID, security, IP assignment method and signal level are only
 * written to the log and are not kept.
 */
package com.pridalia.statisticslibrarybin.model

import android.content.Context
import android.util.Log
import com.pridalia.statisticslibrarybin.util.Connectivity

class WifiCommunicationInfo(context: Context) {
    private val commTypeName = "Wi-Fi"
    private val terminalIp =
        Connectivity.getLocalIpAddress(context) ?: ""
    private val subnetMask = Connectivity.getSubNetMask(context) ?: ""
    private val gateway = Connectivity.getGatewayAddress(context) ?: ""
    private val dns1: String
    private val dns2: String

    init {
        // Indexes 0 and 1 are read directly, so the returned collection must hold at least two
        // entries; null entries become empty strings.
        val ls = Connectivity.getDnsServers1and2(context)
        dns1 = ls[0] ?: ""
        dns2 = ls[1] ?: ""
        Log.i("WifiCommunicationInfo","getWifiCommInfo ssid: [${Connectivity.getWifiSsid(context)}]")
        Log.i("WifiCommunicationInfo","getWifiCommInfo security: [${Connectivity.getWifiSecurity(context)}]")
        Log.i("WifiCommunicationInfo","getWifiCommInfo ip assignment: [${Connectivity.getWifiIpAssignmentMethod(context)}]")
        Log.i("WifiCommunicationInfo","getWifiCommInfo signal level: [${Connectivity.getWifiSignalLevel(context)}]")
    }

    fun getTerminalIp(): String {
        return terminalIp
    }

    fun getSubnetMask(): String {
        return subnetMask
    }

    fun getGateway(): String {
        return gateway
    }

    fun getDns1(): String {
        return dns1
    }

    fun getDns2(): String {
        return dns2
    }
}
