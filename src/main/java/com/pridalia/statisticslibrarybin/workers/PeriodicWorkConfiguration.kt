/*
 * Schedules one periodic background job under a fixed unique name. initialize builds the request
 * from the hourly interval, a one-minute first delay and a constraint that needs no network, then
 * hands it to startWorker to enqueue.
 */
package com.pridalia.statisticslibrarybin.workers

import android.content.Context
import android.util.Log

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

object PeriodicWorkConfiguration{
    /**
     * Computed as an Int and then widened to Long: 3600 * 1000 = 3,600,000 ms, which is one hour.
     */
    private var duration = (3600 * 1000).toLong() //* 1 hours
    /**
     * Assigned in initialize before startWorker reads it, so startWorker must never run first.
     */
    private lateinit var worker: PeriodicWorkRequest

    fun initialize(context: Context) {
        Log.i("BinAnalytics","initialize")

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        worker = PeriodicWorkRequestBuilder<PeriodicWorker>(duration, TimeUnit.MILLISECONDS)
            .setInitialDelay(60000, TimeUnit.MILLISECONDS) // Wait 1 minutes for first start
            .setConstraints(constraints)
            .build()
        startWorker(context)

    }


    private fun startWorker(context: Context) {
        Log.i("BinAnalytics","start")

        // UPDATE keeps a job already enqueued under this name and replaces its spec, so repeated
        // initialize calls do not stack duplicate jobs.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "SendInfos",
            ExistingPeriodicWorkPolicy.UPDATE,
            worker
        )
    }
}
