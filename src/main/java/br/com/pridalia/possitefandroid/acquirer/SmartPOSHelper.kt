/*
 * Thin wrapper over the POS SDK singleton. initialize creates it only once, with the application
 * context. getApnInfo reads the connectivity APN text and returns an empty string on any
 * exception.
 */
package br.com.pridalia.possitefandroid.acquirer

import android.content.Context

import br.com.quaneren.posmp_api.SmartPosHelper
import br.com.quaneren.posmp_api.store.AppStatus

class SmartPOSHelper {

    fun initialize(context: Context) {
        if (SmartPosHelper.getInstance() == null) {
            SmartPosHelper.init(context.applicationContext, AppStatus.ACTIVE)
        }
    }

    fun getApnInfo(): String {
        return try {
            SmartPosHelper.getInstance().connectivity.apnInfo
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
