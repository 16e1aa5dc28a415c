/*
 * Supplies device and app values on demand from the Context given at construction: a fixed app
 * version string, the client version read from the library's preferences, and the battery charge.
 */
package com.pridalia.statisticslibrarybin.util

import android.content.Context
import android.os.BatteryManager

import com.pridalia.statisticslibrarybin.preferences.LibSharedPreference

class DeviceDataUtil(private val context: Context) {

    fun getTmsAppVersion(): String {
        return "SiTef"
    }

    fun getBrowserVersion(): String? {
        val spPreference = LibSharedPreference(context)
        // Keeps at most the first 10 characters. Returns null when no version is stored.
        return spPreference.appClientVersion?.take(10)
    }

    fun getBatteryLevel(): Int {
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage.
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

}
