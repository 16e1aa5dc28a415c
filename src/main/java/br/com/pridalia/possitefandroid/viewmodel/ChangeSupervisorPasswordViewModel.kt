/*
 * Checks a new supervisor password and stores it in the shared preferences, reporting the outcome
 * as a ChangePasswordState through LiveData. A forgot-password flag, set beforehand through
 * setForgotPassword, skips the current-password check.
 */
package br.com.pridalia.possitefandroid.viewmodel

import androidx.lifecycle.MutableLiveData

import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.view.fragment.moreoptions.ChangePasswordState

class ChangeSupervisorPasswordViewModel(private val preference: PosSharedPreference) : BaseViewModel() {

    private val _changePasswordStateLiveData = MutableLiveData<ChangePasswordState>()
    val changePasswordStateLiveData get() = _changePasswordStateLiveData
    /**
     * Starts at false and setForgotPassword only takes a non-null Boolean, so the !! in
     * changePassword does not fail.
     */
    private val _isForgotPasswordLiveData : MutableLiveData<Boolean> = MutableLiveData(false)
    val isForgotPasswordLiveData
        get() = _isForgotPasswordLiveData

    fun setForgotPassword(forgotPassword: Boolean){
        _isForgotPasswordLiveData.value = forgotPassword
    }

    /**
     * The current password is checked before the confirmation, so a wrong current password with
     * mismatched new ones reports only ErrorCurrentPass, and nothing is stored unless both checks
     * pass.
     */
    fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String) {
        // In forgot-password mode the current password is not checked
        if (currentPassword != preference.supervisorPassword && !isForgotPasswordLiveData.value!!) {
            _changePasswordStateLiveData.postValue(ChangePasswordState.ErrorCurrentPass)
        } else if (newPassword != confirmPassword) {
            _changePasswordStateLiveData.postValue(ChangePasswordState.ErrorConfirmPass)
        } else {
            preference.supervisorPassword = newPassword
            _changePasswordStateLiveData.postValue(ChangePasswordState.SuccessToChangePassword)
        }
    }
}
