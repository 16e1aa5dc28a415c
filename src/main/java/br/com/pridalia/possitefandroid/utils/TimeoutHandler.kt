/*
 * Wraps an Android CountDownTimer as a restartable timeout that, on expiry, runs every registered
 * suspend callback on the main thread. The constructor registers the first callback and builds the
 * timer but does not start it. initCount starts the timer and finishCount cancels it.
 * setNewTimeout swaps in a timer with a new duration, after which initCount must be called again.
 * The public flags isInProgress and timeoutOccurred are kept in step by these methods and by
 * onFinish.
 */
package br.com.pridalia.possitefandroid.utils

import android.os.CountDownTimer
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class TimeoutHandler (timeout: Long, callbackFinishedTime:suspend ()->Unit) {
    private var countDownTimer: CountDownTimer? = null

    /**
     * Observer list read on expiry; clearing it also drops the constructor's callback.
     */
    val nCallbackFinishedTimeObservers = mutableListOf<suspend () -> Unit>()
    fun addCallbackFinishedTime(callbackFinishedTime: suspend () -> Unit) {
        nCallbackFinishedTimeObservers.add(callbackFinishedTime)
    }
    fun cleaCallbackFinishedTime() {
        nCallbackFinishedTimeObservers.clear()
    }
    var isInProgress = false
    var timeoutOccurred = false

    init {
        nCallbackFinishedTimeObservers.add(callbackFinishedTime)
        timeoutOccurred = false
        initTimeout(timeout)
    }

    public fun setNewTimeout(timeout: Long) {
        finishCount()
        initTimeout(timeout)
        Log.d("test", "setou novo timeout $timeout")
    }

    public fun initCount() {
        // Cancelling first makes a restart count the full duration again instead of continuing the
        // old run.
        if (isInProgress) {
            finishCount()
        }
        countDownTimer?.start()
        isInProgress = true
        timeoutOccurred = false
    }
    public fun resetCount() {
        // Only a running timer is restarted; when idle this does nothing.
        if (isInProgress) {
            finishCount()
            initCount()
        }
    }

    public fun finishCount() {
        if (isInProgress) {
            countDownTimer?.cancel()
            isInProgress = false
            timeoutOccurred = false
        }
    }

    private fun initTimeout(timeout: Long) {
        // The duration is in milliseconds with one-second ticks, and onTick is empty, so only
        // expiry matters.
        countDownTimer = object: CountDownTimer(timeout, 1*1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                isInProgress = false
                timeoutOccurred = true
                // Each observer runs on the main thread
                // Iterates over a copy taken on the timer's thread, so observers added or cleared
                // during dispatch don't disturb the loop.
                val observers = nCallbackFinishedTimeObservers.toList()
                CoroutineScope(Dispatchers.IO).launch {
                    observers.forEach {
                        async (Dispatchers.Main){
                            it()
                        }
                    }
                }
            }
        }
    }
}
