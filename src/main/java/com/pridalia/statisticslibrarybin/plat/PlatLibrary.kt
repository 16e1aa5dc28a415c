/*
 * Subclass construction fetches the SunmiPayKernel singleton, but only once BinAnalytics.context
 * is non-null.
 */
package com.pridalia.statisticslibrarybin.plat

import com.pridalia.statisticslibrarybin.model.BinAnalytics
import sunmi.paylib.SunmiPayKernel

abstract class PlatLibrary {
    init {
        if (BinAnalytics.context != null) {
            SunmiPayKernel.getInstance()
        }
    }
}
