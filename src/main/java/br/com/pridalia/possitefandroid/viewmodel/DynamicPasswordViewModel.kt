/*
 * Produces and checks an unlock code on the POS device in one of two modes, chosen by
 * setDynamicPassword before generatePassword runs. generatePassword reads the device serial
 * number. It then either builds a dynamic password from a seed, reused from preferences or newly
 * generated, or builds a generator number together with its matching against-password.
 * compareGeneratorNumber checks the user's input in the same mode, stores the seed and its
 * expiration on first success, and publishes a DynamicPasswordState through LiveData. A
 * TimeoutHandler runs alongside: a success ends it and clears its callback, while onTimeoutFinish
 * publishes Timeout.
 */
package br.com.pridalia.possitefandroid.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.pridalia.possitefandroid.BaseApplication
import br.com.pridalia.possitefandroid.plat.PosUtil
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.utils.DateUtil
import br.com.pridalia.possitefandroid.utils.Generator
import br.com.pridalia.possitefandroid.utils.TimeoutHandler
import br.com.pridalia.possitefandroid.view.fragment.moreoptions.DynamicPasswordState
import kotlinx.coroutines.launch

class DynamicPasswordViewModel(
    private val timeoutHandler: TimeoutHandler,
    private val preference: PosSharedPreference
) : BaseViewModel() {

    private val _generatorNumberLiveData = MutableLiveData<String>()
    val generatorNumberLiveData = _generatorNumberLiveData
    private val _dynamicStateLiveData = MutableLiveData<DynamicPasswordState>()
    val dynamicStateLiveData = _dynamicStateLiveData
    /**
     * These values are assigned only inside generatePassword's coroutine. compareGeneratorNumber
     * reads seed in dynamic mode and againstPassword otherwise, so generation must finish before
     * any comparison.
     */
    private lateinit var seed: String
    private lateinit var serialNumber: String
    private lateinit var againstPassword: String
    private var isDynamicPassword: Boolean = false

    fun setDynamicPassword(isDynamicPassword: Boolean){
        this.isDynamicPassword = isDynamicPassword
    }

    fun generatePassword(){
        viewModelScope.launch {
            val util = PosUtil(BaseApplication.applicationContext())
            serialNumber = util.getSerialNumber()
            if (isDynamicPassword) {
                // If compareDateWithCurrent returns true for the stored expiration, the stored
                // seed is reused, or an empty string if none is stored. Otherwise the stored seed
                // and expiration are cleared and a new seed is derived from the serial number.
                seed = if (DateUtil.compareDateWithCurrent(
                        preference.getSeedExpiration() ?: ""
                    )
                ) {
                    preference.getSeed() ?: ""
                } else {
                    preference.setSeed("")
                    preference.setSeedExpiration("")
                    Generator.generateSeed(serialNumber)
                }

                generatorNumberLiveData.value = Generator.getDynamicPassword(seed)
            } else {
                generatorNumberLiveData.value = Generator.getGeneratorNumber(serialNumber)
                againstPassword = Generator.getAgainstPassword(generatorNumberLiveData.value!!)
            }
        }
    }

    fun compareGeneratorNumber(input: String) {
        if (isDynamicPassword) {
            // The first two digits carry the validity in hours, the rest is the password
            val amountHours = input.substring(0, 2)
            val dynamicPass = Generator.calculateDynamicPassword(generatorNumberLiveData.value!!, amountHours)

            if (dynamicPass == input.substring(2)) {
                val oldSeedExpirationDate = preference.getSeedExpiration() ?: ""
                // A stored expiration that is non-empty but fails the date check clears the seed
                // and reports Expired. On the other path the check can fail only when no
                // expiration is stored. The first accepted code then saves an expiration computed
                // from amountHours, along with the current seed.
                if (!preference.getSeedExpiration().isNullOrEmpty() && !DateUtil.compareDateWithCurrent(oldSeedExpirationDate)) {
                    preference.setSeedExpiration("")
                    preference.setSeed("")
                    dynamicStateLiveData.value = DynamicPasswordState.Expired
                } else {
                    if (!DateUtil.compareDateWithCurrent(oldSeedExpirationDate)) {
                        preference.setSeedExpiration(DateUtil.getExpirationDate(amountHours))
                        preference.setSeed(seed)
                    }
                    finishTimeout()
                    dynamicStateLiveData.value = DynamicPasswordState.Success
                }
            } else {
                dynamicStateLiveData.value = DynamicPasswordState.Invalid
            }
        } else {
            if (againstPassword == input) {
                finishTimeout()
                dynamicStateLiveData.value = DynamicPasswordState.Success
            } else {
                dynamicStateLiveData.value = DynamicPasswordState.Invalid
            }
        }
    }

    /**
     * The suspend callback is wrapped before it is registered. finishTimeout clears the registered
     * callbacks, so after a success this must be called again.
     */
    fun setTimeOutCallback(callbackFinishedTime: suspend () -> Unit) {
        timeoutHandler.addCallbackFinishedTime({ callbackFinishedTime() })
    }

    fun setNewTimeout(timeout: Long) {
        timeoutHandler.setNewTimeout(timeout)
    }

    fun initTimeout() {
        Log.e("Timeout", "INIT")
        timeoutHandler.initCount()
    }

    fun resetTimeout() {
        Log.e("Timeout", "RESET")
        timeoutHandler.resetCount()
    }

    fun onTimeoutFinish() {
        dynamicStateLiveData.value = DynamicPasswordState.Timeout
    }

    /**
     * The count is ended only while it is in progress, but the callbacks are cleared in every
     * case.
     */
    fun finishTimeout() {
        Log.e("Timeout", "FINISH")
        if (timeoutHandler.isInProgress) {
            timeoutHandler.finishCount()
        }
        timeoutHandler.cleaCallbackFinishedTime()
    }
}
