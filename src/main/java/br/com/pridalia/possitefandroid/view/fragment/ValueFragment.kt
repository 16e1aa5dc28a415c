/*
 * Hosts a Compose screen inside a fragment. The country code travels in the arguments bundle built
 * by newInstance and is read back in onCreate. onCreateView passes that code, together with the
 * activity-scoped ValueViewModel, to ValueView. ValueView keeps no state of its own: each key
 * rebuilds the raw string and hands it to updateValue, and the read-only field is formatted from
 * viewModel.value and viewModel.error.
 */
package br.com.pridalia.possitefandroid.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import br.com.pridalia.ds.textField.PridaliaDSOutlinedTextField
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.extensions.setCurrency
import br.com.pridalia.possitefandroid.ui.theme.MSitefTheme
import br.com.pridalia.possitefandroid.view.fragment.NumericalCollection.NumericalKeyboardView
import br.com.pridalia.possitefandroid.viewmodel.ValueViewModel

/**
 * Collects the sale value on the numerical keyboard; enter hands it to the shared ValueViewModel.
 */
class ValueFragment : Fragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity get this same instance and
     * the typed value outlives this fragment's view.
     */
    private val valueViewModel: ValueViewModel by activityViewModels()
    /**
     * Used when the fragment is built without arguments, such as by the no-arg constructor instead
     * of newInstance.
     */
    private var countryCode: String = CountryStringCode.BRASIL.code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The default also applies when the key is absent or holds null, so countryCode is
            // never null.
            countryCode = it.getString(ARG_COUNTRY_CODE, CountryStringCode.BRASIL.code)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The screen is drawn in Compose, so a ComposeView is returned instead of an inflated
        // layout; requireContext cannot fail here because the fragment is attached during
        // onCreateView.
        return ComposeView(requireContext()).apply {
            setContent {
                MSitefTheme {
                    ValueView(valueViewModel, countryCode)
                }
            }
        }
    }

    companion object {
        private const val ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE"

        /**
         * Arguments are kept when the fragment is recreated, for example after rotation, so
         * onCreate reads the same country code again.
         */
        fun newInstance(countryCode: String) = ValueFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_COUNTRY_CODE, countryCode)
            }
        }
    }
}

/**
 * The typed keys are kept as they are in the view model and shown as an amount in cents.
 */
@Composable
fun ValueView(viewModel: ValueViewModel, countryCode: String) {
    // Read during composition because the enter callback runs outside it, where LocalContext
    // cannot be accessed.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp),
        verticalArrangement = Arrangement.Bottom
    ) {
        // With readOnly set and a no-op onValueChange, the text changes only through the keyboard
        // below; the raw digits stay in the view model and are formatted for countryCode only for
        // display.
        PridaliaDSOutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.digite_um_valor),
            supportingTextError = viewModel.error,
            value = viewModel.value.setCurrency(countryCode),
            onValueChange = {},
            readOnly = true,
            inputType = KeyboardType.Number
        )
        // Each digit is appended to the raw string, so "12" followed by 5 gives "125"; backspace
        // drops the last character, and on an empty string dropLast leaves it empty.
        NumericalKeyboardView(
            onNumberPressed = { viewModel.updateValue(viewModel.value + it) },
            onBackspacePressed = { viewModel.updateValue(viewModel.value.dropLast(1)) },
            onEnterPressed = { viewModel.onClickButton(context) }
        )
    }
}
