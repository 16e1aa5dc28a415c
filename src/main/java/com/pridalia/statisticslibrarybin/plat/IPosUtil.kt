/*
 * Read-only terminal queries; PosUtil answers them from the payment kernel and printer service.
 */
package com.pridalia.statisticslibrarybin.plat

interface IPosUtil {

    val isSDKInitialized: Boolean
    val serialNumber: String
    val model: String
    val apnPasswordAndUser: Pair<String, String>
    val apnName: String
    val kernelEMV: String
    val printLines: Long

}
