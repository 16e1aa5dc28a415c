package br.com.pridalia.possitefandroid.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.extensions.formatCurrency
import br.com.pridalia.possitefandroid.ui.theme.MSitefTheme
import br.com.pridalia.possitefandroid.viewmodel.CustomerMessageViewModel

class CardReadFragment : Fragment() {

    internal lateinit var backClickListener: () -> Unit
    private var modality: String? = null
    private var message: String? = null
    private var showImage: Boolean? = null
    private var value: String? = null
    private var numParc: Int? = null
    private var tipoParc: Int? = null
    private val customerMessageViewModel : CustomerMessageViewModel by activityViewModels()
    private lateinit var countryCode : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            message = it.getString(ARG_MSG)
            showImage = it.getBoolean(ARG_SHOW_IMAGE)
            value = it.getString(ARG_VALUE)
            numParc = it.getInt(ARG_NUM_PARC)
            tipoParc = it.getInt(ARG_TIPO_PARC)
            modality = it.getString(ARG_PAYMENT_TYPE)
            // Falls back to the BRASIL code when no country code was passed, so currency
            // formatting always has a country.
            countryCode = it.getString(ARG_COUNTRY_CODE, CountryStringCode.BRASIL.code)
        }

        // Back presses are consumed and ignored while this fragment is active, so the cancel click
        // is the only way to leave the screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // do nothing
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is shared across the activity, so these values are set before the Compose
        // content reads them, and they replace whatever another screen left there.
        customerMessageViewModel.updateDescription = message
        customerMessageViewModel.updateValueState = value.formatCurrency(countryCode)
        customerMessageViewModel.updateModalityState = modality
        customerMessageViewModel.updateShowImage = showImage

        return ComposeView(requireContext()).apply {
            setContent {
                // In Compose world
                MSitefTheme {
                    CardReadScreen(cancelClick = { backClickListener() }, customerMessageViewModel)
                }
            }
        }
    }

    companion object {

        /**
         * Builds the fragment with its data in the arguments Bundle, which onCreate reads back.
         */
        fun newInstance(
            msg: String,
            value: String?,
            modality: String,
            numParc: Int,
            tipoParc: Int,
            showImage: Boolean,
            countryStringCode : String,
            nCallback: () -> Unit
        ) = CardReadFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_MSG, msg)
                putBoolean(ARG_SHOW_IMAGE, showImage)
                putString(ARG_VALUE, value)
                putInt(ARG_NUM_PARC, numParc)
                putInt(ARG_TIPO_PARC, tipoParc)
                putString(ARG_PAYMENT_TYPE, modality)
                // The cancel callback is kept on the fragment instance rather than in the
                // arguments Bundle.
                backClickListener = nCallback
                putString(ARG_COUNTRY_CODE, countryStringCode)
            }
        }
    }

}

private const val ARG_MSG = "ARG_MSG"
private const val ARG_SHOW_IMAGE = "ARG_SHOW_IMAGE"
private const val ARG_VALUE = "ARG_VALUE"
private const val ARG_NUM_PARC = "ARG_NUM_PARC"
private const val ARG_TIPO_PARC = "ARG_TIPO_PARC"
private const val ARG_PAYMENT_TYPE = "ARG_PAYMENT_TYPE"
private const val ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE"
