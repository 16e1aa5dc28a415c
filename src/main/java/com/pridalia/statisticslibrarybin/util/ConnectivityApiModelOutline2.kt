/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.pridalia.statisticslibrarybin.util

abstract class ConnectivityApiModelOutline2
