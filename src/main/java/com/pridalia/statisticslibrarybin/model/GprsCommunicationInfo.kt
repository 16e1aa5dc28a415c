/*
 * Collects cellular connection details once, at construction. The SIM card id and carrier name
 * come from Connectivity's telephony lookup. The APN name and its credentials come from an
 * IPosUtil injected through Koin, and a scaled signal value comes from Connectivity. After init,
 * callers can only read these values.
 */
package com.pridalia.statisticslibrarybin.model

import android.content.Context
import com.pridalia.statisticslibrarybin.di.MySdkKoinComponent
import com.pridalia.statisticslibrarybin.plat.IPosUtil
import com.pridalia.statisticslibrarybin.util.Connectivity
import org.koin.core.component.inject

class GprsCommunicationInfo(private val context: Context) : MySdkKoinComponent {
    private val posUtilDelegate = inject<IPosUtil>()
    private val commTypeName = "Celular"
    private val telephoneNumber = "*99****1#"

    var simCardId = ""
        private set
    var carrierName = ""
        private set
    private val cond = "RMDM"
    val apn : String
    val user : String
    val password : String
    var signalIntensity: Int = 0
        private set
    private val modemModel = ""
    private val modemSN = ""

    init {
        val telephonyInfo = Connectivity.getTelephonyInfo(context)
        // When the lookup returns null, simCardId and carrierName stay empty strings, and a null
        // field inside a non-null result also becomes empty.
        if (telephonyInfo != null) {
            simCardId = telephonyInfo.simCardId ?: ""
            carrierName = telephonyInfo.carrierName ?: ""
        }
        apn = getPosUtil().apnName
        // The first component of apnPasswordAndUser is stored as user and the second as password.
        val (apnUser, apnPassword) = getPosUtil().apnPasswordAndUser
        user = apnUser
        password = apnPassword

        // Signal strength level scaled to a percentage
        val gprsSignalStrength = Connectivity.getCellularSignalStrength(context)
        // A null strength leaves signalIntensity at 0, and a returned level of 3 becomes 75.
        if(gprsSignalStrength!=null) signalIntensity = (gprsSignalStrength * 25 )
    }

    /**
     * Reads the Koin Lazy delegate, so IPosUtil is resolved at the first call made from init and
     * reused after that.
     */
    private fun getPosUtil(): IPosUtil {
        return posUtilDelegate.getValue(this, ::posUtilDelegate)
    }
}
