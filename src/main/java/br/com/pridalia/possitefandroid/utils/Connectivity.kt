/*
 * Classifies the device's active network as Wi-Fi, mobile, Ethernet or none. On Android 6.0 and
 * later it uses NetworkCapabilities; before that it uses the legacy NetworkInfo type.
 * isLyraMobileConnectionActive builds on that result and asks SmartPOSHelper for the configured
 * APN only when the network is mobile. getLyraConfiguration returns a fixed proxy setting string
 * that does not depend on the detected network.
 */
package br.com.pridalia.possitefandroid.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import br.com.pridalia.possitefandroid.acquirer.SmartPOSHelper
import br.com.pridalia.possitefandroid.data.enums.NetworkType

object Connectivity {
     fun getNetworkType(context: Context): NetworkType {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No active network, or a network whose capabilities cannot be read, counts as NONE
            // rather than failing.
            val netWork = cm.activeNetwork ?: return NetworkType.NONE
            val actNw = cm.getNetworkCapabilities(netWork) ?: return NetworkType.NONE

            // Checks run in order, so a network that reports several transports is classed by the
            // first match. Any other transport yields NONE.
            return when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    NetworkType.WIFI
                }
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    NetworkType.MOBILE
                }
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    NetworkType.ETHERNET
                }
                else -> NetworkType.NONE
            }
        }
        else {
            // A null NetworkInfo means nothing is connected, and control falls through to the
            // final NONE.
            val netWorkInf = cm.activeNetworkInfo
            if (netWorkInf != null) {
                return when (netWorkInf.type) {
                    ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
                    ConnectivityManager.TYPE_MOBILE -> NetworkType.MOBILE
                    ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
                    else -> NetworkType.NONE
                }
            }
        }
        return NetworkType.NONE
    }

    fun isLyraMobileConnectionActive(context: Context): Boolean {
        val networkType = getNetworkType(context)
        var result = false
        Log.d("ConnUtil", "NetworkType: $networkType")

        // Any exception thrown while reading the APN is logged and leaves the result false, so
        // callers never see it.
        try {
            if (networkType == NetworkType.MOBILE) {
                val helper = SmartPOSHelper()
                val stAPN = helper.getApnInfo()
                Log.d("ConnUtil", "MOBILE APN configured: $stAPN")

                if (stAPN.equals("gprsnac.com.br", ignoreCase = true))
                    result = true
            }
        } catch (e: Exception) {
            Log.e("ConnUtil", "isLyraMobileConnectionActive: " + e.stackTrace)
        }

        return result
    }

    fun getLyraConfiguration(): String {
        return ";[GwpTipoProxy=http;GwpEnderecoProxy=192.168.102.1:18880];"
    }

}
