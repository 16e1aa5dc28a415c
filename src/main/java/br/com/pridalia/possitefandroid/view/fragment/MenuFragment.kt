package br.com.pridalia.possitefandroid.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.ui.theme.MSitefTheme
import br.com.pridalia.possitefandroid.viewmodel.MenuListViewModel

class MenuFragment : Fragment() {
    var isCliSiTefCollect = true
        private set
    var value = ""
        private set
    var menuTitle = ""
        private set
    private var cliModality: String = ""
    private lateinit var countryCode: String
    /**
     * Only newInstance sets this and it is not stored in arguments, so it must be assigned before
     * onCreateView runs.
     */
    lateinit var backListener: () -> Unit
    val menuListViewModel: MenuListViewModel by activityViewModels()
    private val fragment = fragmentManager?.findFragmentByTag("MenuFragmentCompose")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without arguments countryCode stays unassigned and reading it below throws, so arguments
        // are required.
        arguments?.let {
            isCliSiTefCollect = it.getBoolean("param1")
            // A null value passed to newInstance arrives here as an empty string.
            value = it.getString("param2")?: ""
            menuTitle = it.getString("param3")?: ""
            cliModality = it.getString("ARG_CLI_MODALITY_MENU")?:""
            // Falls back to the BRASIL code when the key is absent.
            countryCode = it.getString("ARG_COUNTRY_CODE", CountryStringCode.BRASIL.code)
        }

        return ComposeView(requireContext()).apply {
            setContent {
                MSitefTheme {
                    NumericalView(
                        this@MenuFragment,
                        menuListViewModel,this@MenuFragment.isCliSiTefCollect, value, menuTitle, cliModality, countryCode, backListener)
                }
            }
        }
    }

    companion object {
        fun newInstance(
            isCliCollect: Boolean,
            value: String?,
            menuTitle: String,
            cliModality: String,
            countryCode: String,
            nCallback: () -> Unit
        ): MenuFragment {
            return MenuFragment().apply {
                // These keys must match the ones read in onCreateView.
                arguments = Bundle().apply {
                    putBoolean("param1", isCliCollect)
                    putString("param2", value)
                    putString("param3", menuTitle)
                    putString("ARG_CLI_MODALITY_MENU", cliModality)
                    putString("ARG_COUNTRY_CODE", countryCode)
                }
                backListener = nCallback
            }
        }
    }
}
