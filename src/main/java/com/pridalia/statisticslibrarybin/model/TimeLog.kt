/*
 * A process-wide stopwatch registry keyed by name, where startLog records the current epoch
 * milliseconds and finishLog stamps the end and logs the elapsed time.
 */
package com.pridalia.statisticslibrarybin.model

import android.util.Log
import java.util.Date

object TimeLog {
    private val TAG = TimeLog::class.java.simpleName

    private val map = LinkedHashMap<String, TimeInterval>()

    fun startLog(logName: String) {
        // Calling startLog again with the same name replaces the earlier interval.
        map[logName] = TimeInterval(Date().time)
        Log.i(TAG, "startLog= $logName; timeStamp= ${map[logName]?.inicio}")
    }

    fun finishLog(logName: String) {
        // An unknown name leaves the map unchanged and logs nothing.
        val timeLogInterval = map[logName]
        timeLogInterval?.apply {
            final = Date().time
            Log.i(TAG, "finishLog= $logName; timeStamp=${final}; tempoDecorrido=${final?.minus(inicio)}")
        }
    }

}
