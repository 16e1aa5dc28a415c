package br.com.pridalia.possitefandroid.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.ProxyInfo

/**
 * The proxy set in the device's network settings (host and port), or null when there is none.
 */
object NetworkUtils {
    fun getProxyInfo(context: Context): ProxyInfo? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager?.defaultProxy
    }
}
