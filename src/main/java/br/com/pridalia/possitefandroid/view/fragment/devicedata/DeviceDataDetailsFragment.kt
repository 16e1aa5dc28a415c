/*
 * Shows a list of device data entries from the activity-scoped DeviceDataViewModel and opens the
 * update screen for a tapped entry. An entry that is editable and needs a password goes through
 * the dynamic password screen first, unless the stored session flag is already set. The tapped
 * entry is kept in a field so the result from the password screen can continue with it.
 */
package br.com.pridalia.possitefandroid.view.fragment.devicedata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.FragmentDeviceDataDetailsBinding
import br.com.pridalia.possitefandroid.extensions.snack
import br.com.pridalia.possitefandroid.model.resource.DatailsDeviceResource
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.view.adapter.DatailsDeviceDataAdapter
import br.com.pridalia.possitefandroid.viewmodel.DeviceDataViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DeviceDataDetailsFragment : Fragment() {

    lateinit var binding: FragmentDeviceDataDetailsBinding
    private var titleType: String? = null
    val viewModel: DeviceDataViewModel by activityViewModel()
    /**
     * Last tapped entry, read by the dynamic_password result listener; a success result that
     * arrives before any tap navigates nowhere.
     */
    private var datailsDeviceResource: DatailsDeviceResource? = null
    val posSharedPreference: PosSharedPreference by lazy {
        PosSharedPreference(requireContext())
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            titleType = it.getString("KEY_TITLE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentDeviceDataDetailsBinding.inflate(layoutInflater, container, false)

        // The success key is checked first, so it wins if a bundle carries both keys.
        setFragmentResultListener("dynamic_password") { _, bundle ->

            if (bundle.get("dynamic_password_success") != null) {

                datailsDeviceResource?.let {

                    // Setting this flag makes the click handler's check skip the password screen
                    // on later taps.
                    posSharedPreference.sessionValidForDynamicPassword = true

                    findNavController().navigate(
                        R.id.showUpdateDevicaDataFragmentAction,
                        bundleOf("ARG_RESOURCE" to datailsDeviceResource)
                    )
                }

            } else if (bundle.get("dynamic_password_timeout") != null) {

                binding.root.snack(getString(R.string.msg_inactive_timeout))
            }
        }

        viewModel.deviceDataDetailsLiveData.observe(viewLifecycleOwner, {

            // A new adapter is built on each emission; the cast expects the emitted list to be an
            // ArrayList.
            val customAdapter = DatailsDeviceDataAdapter(it as ArrayList<DatailsDeviceResource>) { pos ->

                datailsDeviceResource = it[pos]

                datailsDeviceResource?.let {
                    // The non-short-circuit `and` evaluates all three operands. Example: an entry
                    // that is editable and needs a password, with the flag false, opens the
                    // password screen; with the flag true, the same entry opens the update screen
                    // directly.
                    if (it.isEditable and it.requirePassword and !posSharedPreference.sessionValidForDynamicPassword) {

                        findNavController().navigate(
                            R.id.globalShowDynamicPasswordAction,
                            bundleOf("dynamicpassword" to true)
                        )
                    } else {
                        findNavController().navigate(
                            R.id.showUpdateDevicaDataFragmentAction,
                            bundleOf("ARG_RESOURCE" to datailsDeviceResource)
                        )
                    }
                }
            }
            binding.rvDatails.adapter = customAdapter
        })

        return binding.root
    }
}
