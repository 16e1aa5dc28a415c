/*
 * Holds a terminal's network connection settings and, at construction, turns them into one
 * comma-separated text summary and its length. The ConnMode value picks which settings go into the
 * summary: Wi-Fi addressing for WI_FI, and mobile data details for every other mode. Because the
 * summary is built in init from constructor values, copy() builds it again from the new values.
 */
package com.pridalia.statisticslibrarybin.model.dto

import com.pridalia.statisticslibrarybin.data.entity.ConnMode

data class Tag0602StatisticsDataConnectionDTO(
    private var connMode: ConnMode,
    private var apn: String? = "",
    private var user: String? = "",
    private var password: String? = "",
    private val telephoneNumber: String = "*99****1#",
    private var simCardId: String? = "",
    private var mobilePhoneOperator: String? = "",
    private val cond: String = "RMDM",
    private var signalIntensity: Int? = 0,
    private var terminalIp: String? = "",
    private var subnetMask: String? = "",
    private var gateway: String? = "",
    private var dns1: String? = "",
    private var dns2: String? = "",
) {
    /**
     * Declared in the class body, so these three derived values are left out of equals, hashCode,
     * toString and copy.
     */
    private var commTypeName: String = ""
    private var allFields: String = ""
    private var fieldLength: Int = 0

    init {
        commTypeName = ""
        allFields = ""

        // Only WI_FI takes this branch; any other ConnMode value falls through to the cellular
        // layout.
        if (connMode == ConnMode.WI_FI) {
            commTypeName = "Wi-Fi"
            allFields +=
                ("Wi-Fi"
                        + ",IP:" + terminalIp
                        + ",MSK:" + subnetMask
                        + ",GWY:" + gateway
                        + ",DNS1:" + dns1
                        + ",DNS2:" + dns2)
        } else {
            commTypeName = "Celular"
            // Nullable values are joined with string concatenation, so a null prints as the text
            // "null" instead of being left out.
            allFields +=
                ("Celular"
                        + ",GAPN:" + apn
                        + ",USER:" + user
                        + ",PASS:" + password
                        + ",TEL1:" + telephoneNumber
                        + ",SIMCARDID:" + simCardId
                        + ",OP:" + mobilePhoneOperator
                        + ",COND:" + cond
                        + ",GSIGNAL:" + signalIntensity)
        }

        // With Wi-Fi and every address left at its empty default, the text is
        // "Wi-Fi,IP:,MSK:,GWY:,DNS1:,DNS2:", so fieldLength is 31.
        fieldLength = allFields.length
    }

    fun getConnMode() = connMode
    fun getApn() = apn
    fun getUser() = user
    fun getPassword() = password
    fun getSimCardId() = simCardId
    fun getMobilePhoneOperator() = mobilePhoneOperator
    fun getSignalIntensity() = signalIntensity
    fun getTerminalIp() = terminalIp
    fun getSubnetMask() = subnetMask
    fun getGateway() = gateway
    fun getDns1() = dns1
    fun getDns2() = dns2

}
