package com.pridalia.statisticslibrarybin.data.entity

// Enum que recibe todos los tipos de campos posible que puede relacionar la información extra de ConnectionError con su correspondiente FieldData.
enum class FieldType(val value: String) {
    /**
     * Each code is written right after a FieldData length prefix, so changing or reusing one
     * changes the produced string.
     */
    IP("01"),
    MASK("02"),
    GATEWAY("03"),
    DNS1("04"),
    DNS2("05"),
    ID_SIMCARD("06"),
    OPERATOR("07"),
    SIGNAL_AFTER_ERROR("08"),
    USER("09"),
    PASS("10"),
    APN("11"),
    DIAL_UP_PRINCIPAL("12"),
    PHONE_EXTENSION("13"),
    SSID("14"),
    MODE_CONN("15"),
    MODE_CONFIG("16"),
    DIAL_UP_SECONDARY("17"),
    TECHNOLOGY("18"),
    HOST_PORT("19"),
    TPDU("20"),
    DIAL_UL_TIME("21"),
    SOCKET_TIME("22"),
    RECEIVE_TIME("23"),
    CEER("24"),
    SIGNAL_BEFORE_ERROR("25"),
    TRY("26"),
    SCREEN_MESSAGE("27")
}
