package com.pridalia.statisticslibrarybin.data.entity

// Enum que recibe todos los protocolos de seguridad Wi-Fi posibles que puede relacionar información extra de ConnectionError con su correspondiente FieldData.
enum class WifiSecurity(val value: String) {
    NONE(""),
    WEP("WEP"),
    WPA("WPA"),
    WPA2("WPA2")
}
