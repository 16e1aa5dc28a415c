/*
 * Holds a terminal's device status: model, software versions, power state, battery level and SIM
 * details. At construction it joins these into one comma-separated label:value text and stores
 * that text's length.
 */
package com.pridalia.statisticslibrarybin.model.dto

data class Tag0603StatisticsDataDeviceStatusDTO(
    private val model: String,
    private val appVersion: String,
    private val emvVersion: String,
    private val pluggedTerminalBTDKD: Boolean? = false,
    private val batteryChargeBTCRG: Int,
    private val simCardId: String = "",
    private val mobileOperator: String = ""
) {
    private var allFields: String = ""
    private var fieldLength: Int = 0

    init {
        allFields = ""

        // pluggedTerminalBTDKD prints as "true", "false" or "null". The battery value gets a
        // percent sign, so 80 becomes "BTCRG:80%".
        allFields += ("MODEL:" + model
                + ",APP:" + appVersion
                + ",EMVVR:" + emvVersion
                + ",BTDKD:" + pluggedTerminalBTDKD
                + ",BTCRG:" + batteryChargeBTCRG + "%"
                + ",SIMCARDID:" + simCardId
                + ",OP:" + mobileOperator)

        // The length counts every label and separator, not only the values.
        fieldLength = allFields.length
    }

    fun getModel() = model
    fun getAppVersion() = appVersion
    fun getEmvVersion() = emvVersion
    fun getPluggedTerminalBTDKD() = pluggedTerminalBTDKD
    fun getBatteryChargeBTCRG() = batteryChargeBTCRG
    fun getSimCardId() = simCardId
}
