/*
 * Holds a SIM card id, a carrier name and a private phone number. Equality, hashing and the text
 * form are written by hand and cover all three fields.
 */
package com.pridalia.statisticslibrarybin.model

class TelephonyInfo(
    val simCardId: String?,
    val carrierName: String?,
    private val phoneNumber: String?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelephonyInfo) return false

        if (simCardId != other.simCardId) return false
        if (carrierName != other.carrierName) return false
        if (phoneNumber != other.phoneNumber) return false

        return true
    }

    /**
     * Combines the three field hashes with the factor 31 and uses 0 for a null field, so objects
     * that are equal here get equal hashes.
     */
    override fun hashCode(): Int {
        var result = simCardId?.hashCode() ?: 0
        result = 31 * result + (carrierName?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // phoneNumber is private but still appears in this string.
        return "TelephonyInfo(simCardId=$simCardId, carrierName=$carrierName, phoneNumber=$phoneNumber)"
    }
}
