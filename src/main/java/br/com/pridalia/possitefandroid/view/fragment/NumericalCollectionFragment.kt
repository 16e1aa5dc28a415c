package br.com.pridalia.possitefandroid.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.KeyboardType
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.extensions.ConfigureValueAndCurrency
import br.com.pridalia.possitefandroid.extensions.formatCurrency
import br.com.pridalia.possitefandroid.model.CollectionResource
import br.com.pridalia.possitefandroid.ui.theme.MSitefTheme
import br.com.pridalia.possitefandroid.viewmodel.NumericalCollectionViewModel
import br.com.pridalia.possitefandroid.viewmodel.NumericalCollectionViewModel.FildIdCollect

class NumericalCollectionFragment : Fragment(){

    val viewModel: NumericalCollectionViewModel by activityViewModels()

    private lateinit var countryCode: String
    private lateinit var backClickListener: () -> Unit
    private lateinit var resource: CollectionResource
    private var isCliSiTefCollect: Boolean = true

    companion object {

        fun newInstance(resource: CollectionResource, isCliCollect: Boolean, countryCode: String, nCallback: () -> Unit): NumericalCollectionFragment{
            val fragment = NumericalCollectionFragment()
            val args = Bundle()
            args.putParcelable("ARG_RESOURCE", resource)
            args.putBoolean("param1", isCliCollect)
            args.putString("ARG_COUNTRY_CODE", countryCode)
            // A lambda cannot go in the Bundle, so the callback is held only on this instance and
            // must be set before onCreateView reads it.
            fragment.backClickListener = nCallback
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments

        if (bundle != null) {
            // A missing flag reads as false here, while the field default of true applies only
            // when there are no arguments at all.
            isCliSiTefCollect = bundle.getBoolean("param1")
            // A missing or null country code falls back to the Brazilian code, which drives both
            // currency formatting and the view model.
            countryCode = bundle.getString("ARG_COUNTRY_CODE", CountryStringCode.BRASIL.code)

            // The resource is assigned only when the argument is present, and editTextLayout reads
            // it unguarded, so the fragment must come from newInstance.
            val collectionResource = bundle.getParcelable<CollectionResource>("ARG_RESOURCE")
            collectionResource?.let {
                resource = it
                viewModel.setResourceAndCountryCode(resource, countryCode)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before the ComposeView is built, so the view model holds the field configuration
        // before the first composition reads it.
        editTextLayout()
        return ComposeView(requireContext()).apply {
            setContent {
                MSitefTheme {
                    NumericalCollectionView(
                        stateHostOwner = this@NumericalCollectionFragment,
                        viewModel = viewModel,
                        isCliSiTefCollect = isCliSiTefCollect,
                        onBackClickListener = backClickListener
                    )
                }
            }
        }
    }

    // region editTextLayout

    private fun editTextLayout(){
        // These defaults apply to every field; the branches below overwrite them for their own
        // field id.
        viewModel.textBody = resource.getBuffer()
        viewModel.configureButtonConfirm()

        when (resource.getFieldId()) {
            FildIdCollect.REFUND.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number

                viewModel.showTextBody = false
                viewModel.showTextBodyBold= true
                viewModel.textBodyBold = resource.getBuffer()

                viewModel.showImageRefund = true
                viewModel.showTextDescription = true
                // The refund amount is formatted in the collection's currency and inserted into
                // the description text.
                val formattedAmount = formatCurrency(resource.getValue().toString(), countryCode)

                viewModel.textDescription = getString(R.string.msg_descricao_reembolso, formattedAmount)

                viewModel.enableRefundConfirmation = true
                viewModel.editTextCurrency = countryCode
            }
            // Same layout as the plain refund, except the description is a fixed string with no
            // amount.
            FildIdCollect.REFUND_CIELO.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number

                viewModel.showTextBody = false
                viewModel.showTextBodyBold = true
                viewModel.textBodyBold = resource.getBuffer()

                viewModel.showImageRefund = true
                viewModel.showTextDescription = true
                viewModel.textDescription = getString(R.string.cancellation_modality_cli)

                viewModel.enableRefundConfirmation = true
                viewModel.editTextCurrency = countryCode
            }

            FildIdCollect.CARD_NUMBER.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
            }

            FildIdCollect.DATE_CARD_EXPIRATION_MMAA.fildID,
            FildIdCollect.DATE_CHECK_EXPIRATION_MMAA.fildID,
            FildIdCollect.DATE_CARD_EXPIRATION_DATE.fildID,
            FildIdCollect.DATE_FORMAT_MMAA.fildID,
            FildIdCollect.DATE_FORMAT_DDMM.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
                viewModel.editTextMask = "##/##"
            }

            // The view model is activity-scoped and keeps values from earlier collections, so this
            // branch resets the refund and bold-text state a previous field may have left on.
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
                // A four-digit field such as DDMM or DDMMAA-style short dates gets "##/##";
                // anything else is taken as eight digits, for example 31122024 shown as
                // 31/12/2024.
                val maskDate = if (resource.getMaxLength() == 4) "##/##" else "##/##/####"
                viewModel.editTextInputType = KeyboardType.Number
                viewModel.editTextMask = maskDate
                viewModel.textBody = resource.getBuffer()
                viewModel.textBodyBold = ""
                viewModel.showImageRefund = false
                viewModel.showTextDescription = false
                viewModel.showTextBody = true

            }

            FildIdCollect.SECURITY_CODE.fildID,
            FildIdCollect.NUMERIC.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
            }

            FildIdCollect.SECURITY_CODE_SUPEVISOR.fildID -> {
                // Supervisor codes use a text keyboard, so letters can be entered, unlike the
                // numeric security code.
                viewModel.editTextInputType = KeyboardType.Text
                viewModel.showIconLockButton = true
                viewModel.validateSupervisor = true
            }

            FildIdCollect.CELL_PHONE.fildID -> {
                viewModel.editTextInputType = KeyboardType.Phone
                // Masks hold nine digits, split four and five.
                viewModel.editTextMask = "####-#####"
            }

            FildIdCollect.CPF.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
                // Eleven digits in the CPF layout, e.g. 12345678901 shown as 123.456.789-01.
                viewModel.editTextMask = "###.###.###-##"
            }
            FildIdCollect.START_HOUR.fildID,
            FildIdCollect.END_HOUR.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
                viewModel.editTextMask = "##:##"
            }
            FildIdCollect.MONEY_TWO_DECIMAL_DIGITS.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
                viewModel.editTextCurrency = countryCode
            }
            FildIdCollect.PARCEL.fildID -> {
                viewModel.editTextInputType = KeyboardType.Number
                viewModel.setupLayoutTypeParcel = true
                viewModel.showTextValue = true
                viewModel.showTextBodyBold = false
                viewModel.toolbarTitle = getString(R.string.credito_parcelado)
                viewModel.textBody = getString(R.string.txt_title_number_installments_credit)
                // The formatted amount is split into the currency symbol and the numeric part so
                // the installment screen can show them separately.
                resource.getValue()?.let { value ->
                    val formattedMoney = formatCurrency(value.toDouble().toString(), countryCode)
                    val typeCurrency = ConfigureValueAndCurrency(formattedMoney, "typeOfCurrency")
                    val money = ConfigureValueAndCurrency(formattedMoney, "value")

                    viewModel.textTypeCurrency = typeCurrency
                    viewModel.textValue = money
                }
            }
            else -> {
                // Ids without an explicit branch get currency input only when they fall in the
                // money range; all other ids keep the defaults set above.
                if(resource.getFieldId() in FildIdCollect.moneyRange) {
                    viewModel.editTextInputType = KeyboardType.Number
                    viewModel.editTextCurrency = countryCode
                }

            }
        }
    }

    // endregion
}
