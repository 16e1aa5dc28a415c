package com.pridalia.statisticslibrarybin.data.entity

// Enum que recibe todos los metodos de asiganacion de IPs posible que puede relacionar información extra de ConnectionError con su correspondiente FieldData.
enum class IpAssignmentMethod(val value: String) {
    DYNAMIC("D"),
    STATIC("F"),
    /**
     * NONE maps to an empty code, unlike the single-letter codes above.
     */
    NONE("")
}
