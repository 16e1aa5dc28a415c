/*
 * Holds start and end timestamps of a measured interval and compares them by value; final stays
 * null until the interval is closed.
 */
package com.pridalia.statisticslibrarybin.model

/**
 * Because final is mutable, setting it changes what equals and hashCode return.
 */
class TimeInterval(val inicio: Long, var final: Long? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeInterval) return false

        if (inicio != other.inicio) return false
        if (final != other.final) return false

        return true
    }

    override fun hashCode(): Int {
        var result = inicio.hashCode()
        result = 31 * result + (final?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TimeInterval(inicio=$inicio, final=$final)"
    }
}
