/*
 * Shows a selectable menu, built with Compose, inside a fragment that reports the user's choice to
 * an activity-scoped MenuListViewModel. newInstance writes the settings into the fragment
 * arguments, and onCreateView reads them back before passing them to MenuView with the back
 * callback. MenuView draws a top bar whose icon, title and back action depend on the collect flag,
 * then lists the items the view model currently holds. A click either asks for confirmation first
 * or goes straight to continueTransactionByMenuClick, which sends the item to the view model and
 * then removes the fragment.
 */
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
import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import br.com.pridalia.ds.navigation.PridaliaDSTopBar
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.extensions.formatCurrency
import br.com.pridalia.possitefandroid.utils.ModalityCli
import br.com.pridalia.possitefandroid.view.fragment.fragmentMenu.MenuAdapter

/**
 * Outside code can read these fields but cannot set them; onCreateView fills them from the
 * arguments, and they keep their defaults when the fragment has no arguments.
 */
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
     * Only newInstance sets this and it is not stored in arguments, so on a fragment that the
     * system rebuilds, back does nothing.
     */
    var backListener: () -> Unit = {}
    /**
     * The view model is scoped to the host activity, so the menu list and the selected item are
     * shared with everything else in that activity that uses MenuListViewModel.
     */
    val menuListViewModel: MenuListViewModel by activityViewModels()
    private val fragment = fragmentManager?.findFragmentByTag("MenuFragmentCompose")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These keys must match the ones newInstance writes. A missing string becomes empty, and a
        // missing country code falls back to the BRASIL code.
        arguments?.let {
            isCliSiTefCollect = it.getBoolean("param1")
            value = it.getString("param2")?: ""
            menuTitle = it.getString("param3")?: ""
            cliModality = it.getString("ARG_CLI_MODALITY_MENU")?:""
            countryCode = it.getString("ARG_COUNTRY_CODE", CountryStringCode.BRASIL.code)
        }

        return ComposeView(requireContext()).apply {
            setContent {
                MSitefTheme {
                    MenuView(
                        this@MenuFragment,
                        menuListViewModel,this@MenuFragment.isCliSiTefCollect, value, menuTitle, cliModality, countryCode, backListener)
                }
            }
        }
    }

    companion object {
        /**
         * Values go into the arguments Bundle so they outlive fragment recreation; the callback is
         * only held in a field.
         */
        fun newInstance(
            isCliCollect: Boolean,
            value: String?,
            menuTitle: String,
            cliModality: String,
            countryCode: String,
            nCallback: () -> Unit
        ): MenuFragment {
            return MenuFragment().apply {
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

@Composable
fun MenuView(
    fragment: MenuFragment,
    menuListViewModel: MenuListViewModel,
    isCliSiTefCollect: Boolean,
    value: String,
    menuTitle: String,
    cliModality: String,
    countryCode: String,
    backListener: () -> Unit
) {
    val context = LocalContext.current
    val activity = LocalContext.current as? Activity
    // A tap anywhere on the column tells the view model there was activity, so its timeout starts
    // again.
    Column(modifier = Modifier
        .clickable(onClick = {
                menuListViewModel.notifyTimeoutReset()
        })
    ) {

        // In collect mode the bar shows a close icon and the given title, and back runs
        // backListener. Otherwise it shows an arrow and the fixed payment-method title, and back
        // finishes the activity.
        val iconToolbar = if(isCliSiTefCollect){
            Icons.Filled.Close
        }else{
            Icons.AutoMirrored.Filled.ArrowBack
        }

        val titleToolbar =  if(isCliSiTefCollect){
            // The result of this check is not used; the menu title is shown as is
            menuTitle.contains(stringResource(id = br.com.pridalia.possitefandroid.R.string.txt_qr_code))
            menuTitle
        }else{
            stringResource(id = br.com.pridalia.possitefandroid.R.string.forma_de_pagamento)
        }
        PridaliaDSTopBar(iconToolbar = iconToolbar, title = titleToolbar, onBackClick = {
            if (isCliSiTefCollect){
                backListener.invoke()
            }else{
                activity?.finish()
            }
        })

        HorizontalDivider()

        // The list is read from the LiveData's current value each time this composes, and a null
        // value gives an empty list. The LiveData is not observed here.
        val listArray = menuListViewModel.menuListLiveData.value?.listArray.orEmpty()

        MenuAdapter(listArray) { item ->
            val modalityCancellationList = listOf(
                ModalityCli.CANCELLATION.code,
                ModalityCli.CANCELAMENTO_CREDITO.code,
                ModalityCli.CANCELAMENTO_DEBITO.code
            )
            // The confirmation is asked only when the literal check passes, the chosen item is
            // "1", and cliModality parses to one of the three cancellation codes. A non-numeric
            // cliModality becomes null and never matches.
            if (               "msitefBin_p2_Situat".contains("clover", true) &&
                item == "1" &&
                modalityCancellationList.contains(cliModality.toIntOrNull())
            ) {
                val title = context.getString(R.string.msg_confirmar_devolucion)
                val message =
                    context.getString(
                        R.string.msg_descricao_est_seguro_que_quiere_devolver_esta_acci_n_no_se_puede_deshacer,
                        value.formatCurrency(countryCode)
                    )
                ConfirmationFragment.newInstance(title, message) {
                    // Only a result of "0" continues the transaction; any other result leaves the
                    // menu open with nothing sent.
                    if (it == "0") {
                        continueTransactionByMenuClick(
                            fragment,
                            menuListViewModel,
                            isCliSiTefCollect,
                            item
                        )
                    }
                }.show(fragment.parentFragmentManager, null)
            } else {
                continueTransactionByMenuClick(fragment, menuListViewModel, isCliSiTefCollect, item)
            }
        }

    }

}

/**
 * Sends the chosen item and the collect flag to the view model, then takes this menu off the
 * screen.
 */
private fun continueTransactionByMenuClick(
    fragment: MenuFragment,
    menuListViewModel: MenuListViewModel,
    isCliSiTefCollect: Boolean,
    item: String,
) {
    val fragmentManager = fragment.parentFragmentManager
    menuListViewModel.selectItem(item, isCliSiTefCollect)
    // The selection is sent first, whatever the visibility; the fragment is removed from its
    // parent manager only when it is visible.
    if (fragment.isVisible) {
        val f = fragmentManager.beginTransaction()
        f.remove(fragment)
        f.commit()
    }
}
