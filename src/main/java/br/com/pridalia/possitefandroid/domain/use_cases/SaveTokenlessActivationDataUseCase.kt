/*
 * Turns company, terminal serial number and tfi into a TokenlessActivation, stores it through the
 * repository and then marks tokenless mode in the shared preferences. Solution and URL fall back
 * to the defaults when callers omit them.
 */
package br.com.pridalia.possitefandroid.domain.use_cases

import br.com.pridalia.possitefandroid.data.entity.activation.TokenlessActivation
import br.com.pridalia.possitefandroid.data.repository.activation.TokenlessActivationRepository
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference

/**
 * SaveTokenlessActivationDataUseCase
 *
 * Use case to Save TokenLess Activation
 *
 * @return [Boolean] true once the data is saved
 **/
class SaveTokenlessActivationDataUseCase(
    private val tokenlessActivationRepository: TokenlessActivationRepository,
    private val preference: PosSharedPreference,
) {

    suspend fun execute(
        company: String,
        terminalSn: String,
        tfi: String,
        typeTerminal: String =  "SMART_POS",
        url: String = "https://tls-uat.example"
    ): Boolean {
        val tokenless = TokenlessActivation(
            tfi = tfi,
            company = company,
            solution = typeTerminal,
            serialNumber = terminalSn,
            urlSitef = url
        )
        // This runs before the flag is set, so an exception here leaves the preference untouched
        // and reaches the caller.
        tokenlessActivationRepository.saveSingleData(tokenless)
        preference.setTokenless(true)
        return true
    }
}
