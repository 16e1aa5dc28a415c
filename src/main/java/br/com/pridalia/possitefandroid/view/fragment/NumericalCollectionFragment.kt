/*
 * Shows a Compose screen that collects one numeric entry described by a CollectionResource, after
 * setting up the shared NumericalCollectionViewModel for that entry's field id. newInstance puts
 * the resource, a collect flag and a country code into the arguments. onCreate reads them back and
 * hands the resource and country code to the view model. onCreateView then runs editTextLayout to
 * set the input type, mask, currency and visible texts before it builds the ComposeView.
 * NumericalCollectionView draws from those view model fields and sends key presses to the view
 * model; a valid confirm passes the input to updateInput and removes the fragment.
 */
package br.com.pridalia.possitefandroid.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.KeyboardType
import androidx.fragment.app.Fragment
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.extensions.ConfigureValueAndCurrency
import br.com.pridalia.possitefandroid.extensions.formatCurrency
import br.com.pridalia.possitefandroid.model.CollectionResource
import br.com.pridalia.possitefandroid.ui.theme.MSitefTheme
import br.com.pridalia.possitefandroid.viewmodel.NumericalCollectionViewModel
import br.com.pridalia.possitefandroid.viewmodel.NumericalCollectionViewModel.FildIdCollect
import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.pridalia.ds.button.PridaliaDSButton
import br.com.pridalia.ds.button.PridaliaDSButtonStyle
import br.com.pridalia.ds.navigation.PridaliaDSTopBar
import br.com.pridalia.ds.textField.PridaliaDSOutlinedTextField
import br.com.pridalia.possitefandroid.view.fragment.NumericalCollection.NumericalKeyboardView
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NumericalCollectionFragment : Fragment(){

    /**
     * Koin scopes this to the host activity, so everything editTextLayout writes here is shared
     * with anything else in that activity that asks for the same view model.
     */
    val viewModel: NumericalCollectionViewModel by activityViewModel()

    /**
     * Set only in onCreate from the arguments, and read by the currency branches of
     * editTextLayout, so the fragment must be built through newInstance before its view is
     * created.
     */
    private lateinit var countryCode: String
    /**
     * Starts as a no-op and is replaced only by newInstance.
     */
    private var backClickListener: () -> Unit = {}
    /**
     * Assigned only when the parcelable argument is present; editTextLayout reads it
     * unconditionally.
     */
    private lateinit var resource: CollectionResource
    /**
     * Chooses the top bar behaviour: true shows a close icon and calls backClickListener, false
     * shows a back arrow and finishes the activity.
     */
    private var isCliSiTefCollect: Boolean = true

    companion object {

        /**
         * Builds the fragment with its arguments under fixed keys that onCreate reads back;
         * isCliCollect is stored under "param1".
         */
        fun newInstance(resource: CollectionResource, isCliCollect: Boolean, countryCode: String, nCallback: () -> Unit): NumericalCollectionFragment{
            val fragment = NumericalCollectionFragment()
            val args = Bundle()
            args.putParcelable("ARG_RESOURCE", resource)
            args.putBoolean("param1", isCliCollect)
            args.putString("ARG_COUNTRY_CODE", countryCode)
            // A lambda cannot go in the Bundle, so the callback is held only on this instance; one
            // that the system rebuilds does nothing on back.
            fragment.backClickListener = nCallback
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Restores the arguments and gives the view model the resource and country code before any
     * view is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments

        if (bundle != null) {
            isCliSiTefCollect = bundle.getBoolean("param1")
            // When the key is missing, the BRASIL code is used as the country code.
            countryCode = bundle.getString("ARG_COUNTRY_CODE", CountryStringCode.BRASIL.code)

            val collectionResource = bundle.getParcelable<CollectionResource>("ARG_RESOURCE")
            // A null resource leaves resource unset and skips the view model call.
            collectionResource?.let {
                resource = it
                viewModel.setResourceAndCountryCode(resource, countryCode)
            }
        }
    }

    /**
     * editTextLayout runs before setContent, so the first composition already sees the
     * field-specific settings; it runs again each time the view is recreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        editTextLayout()
        return ComposeView(requireContext()).apply {
            setContent {
                MSitefTheme {
                    NumericalCollectionView(
                        fragment = this@NumericalCollectionFragment,
                        viewModel = viewModel,
                        isCliSiTefCollect = isCliSiTefCollect,
                        backClickListener = backClickListener
                    )
                }
            }
        }
    }

    // region editTextLayout

    private fun editTextLayout(){
        // Defaults for every field id: the body text is the resource buffer and the confirm button
        // state is computed once; branches below may overwrite textBody or hide it.
        viewModel.textBody = resource.buffer
        viewModel.configureButtonConfirm()

        // Matches the resource fieldId against each FildIdCollect code; ids listed in no branch
        // fall through to the money range check at the end.
        when (resource.fieldId) {
            // Refund: hides the plain body, shows the buffer in bold with a refund image and a
            // description holding the formatted amount, and turns on the confirmation dialog that
            // runs before confirming.
            FildIdCollect.REFUND.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number

                viewModel.isShowTextBody = false
                viewModel.isShowTextBodyBold= true
                viewModel.textBodyBold = resource.buffer

                viewModel.isShowImageRefund = true
                viewModel.isShowTextDescription = true
                // The amount is converted to text and formatted for the country code, then placed
                // into the description string resource.
                val formattedAmount = resource.value.toString().formatCurrency(countryCode)

                viewModel.textDescription = getString(R.string.msg_descricao_reembolso, formattedAmount)

                viewModel.enableRefundConfirmation = true
                viewModel.editTextCurrency = countryCode
            }
            // Same layout as the refund branch above, but with a fixed description string instead
            // of the formatted amount.
            FildIdCollect.REFUND_CIELO.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number

                viewModel.isShowTextBody = false
                viewModel.isShowTextBodyBold = true
                viewModel.textBodyBold = resource.buffer

                viewModel.isShowImageRefund = true
                viewModel.isShowTextDescription = true
                viewModel.textDescription = getString(R.string.cancellation_modality_cli)

                viewModel.enableRefundConfirmation = true
                viewModel.editTextCurrency = countryCode
            }

            FildIdCollect.CARD_NUMBER.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
            }

            // These five ids always use the two-pair mask, whatever their maxLength.
            FildIdCollect.DATE_CARD_EXPIRATION_MMAA.fildID,
            FildIdCollect.DATE_CHECK_EXPIRATION_MMAA.fildID,
            FildIdCollect.DATE_CARD_EXPIRATION_DATE.fildID,
            FildIdCollect.DATE_FORMAT_MMAA.fildID,
            FildIdCollect.DATE_FORMAT_DDMM.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
                viewModel.editTextMask = "##/##"
            }

            FildIdCollect.DATE_ACCOUNT_OPENING.fildID,
            FildIdCollect.DATE_BIRTH.fildID,
            FildIdCollect.DATE_RG_ISSUE_DATE.fildID,
            FildIdCollect.DATE_FIRST_EXPIRATION.fildID,
            FildIdCollect.DATE_TAX_COUPON_ORIGINAL_TRANSACTION.fildID,
            FildIdCollect.END_DATE_DDMMAAAA.fildID,
            FildIdCollect.DATE_MEDICAL_PRESCRIPTION.fildID,
            FildIdCollect.START_DATE_DDMMAAAA.fildID,
            FildIdCollect.DATE_POST_DATED.fildID,
            FildIdCollect.DATE_ACCOUNTING.fildID,
            FildIdCollect.DATE_EXPIRATION_DDMMAAAA.fildID,
            FildIdCollect.DATE_FIRST_INSTALLMENT_DDMMAAAA.fildID,
            FildIdCollect.DATE_CANCEL_DDMMAAAA.fildID,
            FildIdCollect.DATE_COMPANY_OPENING_DATE_DDMMAAAA.fildID,
            FildIdCollect.DATE_FORMAT_DDMMAA.fildID,
            FildIdCollect.DATE_DDMMAAAA.fildID -> {
                // The mask is picked from the declared length: maxLength 4 gives "##/##", and any
                // other value, such as 8, gives "##/##/####".
                val maskDate = if (resource.maxLength == 4) "##/##" else "##/##/####"
                viewModel.editTextInputType = KeyboardType.Number
                viewModel.editTextMask = maskDate
                viewModel.textBody = resource.buffer

            }

            FildIdCollect.SECURITY_CODE.fildID,
            FildIdCollect.NUMERIC.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
            }

            // Supervisor code: a text keyboard, a lock icon on the button, and validateSupervisor
            // set so the view model's validation handles this field separately.
            FildIdCollect.SECURITY_CODE_SUPEVISOR.fildID -> {
                viewModel.editTextInputType = KeyboardType.Text
                viewModel.setShowIconLockButton(true)
                viewModel.validateSupervisor = true
            }

            // The mask holds four digits, a dash, then five digits.
            FildIdCollect.CELL_PHONE.fildID -> {
                viewModel.editTextInputType = KeyboardType.Phone
                viewModel.editTextMask = "####-#####"
            }

            // The mask takes eleven digits in the groups 3.3.3-2.
            FildIdCollect.CPF.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
                viewModel.editTextMask = "###.###.###-##"
            }
            // Start and end hours share a two-by-two-digit mask separated by a colon.
            FildIdCollect.START_HOUR.fildID,
            FildIdCollect.END_HOUR.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
                viewModel.editTextMask = "##:##"
            }
            // Plain money entry: a numeric keyboard with the input shown in the country's
            // currency.
            FildIdCollect.MONEY_TWO_DECIMAL_DIGITS.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
                viewModel.editTextCurrency = countryCode
            }
            // Installments: changes the title and body text and shows the purchase value above the
            // field instead of the bold text.
            FildIdCollect.PARCEL.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
                viewModel.setSetupLayoutTypeParcel(true)
                viewModel.isShowTextValue = true
                viewModel.isShowTextBodyBold = false
                viewModel.toolbarTitle = getString(R.string.credito_parcelado)
                viewModel.textBody = getString(R.string.txt_title_number_installments_credit)
                // The formatted value is split twice by ConfigureValueAndCurrency, once for the
                // currency symbol and once for the amount, which the composable shows side by
                // side; a null value leaves both texts as they were.
                resource.value?.let { value ->
                    val formattedMoney = value.toString().formatCurrency(countryCode)
                    val typeCurrency = ConfigureValueAndCurrency(formattedMoney, "typeOfCurrency")
                    val money = ConfigureValueAndCurrency(formattedMoney, "value")

                    viewModel.textTypeCurrency = typeCurrency
                    viewModel.textValue = money
                }
            }
            else -> {
                // Ids not matched above are handled as money only when they fall in moneyRange;
                // any other id keeps just the defaults set before the when.
                if(resource.fieldId in FildIdCollect.moneyRange) {
                    viewModel.editTextInputType = KeyboardType.Number
                    viewModel.editTextCurrency = countryCode
                }

            }
        }
    }

    // endregion
}

/**
 * Draws the screen from view model state, with the top bar pinned to the top and the content
 * column pinned to the bottom. Both confirm paths, the button and the keyboard's enter key, run
 * the same validation and refund confirmation flow.
 */
@Composable
fun NumericalCollectionView(
    fragment: NumericalCollectionFragment,
    viewModel: NumericalCollectionViewModel,
    isCliSiTefCollect: Boolean,
    backClickListener: () -> (Unit),
) {
    // The cast yields null when the context is not an Activity; in that case the back action for
    // the non-CliSiTef mode does nothing.
    val activity = LocalContext.current as? Activity
    val context = LocalContext.current
    // Remembered across recompositions and paired with a null indication, so taps on the
    // background show no ripple but still reach the handler.
    val source = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(interactionSource = source, indication = null) {
                // Any tap on the screen background resets the view model's timeout.
                viewModel.notifyTimeoutReset()
            }
    ) {
        Box(
            modifier = Modifier.align(Alignment.TopCenter)
        ) {
            PridaliaDSTopBar(
                iconToolbar = if (isCliSiTefCollect) Icons.Filled.Close else Icons.Filled.ArrowBack,
                title = viewModel.toolbarTitle,
                onBackClick = {
                    if (isCliSiTefCollect) {
                        backClickListener()
                    } else {
                        activity?.finish()
                    }
                },
            )
            Divider()
        }
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .align(Alignment.BottomCenter)
        ) {

            // Shown only for installments, where textTypeCurrency and textValue were filled from
            // the resource value.
            if (viewModel.isShowTextValue) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = viewModel.textTypeCurrency,
                        fontWeight = FontWeight.Light
                    )
                    Text(
                        text = viewModel.textValue,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            if (viewModel.isShowImageRefund) {
                Image(
                    painter = painterResource(id = R.drawable.refund),
                    contentDescription = ""
                )

            }
            if (viewModel.isShowTextBodyBold) {
                Text(
                    text = viewModel.textBodyBold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold
                )
            }
            if (viewModel.isShowTextBody) {
                Text(
                    text = viewModel.textBody,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    fontSize = 19.sp
                )
            }

            // The value shown comes from viewModel.inputText, which the on-screen keyboard below
            // changes through the view model; the lambda passed here is empty, so the field cannot
            // change the value itself.
            PridaliaDSOutlinedTextField(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                "",
                viewModel.editError,
                false,
                viewModel.inputText,
                {},
                true,
                viewModel.editTextInputType
            )

            if (viewModel.isShowTextDescription) {
                Text(
                    text = viewModel.textDescription,
                    modifier = Modifier
                        .fillMaxWidth(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            }
            // The button is enabled from confirmButtonIsEnabled, which configureButtonConfirm
            // recomputes after every key press.
            PridaliaDSButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                text = context.getString(R.string.continuar),
                enabled = viewModel.confirmButtonIsEnabled,
                style = PridaliaDSButtonStyle.PRIMARY,
                onClick = {
                    if (viewModel.validateInput()) {
                        // For refunds, a dialog quoting the typed text must be answered first;
                        // only a result equal to "0" goes on to onConfirmPressed, and any other
                        // result leaves the screen as it is.
                        if (viewModel.enableRefundConfirmation) {
                            ConfirmationFragment.newInstance(
                                context.getString(R.string.msg_confirmar_devolucion),
                                context.getString(
                                    R.string.msg_descricao_est_seguro_que_quiere_devolver_esta_acci_n_no_se_puede_deshacer,
                                    viewModel.inputText
                                )
                            ) {
                                if (it == "0") {
                                    onConfirmPressed(viewModel, fragment)
                                }
                            }.show(fragment.parentFragmentManager, null)
                        } else {
                            onConfirmPressed(viewModel, fragment)
                        }
                    }
                }

            )
            // Run on the view model so the keyboard lambdas call its members directly. Each key
            // press and backspace is followed by configureButtonConfirm, which keeps the button
            // and the enter key in step with the input.
            viewModel.run {
                NumericalKeyboardView(
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    {
                        onKeyboardPressed(it)
                        configureButtonConfirm()
                    },
                    {
                        onBackspacePressed()
                        configureButtonConfirm()
                    },
                    {
                        // The enter key repeats the Continuar button's flow, including the refund
                        // confirmation dialog.
                        if (viewModel.validateInput()) {
                            if (viewModel.enableRefundConfirmation) {
                                ConfirmationFragment.newInstance(
                                    context.getString(R.string.msg_confirmar_devolucion),
                                    context.getString(
                                        R.string.msg_descricao_est_seguro_que_quiere_devolver_esta_acci_n_no_se_puede_deshacer,
                                        viewModel.inputText
                                    )
                                ) {
                                    if (it == "0") {
                                        onConfirmPressed(viewModel, fragment)
                                    }
                                }.show(fragment.parentFragmentManager, null)
                            } else {
                                onConfirmPressed(viewModel, fragment)
                            }
                        }
                    },
                    enterIsEnabled = confirmButtonIsEnabled
                )
            }
        }

    }

}

/**
 * Finishes the entry: the typed text goes to updateInput first, then the fragment removes itself
 * through its parent manager. When the fragment is not visible, only the update happens. commit
 * schedules the removal to run later rather than at once.
 */
private fun onConfirmPressed(
    viewModel: NumericalCollectionViewModel,
    fragment: NumericalCollectionFragment
) {
    viewModel.updateInput(viewModel.inputText)
    if (fragment.isVisible) {
        fragment.parentFragmentManager.beginTransaction().run {
            remove(fragment)
            commit()
        }
    }
}
