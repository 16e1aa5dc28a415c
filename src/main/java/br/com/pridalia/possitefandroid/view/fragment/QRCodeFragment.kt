/*
 * Hosts a Compose screen that shows a QR code with its payment modality and amount, plus a cancel
 * button. newInstance puts the code text, modality and country code into the arguments and keeps
 * the back callback on the instance. onCreate hands the three arguments to a QRCodeViewModel
 * scoped to the activity, and onCreateView renders QRCodeScreen from that model. The view model is
 * therefore shared with anything else in the activity that asks for it, and the screen's cancel
 * click is forwarded to the stored callback.
 */
package br.com.pridalia.possitefandroid.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import br.com.pridalia.ds.button.PridaliaDSFlatButton
import br.com.pridalia.ds.image.PridaliaDSQRCodeView
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.ui.theme.MSitefTheme
import br.com.pridalia.possitefandroid.viewmodel.QRCodeViewModel

class QRCodeFragment : Fragment() {

    /**
     * Set only by newInstance and not stored in the arguments. QRCodeScreen's back click invokes
     * it; on a fragment that the system rebuilds, it does nothing.
     */
    private var backClickListener: (() -> Unit) = {}
    //region Fragment Event Lifecycle
    private val qrcodeViewModel: QRCodeViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on each creation, including a rebuilt one, because the system restores the
        // arguments bundle; each time it writes the code, modality and country into the shared
        // model again.
        arguments?.let {
            qrcodeViewModel.setQrCode(it.getString(ARG_QRCODE_TEXT))
            qrcodeViewModel.setModality(it.getString(ARG_MODALITY))
            // The two-argument getString returns the Brazil code when the key is absent or holds
            // null.
            val countryCode = it.getString(ARG_COUNTRY_CODE, CountryStringCode.BRASIL.code)
            qrcodeViewModel.setCountryCode(countryCode)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A ComposeView is returned in place of an inflated layout. The click lambda reads
        // backClickListener when it fires, so it calls whatever listener the field holds at that
        // moment.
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

        /**
         * The callback is assigned on the instance directly, while the three strings go into the
         * bundle, so only the strings survive recreation.
         */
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

/**
 * Shows the modality, the amount and, while a code is set, the QR code for the payer to read, with
 * the instructions (or the awaiting-payment text) below. Cancelling is left to the caller.
 */
@Composable
fun QRCodeScreen(viewModel: QRCodeViewModel, onCancel: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = viewModel.modalityText.orEmpty(),
            style = MaterialTheme.typography.bodyLarge
        )
        Text(
            text = viewModel.priceText,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
        )
        // Copied into a local so that the null check and the key below both see the same value.
        val qrCode = viewModel.qrCodeValue
        // The code is drawn only when the model marks it visible and a value exists; otherwise
        // just the texts and the button remain.
        if (viewModel.qrCodeVisible && qrCode != null) {
            // Keyed on the code, since the view builds its bitmap only once.
            key(qrCode) {
                PridaliaDSQRCodeView(
                    content = qrCode,
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth(0.8f)
                )
            }
        }
        // An empty instructions string falls back to the awaiting-payment resource.
        Text(
            text = viewModel.instructionsText.ifEmpty { stringResource(R.string.txt_awaiting_payment) },
            modifier = Modifier.padding(top = 20.dp),
            textAlign = TextAlign.Center
        )
        // The weighted spacer takes the leftover height, which pushes the cancel button to the
        // bottom of the padded column.
        Spacer(Modifier.weight(1f))
        PridaliaDSFlatButton(content = qrCodeCancelText, onClick = onCancel)
    }
}
