/*
 * Shows a code produced by the view model, takes a password typed by the user, and reports the
 * outcome to the previous screen as a fragment result before navigating up. The "dynamicpassword"
 * argument selects a 10-character mode or an 8-character mode, and that choice sets both the input
 * length filter and the minimum length in compareAgainstPassword. Typing, tapping the root view,
 * or pressing continue resets a 60-second timeout held by the view model, whose callback calls
 * onTimeoutFinish. The view model's state LiveData drives what follows: Success and Timeout post
 * results under the "dynamic_password" key, Invalid marks the field, and Expired clears the field
 * and asks for a new code.
 */
package br.com.pridalia.possitefandroid.view.fragment.moreoptions

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.FragmentDynamicPasswordBinding
import br.com.pridalia.possitefandroid.extensions.dismissKeyboard
import br.com.pridalia.possitefandroid.extensions.snack
import br.com.pridalia.possitefandroid.viewmodel.DynamicPasswordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@StabilityInferred(parameters = 0)
class DynamicPasswordFragment : Fragment() {
    private lateinit var binding: FragmentDynamicPasswordBinding
    /**
     * Set from the arguments in onCreate and read later in onCreateView and
     * compareAgainstPassword, so it must be set before the view is built. With no arguments it
     * stays false, which selects the 8-character mode.
     */
    private var isDynamicPassword: Boolean = false
    /**
     * Keeps onResume from registering the activity-scoped state observer again on each resume.
     * Without it, every resume would add one more observer, and each state would be handled
     * repeatedly.
     */
    private var isStateObserved: Boolean = false

    // Notifies the view model on the UI thread when the timeout elapses
    private val onTimeoutTransaction: suspend () -> Unit = {
        requireActivity().runOnUiThread {
            viewModel.onTimeoutFinish()
        }
    }

    /**
     * Koin hands the timeout callback to the view model as a construction parameter.
     */
    private val viewModel: DynamicPasswordViewModel by viewModel { parametersOf(onTimeoutTransaction) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            val isDynamicPassword = it.getBoolean("dynamicpassword")
            this.isDynamicPassword = isDynamicPassword
            viewModel.setDynamicPassword(isDynamicPassword)
        }

        // Runs after setDynamicPassword, so the view model already knows the mode when it
        // generates.
        viewModel.generatePassword()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDynamicPasswordBinding.inflate(inflater, container, false)

        if (isDynamicPassword)
            // "+=" appends to the existing filters, so any filters declared in the layout still
            // apply.
            binding.edtPassword.filters += InputFilter.LengthFilter(10)
        else
            binding.edtPassword.filters += InputFilter.LengthFilter(8)

        // Null values are skipped, which leaves the previously shown code in place.
        viewModel.generatorNumberLiveData.observe(viewLifecycleOwner) { value ->
            value?.let {
                binding.tvGeneratorCode.text = value
            }
        }

        // Only the Done action is consumed. Returning false for other actions lets the default
        // handling run.
        binding.edtPassword.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    compareAgainstPassword()
                    true
                }
                else -> false
            }
        }

        binding.edtPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit restarts the inactivity timer.
                viewModel.resetTimeout()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        )

        binding.btContinue.setOnClickListener {
            viewModel.resetTimeout()
            compareAgainstPassword()
        }

        binding.root.setOnClickListener {
            viewModel.resetTimeout()
        }

        // 60000 ms is 60 seconds. The timer is configured and started each time the view is
        // created.
        viewModel.setNewTimeout(60000)
        viewModel.setTimeOutCallback(onTimeoutTransaction)
        viewModel.initTimeout()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (isStateObserved) return
        isStateObserved = true
        // The activity is the lifecycle owner here, so this observer outlives the fragment's view.
        // It is removed in onDestroy.
        viewModel.dynamicStateLiveData.observe(requireActivity()) { state ->
            when (state) {
                DynamicPasswordState.Success -> {
                    // The listener on "dynamic_password" tells success from timeout by which key
                    // the bundle contains.
                    setFragmentResult(
                        "dynamic_password",
                        bundleOf("dynamic_password_success" to "dynamic_password_success")
                    )
                    findNavController().navigateUp()
                }
                DynamicPasswordState.Invalid -> {
                    binding.edtPassword.error = getString(R.string.invalid_password)
                }
                DynamicPasswordState.Timeout -> {
                    timeoutAction()
                }
                DynamicPasswordState.Expired -> {
                    binding.root.snack(getString(R.string.password_expired_request_new_password))
                    binding.edtPassword.setText("")
                    viewModel.generatePassword()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every observer that has the activity as owner on this LiveData, not only the one
        // added in onResume.
        viewModel.dynamicStateLiveData.removeObservers(requireActivity())
    }

    override fun onDetach() {
        super.onDetach()
        // Ends the timeout on detach. The timeout callback calls requireActivity, which throws
        // once the fragment is detached.
        viewModel.finishTimeout()
    }

    /**
     * Checks run in order: first empty input, then length below the mode's minimum (8 or 10). Only
     * input that passes both reaches compareGeneratorNumber, whose outcome comes back through
     * dynamicStateLiveData. For example, "1234567" in 8-character mode gets the minimum-eight
     * error. Because the length filter caps input, an accepted entry is exactly 8 or 10 characters
     * long.
     */
    private fun compareAgainstPassword() {
        requireContext().dismissKeyboard(requireActivity())
        val againsPassword = binding.edtPassword.text.toString()

        if (againsPassword.isEmpty()) {
            binding.edtPassword.error = getString(R.string.st_campo_obrigatorio)
        } else if (!isDynamicPassword) {
            if (againsPassword.length < 8)
                binding.edtPassword.error = getString(R.string.minimum_eight_digits)
            else
                viewModel.compareGeneratorNumber(againsPassword)
        } else {
            if (againsPassword.length < 10)
                binding.edtPassword.error = getString(R.string.minimum_ten_digits)
            else
                viewModel.compareGeneratorNumber(againsPassword)
        }
    }

    /**
     * Uses the same result key as the success path but carries the timeout entry instead.
     */
    private fun timeoutAction() {
        setFragmentResult(
            "dynamic_password",
            bundleOf("dynamic_password_timeout" to "dynamic_password_timeout")
        )
        findNavController().navigateUp()
    }

    companion object
}
