/*
 * Backs a numeric data-collection screen: each piece of screen state lives in a Compose
 * mutableStateOf behind a plain property, so any write recomposes whatever reads it. The resource
 * must be set, normally through setResourceAndCountryCode, before configureButtonConfirm runs,
 * because that method dereferences it with !!. Key presses flow through onKeyboardPressed, which
 * appends the key, applies a mask or currency format, and hands the result to validateInput.
 * validateInput stores that result in inputText and, for refund fields, checks it against the
 * transaction value. Submitted text takes a separate path: updateInput checks a supervisor
 * password when one is required, then setInput cleans the text, checks its length and publishes it
 * on inputLiveData.
 */
package br.com.pridalia.possitefandroid.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.extensions.addMask
import br.com.pridalia.possitefandroid.extensions.clearString
import br.com.pridalia.possitefandroid.extensions.filterOnlyDigit
import br.com.pridalia.possitefandroid.extensions.formatCurrency
import br.com.pridalia.possitefandroid.extensions.setCurrency
import br.com.pridalia.possitefandroid.model.CollectionResource
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.pridalia.possitefandroid.utils.ResourceProvider

/**
 * The preference supplies the stored supervisor password, and resourceProvider turns string
 * resource ids into the error and description texts.
 */
class NumericalCollectionViewModel(
    private val preference: PosSharedPreference,
    private val resourceProvider: ResourceProvider
) :
    BaseViewModel() {

    /**
     * Read only by validateBypass; while it holds no value, every input length is accepted.
     */
    private val _collectionResourceLiveData: MutableLiveData<CollectionResource> = MutableLiveData()
    /**
     * Receives input only after setInput has cleaned it and validateBypass has accepted its
     * length.
     */
    private val _inputLiveData: MutableLiveData<String> = MutableLiveData()
    val inputLiveData: LiveData<String> get() = _inputLiveData

    /**
     * Each state below is private and paired with a property or setter that reads and writes its
     * value, so Compose observes every change made through the property.
     */
    private val resourceState = mutableStateOf<CollectionResource?>(null)
    var resource: CollectionResource?
        get() = resourceState.value
        set(value) {
            resourceState.value = value
        }

    private val countryCodeState = mutableStateOf("")
    var countryCode: String
        get() = countryCodeState.value
        set(value) {
            countryCodeState.value = value
        }

    private val toolbarTitleState = mutableStateOf("")
    var toolbarTitle: String
        get() = toolbarTitleState.value
        set(value) {
            toolbarTitleState.value = value
        }

    private val textValueState = mutableStateOf("")
    var textValue: String
        get() = textValueState.value
        set(value) {
            textValueState.value = value
        }

    private val isShowTextValueState = mutableStateOf(false)
    var isShowTextValue: Boolean
        get() = isShowTextValueState.value
        set(value) {
            isShowTextValueState.value = value
        }

    private val textTypeCurrencyState = mutableStateOf("")
    var textTypeCurrency: String
        get() = textTypeCurrencyState.value
        set(value) {
            textTypeCurrencyState.value = value
        }

    private val isShowImageRefundState = mutableStateOf(false)
    var isShowImageRefund: Boolean
        get() = isShowImageRefundState.value
        set(value) {
            isShowImageRefundState.value = value
        }

    private val textBodyBoldState = mutableStateOf("")
    var textBodyBold: String
        get() = textBodyBoldState.value
        set(value) {
            textBodyBoldState.value = value
        }

    private val isShowTextBodyBoldState = mutableStateOf(false)
    var isShowTextBodyBold: Boolean
        get() = isShowTextBodyBoldState.value
        set(value) {
            isShowTextBodyBoldState.value = value
        }

    private val textBodyState = mutableStateOf("")
    var textBody: String
        get() = textBodyState.value
        set(value) {
            textBodyState.value = value
        }

    /**
     * Defaults to true, which matches the value setResourceAndCountryCode restores for every new
     * field.
     */
    private val isShowTextBodyState = mutableStateOf(true)
    var isShowTextBody: Boolean
        get() = isShowTextBodyState.value
        set(value) {
            isShowTextBodyState.value = value
        }

    private val editTextInputTypeState = mutableStateOf(KeyboardType.Text)
    var editTextInputType: KeyboardType
        get() = editTextInputTypeState.value
        set(value) {
            editTextInputTypeState.value = value
        }

    private val editTextMaskState = mutableStateOf<String?>(null)
    var editTextMask: String?
        get() = editTextMaskState.value
        set(value) {
            editTextMaskState.value = value
        }

    private val editTextCurrencyState = mutableStateOf<String?>(null)
    var editTextCurrency: String?
        get() = editTextCurrencyState.value
        set(value) {
            editTextCurrencyState.value = value
        }

    private val editErrorState = mutableStateOf<String?>(null)
    var editError: String?
        get() = editErrorState.value
        set(value) {
            editErrorState.value = value
        }

    private val textDescriptionState = mutableStateOf("")
    var textDescription: String
        get() = textDescriptionState.value
        set(value) {
            textDescriptionState.value = value
        }

    private val isShowTextDescriptionState = mutableStateOf(false)
    var isShowTextDescription: Boolean
        get() = isShowTextDescriptionState.value
        set(value) {
            isShowTextDescriptionState.value = value
        }

    private val enableRefundConfirmationState = mutableStateOf(false)
    var enableRefundConfirmation: Boolean
        get() = enableRefundConfirmationState.value
        set(value) {
            enableRefundConfirmationState.value = value
        }

    private val showIconLockButtonState = mutableStateOf<Boolean?>(null)
    fun setShowIconLockButton(value: Boolean?) {
        showIconLockButtonState.value = value
    }

    private val validateSupervisorState = mutableStateOf(false)
    var validateSupervisor: Boolean
        get() = validateSupervisorState.value
        set(value) {
            validateSupervisorState.value = value
        }

    private val setupLayoutTypeParcelState = mutableStateOf(false)
    fun setSetupLayoutTypeParcel(value: Boolean) {
        setupLayoutTypeParcelState.value = value
    }

    private val inputTextState = mutableStateOf("")
    var inputText: String
        get() = inputTextState.value
        set(value) {
            inputTextState.value = value
        }

    private val confirmButtonIsEnabledState = mutableStateOf(false)
    var confirmButtonIsEnabled: Boolean
        get() = confirmButtonIsEnabledState.value
        set(value) {
            confirmButtonIsEnabledState.value = value
        }

    /**
     * The view model is activity-scoped, so this clears the text and formatting left by the
     * previous field: its mask, currency, supervisor check, installment amount and refund or
     * bold-text state do not carry over.
     */
    fun setResourceAndCountryCode(resource: CollectionResource, countryCode: String) {
        // This reset leaves editError, textValue, textBody, textDescription, editTextInputType and
        // confirmButtonIsEnabled as they were, so callers must set those for each field if needed.
        toolbarTitle = ""
        inputText = ""
        this.resource = resource
        this.countryCode = countryCode
        editTextMask = null
        editTextCurrency = null
        validateSupervisor = false
        isShowTextValue = false
        textBodyBold = ""
        isShowTextBodyBold = false
        enableRefundConfirmation = false
        isShowImageRefund = false
        isShowTextDescription = false
        isShowTextBody = true
    }

    fun onKeyboardPressed(input: String) {
        inputText = inputText + input
        // A mask takes precedence over currency. For currency, only whether editTextCurrency is
        // non-null matters: the formatting itself uses countryCode.
        val formattedText = if (editTextMask != null) {
            inputText.addMask(editTextMask!!)
        } else if (editTextCurrency != null) {
            inputText.setCurrency(countryCode)
        } else {
            inputText
        }
        // validateInput writes the formatted text back into inputText, so later presses append to
        // the masked or currency form rather than to raw digits.
        validateInput(formattedText)
    }


    fun setInput(input: String) {
        // The cleaned string, not the raw one, is both length-checked and published.
        val cleanInput = input.clearString()

        if (validateBypass(cleanInput)) {
            this._inputLiveData.value = cleanInput
        }
    }

    /**
     * Bounds are inclusive. With minLength 4 and maxLength 6, "12345" has length 5, which lies in
     * 4..6, so it is accepted; "123" is rejected.
     */
    fun validateBypass(input: String): Boolean =
        _collectionResourceLiveData.value?.let { resource ->
            input.length in resource.minLength..resource.maxLength
        } ?: true

    fun updateInput(input: String) {
        // The password check runs only when validateSupervisor is true. When it passes, the same
        // input is forwarded to setInput.
        if (!validateSupervisor or validateSupervisorPassword(input)) {
            setInput(input)
        } else {
            // On a failed check, setInput is skipped, so inputLiveData keeps its previous value.
            editError = resourceProvider.getString(R.string.ms_senha_invalida)
        }
    }

    fun validateSupervisorPassword(password: String): Boolean {
        return password == this.preference.supervisorPassword
    }

    /**
     * Remove o último caractere da entrada de texto atual.
     *
     * Se a entrada de texto atual não estiver vazia, remove o último caractere.
     * Caso contrário, não faz nada.
     */
    fun onBackspacePressed() {
        if (inputText.isNotEmpty()) {
            // Because inputText may hold formatted text, the dropped character may be a mask or
            // currency character rather than a digit.
            inputText = inputText.dropLast(1)
        }
    }

    fun configureButtonConfirm() {
        notifyTimeoutReset()
        val inputFormatted = inputText.filterOnlyDigit()

        // && binds tighter than ||. The button is enabled when minLength is 0, or when the text is
        // non-empty and minLength is at least 1.
        confirmButtonIsEnabled =
            resource?.minLength == 0 || inputText.isNotEmpty() && resource?.minLength!! >= 1
        // Only digits count toward the maximum. With maxLength 4, "12/345" filters to "12345",
        // whose length 5 exceeds 4, so the button is disabled.
        if (inputFormatted.length > resource!!.maxLength) {
            confirmButtonIsEnabled = false
        }

        if (confirmButtonIsEnabled) R.drawable.button_selector_clover else R.drawable.button_selector_clover_enabled
    }

    fun validateInput(text: String? = null): Boolean {

        // atualiza o estado do inputText a medida que é chamado
        if (text != null) inputText = text
        // Null or empty text returns true without the refund check. For null, inputText also keeps
        // its current value.
        if (text.isNullOrEmpty()) return true

        // no reembolso, o valor digitado não pode ultrapassar o valor da transação
        if ((resource?.fieldId == FildIdCollect.REFUND.fildID) && resource?.value.toString().isNotEmpty() && resource?.value.toString() != "0.0") {
            resource?.value?.let {
                val valorFormatado = resource?.value.toString().formatCurrency(countryCode)
                val campoPreenchido = inputText.trim().isNotEmpty()
                val valorMaiorQueTransacao =
                    inputText.filter { it.isDigit() }.toDouble() > it
                if (campoPreenchido and valorMaiorQueTransacao) {
                    textDescription = resourceProvider.getString(
                        R.string.msg_erro_valor_transacao,
                        valorFormatado
                    )
                    return false

                } else {
                    // When the amount is within the value, the description shows the formatted
                    // value allowed for the refund.
                    textDescription =
                        resourceProvider.getString(R.string.msg_descricao_reembolso, valorFormatado)

                    return true
                }

            } ?: return false

        }

        return true
    }


    /**
     * Maps readable names to the numeric field ids that resource.fieldId is compared against.
     * Codes are not unique: 147 appears on two entries.
     */
    enum class FildIdCollect(val fildID: Int) {
        DATE_AND_HOUR_AAAAMMDDHHMMSS(105),
        DATE_FIRST_INSTALLMENT_DDMMAAAA(140),
        START_RANGE_MONEY_1(143),
        END_RANGE_MONEY_1(147),
        CARD_NUMBER(512),
        DATE_POST_DATED(506),
        DATE_CARD_EXPIRATION_MMAA(513),
        DATE_CANCEL_DDMMAAAA(515),
        DATE_CHECK_EXPIRATION_MMAA(527),
        DATE_ACCOUNT_OPENING(529),
        DATE_RG_ISSUE_DATE(568),
        DATE_TAX_COUPON_ORIGINAL_TRANSACTION(575),
        DATE_EXPIRATION_DDMMAAAA(600),
        DATE_ACCOUNTING(605),
        DATE_CARD_EXPIRATION_DATE(1002),
        DATE_MEDICAL_PRESCRIPTION(1029),
        DATE_BIRTH(1051), DATE_COMPANY_OPENING_DATE_DDMMAAAA(1133),
        DATE_FIRST_EXPIRATION(2017),
        DATE_DDMMAAAA(760),
        DATE_HOUR_SITEF_LOCAL(2055),
        DATE_HOUR_SITEF_GMT(2057),
        DATE_FORMAT_DDMMAA(2467),
        DATE_FORMAT_DDMM(2468),
        DATE_FORMAT_MMAA(2469),
        START_DATE_DDMMAAAA(641),
        END_DATE_DDMMAAAA(642),
        NUMERIC(516),
        SECURITY_CODE(514),
        SECURITY_CODE_SUPEVISOR(500),
        CELL_PHONE(540),
        CPF(3659),
        START_HOUR(761),
        END_HOUR(762),
        PARCEL(505),
        START_RANGE_MONEY_2(601),
        END_RANGE_MONEY_2(604),
        REFUND(146),
        REFUND_CIELO(147),
        MONEY_TWO_DECIMAL_DIGITS(2083);

        companion object {


            /**
             * The getter builds a new list on every read. The list is not in ascending order (5006
             * precedes 4018), so membership has to be tested by a linear search such as contains.
             */
            val moneyRange: List<Int>
                get() = listOf(
                    130, 138, 139, 143, 144, 145, 146, 147, 149, 154, 173, 504, 515, 524,
                    525, 579, 581, 601, 602, 603, 604, 609, 610, 622, 631, 632, 645, 647,
                    648, 649, 707, 708, 714, 716, 717, 718, 719, 722, 729, 738, 750, 751,
                    1017, 1018, 1019, 1028, 2018, 2019, 2048, 2064, 2079, 2124, 2325, 2326,
                    2332, 2925, 2965, 4004, 4005, 5006, 4018, 4020, 4028, 4029, 4030, 4058
                )
        }
    }
}
