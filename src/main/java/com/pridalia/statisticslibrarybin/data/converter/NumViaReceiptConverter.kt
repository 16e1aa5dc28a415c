/*
 * Declares an abstract converter type with no members.
 */
package com.pridalia.statisticslibrarybin.data.converter

abstract class NumViaReceiptConverter {
}
