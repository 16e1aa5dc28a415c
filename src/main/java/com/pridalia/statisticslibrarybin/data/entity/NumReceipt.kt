package com.pridalia.statisticslibrarybin.data.entity

// Enum que recibe todos los tipos de recibos posible que puede relacionar información extra de ConnectionError con su correspondiente FieldData.
enum class NumReceipt(val value: String) {
    /**
     * Codes are zero-padded two-digit strings from 00 to 03.
     */
    NO_RECEIPT("00"),
    ESTAB_RECEIPT("01"),
    TWO_RECEIPT("02"),
    CLIENT_RECEIPT("03")
}
