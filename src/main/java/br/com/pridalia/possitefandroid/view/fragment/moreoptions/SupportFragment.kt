/*
 * Offers support actions: sending system logs as a transaction, changing the supervisor password,
 * and two flows that first pass through the dynamic password screen. Both password-gated buttons
 * open the same destination, so isInstallation records which one was pressed. The result listener
 * reads that flag when the dynamic password screen reports back under the key "dynamic_password".
 * The flag is saved in the instance state so the choice survives recreation while the other screen
 * is on top.
 */
package br.com.pridalia.possitefandroid.view.fragment.moreoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController

import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.FragmentSupportBinding
import br.com.pridalia.possitefandroid.extensions.navigateToInstallAgt
import br.com.pridalia.possitefandroid.extensions.navigationToTransaction
import br.com.pridalia.possitefandroid.extensions.snack
import br.com.pridalia.possitefandroid.utils.ModalityCli

class SupportFragment : Fragment() {

    private lateinit var binding: FragmentSupportBinding

    // Tells which flow asked for the dynamic password: installation or supervisor password reset
    private var isInstallation = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is restored only on recreation; on a fresh start it keeps its false default.
        if (savedInstanceState != null) {
            isInstallation = savedInstanceState.getBoolean("is_installation", isInstallation)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_installation", isInstallation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSupportBinding.inflate(inflater, container, false)

        binding.btnSendSystemLogs.setOnClickListener {
            it.context.navigationToTransaction(
                bundleOf("modality" to ModalityCli.SEND_TRACE.code)
            )
        }

        binding.btnChangeSupervisorPassword.setOnClickListener {
            // Cleared here too, so a later dynamic password result is not routed to installation.
            isInstallation = false
            findNavController().navigate(R.id.showChangeSupervisorPasswordAction)
        }

        binding.btnForgotSupervisorPassword.setOnClickListener {
            isInstallation = false
            findNavController().navigate(R.id.globalShowDynamicPasswordAction)
        }

        binding.btnInstallation.setOnClickListener {
            isInstallation = true
            // Only the installation path passes "dynamicpassword" = true to the dynamic password
            // screen.
            findNavController().navigate(
                R.id.globalShowDynamicPasswordAction,
                bundleOf(Pair("dynamicpassword", true))
            )
        }

        // Success and timeout are told apart by which key is present, not by its value, and a
        // bundle with neither key does nothing. On success, the installation flow calls
        // navigateToInstallAgt with "manual_installation" set. Otherwise the supervisor password
        // change opens with "forgotpassword" set.
        setFragmentResultListener("dynamic_password") { _, bundle ->
            if (bundle.get("dynamic_password_success") != null) {
                if (isInstallation) {
                    requireContext().navigateToInstallAgt(
                        false,
                        bundleOf(
                            Pair("manual_installation", true)
                        )
                    )
                } else {
                    findNavController().navigate(
                        R.id.showChangeSupervisorPasswordAction,
                        bundleOf(
                            Pair("forgotpassword", true)
                        )
                    )
                }
            } else if (bundle.get("dynamic_password_timeout") != null) {
                binding.root.snack(getString(R.string.msg_inactive_timeout))
            }
        }

        return binding.root
    }

}
