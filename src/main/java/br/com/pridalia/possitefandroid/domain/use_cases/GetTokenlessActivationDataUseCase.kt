package br.com.pridalia.possitefandroid.domain.use_cases

import br.com.pridalia.possitefandroid.data.repository.activation.TokenlessActivationRepository

/**
 * GetTokenlessActivationDataUseCase
 *
 * @usage Para pegar o dado de ativação tokenless
 **/
class GetTokenlessActivationDataUseCase(
    private val tokenlessActivationRepository: TokenlessActivationRepository
) {

    /**
     * Suspends while the repository reads; the result is passed through unchanged.
     */
    suspend fun execute() = tokenlessActivationRepository.getActivationData()
}
