package com.pridalia.statisticslibrarybin.data.entity

// Enum que recibe todos los modos de conexion posible para transmitir mediante ISO8583.
enum class ConnMode(val value: String) {
    /**
     * Each value is a fixed two-digit code that opens the ConnectionError string.
     */
    SDLC("01"),
    PPP("02"),
    GPRS("03"),
    GSM_SSL("04"),
    GSM_WITHOUT_SSL("05"),
    GSM_X_28("06"),
    ETHERNET("07"),
    LAN("08"),
    WI_FI("09"),
    RADIO("10"),
    NONE("00")
}
