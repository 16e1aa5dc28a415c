/*
 * Left-pads numbers with zeros without ever truncating them. For example, 42L with size 5 gives
 * "00042", and a null Long gives an empty string.
 */
package com.pridalia.statisticslibrarybin.extensions

fun Long?.toStringZeroPad(size: Int): String {
    return this?.toString()?.padStart(size, '0') ?: ""
}

fun Double.toStringZeroPad(size: Int): String {
    return this.toString().padStart(size, '0')
}
