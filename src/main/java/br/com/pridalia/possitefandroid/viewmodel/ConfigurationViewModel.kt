/*
 * Backs a configuration form of company, terminal serial number and TFI, held as Compose state. On
 * creation it loads the saved activation data into the form. It then updates fields from events,
 * validates on Submit and saves the trimmed values once validation succeeds. Every event passed to
 * onEvent, including those it raises itself, is also sent to validationEventChannel for the UI to
 * collect, and loading is true while the first load or a save runs.
 */
package br.com.pridalia.possitefandroid.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import br.com.pridalia.possitefandroid.domain.models.ConfigurationFormEventModel
import br.com.pridalia.possitefandroid.domain.models.ConfigurationFormValidationModel
import br.com.pridalia.possitefandroid.domain.use_cases.GetTokenlessActivationDataUseCase
import br.com.pridalia.possitefandroid.domain.use_cases.SaveTokenlessActivationDataUseCase
import br.com.pridalia.possitefandroid.domain.use_cases.ValidateCompanyUseCase
import br.com.pridalia.possitefandroid.domain.use_cases.ValidateTerminalSnUseCase
import br.com.pridalia.possitefandroid.domain.use_cases.ValidateTfiUseCase

import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class ConfigurationViewModel(
    private val getActivationUsecase: GetTokenlessActivationDataUseCase? = null,
    private val saveActivationUsecase: SaveTokenlessActivationDataUseCase? = null,
    private val validateCompanyUseCase: ValidateCompanyUseCase = ValidateCompanyUseCase(),
    private val validateTerminalSnUseCase: ValidateTerminalSnUseCase = ValidateTerminalSnUseCase(),
    private val validateTfiSnUseCase: ValidateTfiUseCase = ValidateTfiUseCase()
) : BaseViewModel() {
    var formState by mutableStateOf(ConfigurationFormValidationModel())
    var loading by mutableStateOf(true)

    /**
     * Rendezvous channel with no buffer: each send stays suspended in its coroutine until a
     * collector receives it.
     */
    val validationEventChannel = Channel<ConfigurationFormEventModel>()
    init {
        viewModelScope.launch {
            // async followed at once by await acts like a plain suspending call; a missing use
            // case or null data leaves each field as an empty string.
            val data = async {
                getActivationUsecase?.execute()
            }.await()


            formState = formState.copy(
                company = data?.company ?: ""
            )
            formState = formState.copy(
                terminalSn = data?.serialNumber ?: ""
            )

            formState = formState.copy(
                tfi = data?.tfi ?: ""
            )
            loading = false
        }
    }

    fun onEvent(event: ConfigurationFormEventModel) {
        when (event) {
            is ConfigurationFormEventModel.CompanyChanged -> {
                formState = formState.copy(company = event.company)
            }
            is ConfigurationFormEventModel.TerminalSnChanged -> {
                formState = formState.copy(terminalSn = event.terminalSn)
            }
            is ConfigurationFormEventModel.TfiChanged -> {
                formState = formState.copy(tfi = event.tfi)
            }
            is ConfigurationFormEventModel.Submit -> {
                validate()
            }
            is ConfigurationFormEventModel.ValidationSucceded -> {
                save()
            }
            else -> {}
        }

        // Sent after the state change. For Submit, the nested ValidationSucceded send is launched
        // before this one.
        viewModelScope.launch {
            validationEventChannel.send(event)
        }
    }

    private fun validate() {
        val companyResult = validateCompanyUseCase.execute(formState.company)
        val terminalSnResult = validateTerminalSnUseCase.execute(formState.terminalSn)
        val tfiResult = validateTfiSnUseCase.execute(formState.tfi)

        // All three results are computed before checking, so every failing field gets its error at
        // once instead of stopping at the first failure.
        val hasError = listOf(
            companyResult,
            terminalSnResult,
            tfiResult
        ).any { !it.successful }

        if (hasError) {
            formState = formState.copy(
                companyErrorRes = companyResult.errorStringId,
                terminalSnErrorRes = terminalSnResult.errorStringId,
                tfiErrorRes = tfiResult.errorStringId
                )
            return
        }
        // Errors are cleared only when all checks pass; ValidationSucceded then re-enters onEvent,
        // which calls save.
        formState = formState.copy(
            companyErrorRes = null,
            terminalSnErrorRes = null,
            tfiErrorRes = null
            )
        onEvent(ConfigurationFormEventModel.ValidationSucceded)
    }

    private fun save(){
        loading = true
        viewModelScope.launch {
            // Trimmed only for saving; formState keeps the text as typed.
            val company = formState.company.trim()
            val sn = formState.terminalSn.trim()
            val tfi = formState.tfi.trim()
            val result = async {
                saveActivationUsecase?.execute(
                    company,
                    sn,
                    tfi
                )
            }.await()
            loading = false
            // result is a nullable Boolean, so both false and null from a missing use case end
            // without a Saved event.
            if (result == true) {
                onEvent(ConfigurationFormEventModel.Saved)
            }
        }
    }
}
