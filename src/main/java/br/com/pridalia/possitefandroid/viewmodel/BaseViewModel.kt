/*
 * Holds a LiveData signal that observers of any subclass receive whenever notifyTimeoutReset is
 * called.
 */
package br.com.pridalia.possitefandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    private val _notifyResetTimeoutLiveData = MutableLiveData<Boolean>()
    val notifyResetTimeoutLiveData: LiveData<Boolean>
        get() = _notifyResetTimeoutLiveData

    fun notifyTimeoutReset() {
        // Always true, since LiveData notifies observers on every set, even when the value is
        // unchanged; must run on the main thread.
        _notifyResetTimeoutLiveData.value = true
    }
}
