/*
 * Shows a menu of four buttons, each wired in onCreateView to a different destination. The support
 * screen opens through the fragment's navigation graph, while configuration, device data and the
 * administrative transaction open through context extension functions. No state is kept beyond the
 * view binding.
 */
package br.com.pridalia.possitefandroid.view.fragment.moreoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.FragmentMoreOptionsBinding
import br.com.pridalia.possitefandroid.extensions.navigateToConfig
import br.com.pridalia.possitefandroid.extensions.navigateToDeviceData
import br.com.pridalia.possitefandroid.extensions.navigationToTransaction
import br.com.pridalia.possitefandroid.utils.ModalityCli

class MoreOptionsFragment : Fragment() {

    private lateinit var binding: FragmentMoreOptionsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching (false) because the fragment manager adds the returned root
        // to the container itself.
        binding = FragmentMoreOptionsBinding.inflate(inflater, container, false)

        binding.btnSuporte.setOnClickListener {
            findNavController().navigate(R.id.showSupportAction)
        }

        binding.btnAjuda.setOnClickListener {
            requireContext().navigateToConfig()
        }

        binding.btnDadosTerminais.setOnClickListener {
            requireContext().navigateToDeviceData(false)
        }

        binding.btnAdministrativo.setOnClickListener {
            // The transaction screen receives only a modality code, from ModalityCli, under the
            // key "modality".
            requireContext().navigationToTransaction(
                bundleOf("modality" to ModalityCli.ADMINISTRATIVE_MENU.code)
            )
        }

        return binding.root
    }
}
