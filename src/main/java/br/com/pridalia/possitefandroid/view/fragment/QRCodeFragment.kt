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
import br.com.pridalia.possitefandroid.viewmodel.QRCodeViewModel

class QRCodeFragment : Fragment() {

    /**
     * Set only by newInstance and not stored in the arguments. QRCodeScreen's back click invokes
     * it.
     */
    private lateinit var backClickListener: (() -> Unit)
    //region Fragment Event Lifecycle
    private val qrcodeViewModel: QRCodeViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so the arguments overwrite the shared view model state each
        // time. A missing country code falls back to the Brazil code.
        arguments?.let {
            qrcodeViewModel.setQrCode(it.getString(ARG_QRCODE_TEXT))
            qrcodeViewModel.setModality(it.getString(ARG_MODALITY))
            val countryCode = it.getString(ARG_COUNTRY_CODE, CountryStringCode.BRASIL.code)
            qrcodeViewModel.setCountryCode(countryCode)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MSitefTheme {
                    QRCodeScreen(viewModel = qrcodeViewModel) {
                        backClickListener.invoke()
                    }
                }
            }
        }
    }

    //endregion

    //region Class Methods
    companion object {
        private const val ARG_QRCODE_TEXT = "ARG_QRCODE_TEXT"
        private const val ARG_MODALITY = "ARG_MODALITY"
        private const val ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE"

        fun newInstance(qrcodeText: String, modality: String, countryCode: String, nCallback: () -> Unit) =
            QRCodeFragment().apply {
                backClickListener = nCallback
                arguments = Bundle().apply {
                    putString(ARG_QRCODE_TEXT, qrcodeText)
                    putString(ARG_MODALITY, modality)
                    putString(ARG_COUNTRY_CODE, countryCode)
                }
            }
    }
    //endregion
}
