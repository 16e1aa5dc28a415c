/*
 * Wraps the default SharedPreferences with typed accessors for client and terminal values. Every
 * write goes through edit().apply(), which updates the in-memory values at once and writes to disk
 * in the background.
 */
package com.pridalia.statisticslibrarybin.preferences

import android.content.Context
import androidx.preference.PreferenceManager

class LibSharedPreference(private val context: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Reads return an empty string when the key is absent; setting null removes the key, so it
     * reads back as empty.
     */
    var appClientVersion: String?
        get() = preferences.getString("appClientVersion", "")
        set(value) {
            preferences.edit().putString("appClientVersion", value).apply()
        }

    /**
     * Stored under "motorPrintSteps" rather than the property name; changing that key makes
     * existing values read as 0.
     */
    var deviceLinesAlreadyPrinted: Long
        get() = preferences.getLong("motorPrintSteps", 0L)
        set(value) {
            preferences.edit().putLong("motorPrintSteps", value).apply()
        }

    var appClientPackageName: String?
        get() = preferences.getString("appClientPackageName", "")
        set(value) {
            preferences.edit().putString("appClientPackageName", value).apply()
        }

    /**
     * This setter and those below have no matching getter in this class.
     */
    fun setVoucherOneNumLines(value: Long){
        preferences.edit().putLong("voucherOneNumLines", value).apply()
    }

    fun setVoucherTwoNumLines(value: Long){
        preferences.edit().putLong("voucherTwoNumLines", value).apply()
    }

    fun setIpTMS(value: String?){
        preferences.edit().putString("ipTMS", value).apply()
    }

    fun setPortTMS(value: String?){
        preferences.edit().putString("portTMS", value).apply()
    }

    fun setLogicalNumber(value: String?){
        preferences.edit().putString("logicalNumber", value).apply()
    }
}
