/*
 * Collects the supervisor's current, new and confirmation passwords, checks that the required
 * fields are filled, and passes them to the view model to change the password. The view model
 * reports the outcome through LiveData. The fragment turns that outcome into a success message
 * with back navigation, or into an error on one field. A boolean "forgotpassword" argument, handed
 * to the view model in onCreate, hides the current-password field and exempts it from the required
 * check.
 */
package br.com.pridalia.possitefandroid.view.fragment.moreoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.FragmentChangeSupervisorPasswordBinding
import br.com.pridalia.possitefandroid.extensions.dismissKeyboard
import br.com.pridalia.possitefandroid.extensions.gone
import br.com.pridalia.possitefandroid.extensions.snack
import br.com.pridalia.possitefandroid.viewmodel.ChangeSupervisorPasswordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class ChangeSupervisorPasswordFragment : Fragment() {

    private lateinit var binding: FragmentChangeSupervisorPasswordBinding
    val viewModel: ChangeSupervisorPasswordViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set here, before the view exists, so the observer registered in onCreateView
        // gets it when it starts. With no arguments the setter is never called, and a missing key
        // defaults to false.
        this.arguments?.let {
            viewModel.setForgotPassword(it.getBoolean("forgotpassword", false))
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChangeSupervisorPasswordBinding.inflate(inflater, container, false)

        binding.edtCurrentPassword.requestFocus()

        // Pressing Done on the last field submits the same way as the Continue button. Returning
        // true consumes that action, while other IME actions keep their default handling.
        binding.edtConfirmNewPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                changePassword()
                true
            } else {
                false
            }
        }

        binding.btContinue.setOnClickListener {
            changePassword()
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so only the
        // current binding is touched.
        viewModel.changePasswordStateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                ChangePasswordState.SuccessToChangePassword -> {
                    binding.root.snack(getString(R.string.success_change_password))
                    findNavController().popBackStack()
                }
                ChangePasswordState.ErrorConfirmPass -> {
                    binding.edtConfirmNewPassword.setError(getString(R.string.invalid_password))
                }
                ChangePasswordState.ErrorCurrentPass -> {
                    binding.edtCurrentPassword.setError(getString(R.string.invalid_password))
                }
            }
        }

        // Only a true value hides the fields; false or null leaves them visible.
        viewModel.isForgotPasswordLiveData.observe(viewLifecycleOwner) { isForgot ->
            if (isForgot == true) {
                binding.edtCurrentPassword.gone()
                binding.tvCurrentPassword.gone()
            }
        }

        return binding.root
    }

    /**
     * The checks run in field order and only the first empty field is marked. For example, if the
     * new and confirmation fields are both empty, only the new-password field shows an error.
     */
    private fun changePassword() {
        requireContext().dismissKeyboard(requireActivity())

        val currentPass = binding.edtCurrentPassword.text.toString()
        val newPass = binding.edtNewPassword.text.toString()
        val confirmPass = binding.edtConfirmNewPassword.text.toString()

        // In forgot-password mode an empty current password is accepted and sent to the view model
        // as an empty string.
        if (currentPass.isEmpty() && !viewModel.isForgotPasswordLiveData.value!!) {
            binding.edtCurrentPassword.setError(getString(R.string.st_campo_obrigatorio))
        } else if (newPass.isEmpty()) {
            binding.edtNewPassword.setError(getString(R.string.st_campo_obrigatorio))
        } else if (confirmPass.isEmpty()) {
            binding.edtConfirmNewPassword.setError(getString(R.string.st_campo_obrigatorio))
        } else {
            viewModel.changePassword(currentPass, newPass, confirmPass)
        }
    }
}
