package br.com.pridalia.possitefandroid.utils

import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.data.repository.activation.TokenlessActivationRepository
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * AppConfigUtils is an object that holds configuration information about
 * the activation and operation of the POS Sitef SDK.
 */
object AppConfigUtils : KoinComponent {

    /**
     * The logic number.
     */
    var logicNumber: String = ""
        /**
         * Readable everywhere, but only this object can assign it.
         */
        private set

    /**
     * The operator.
     */
    private var operator = "0"

    /**
     * Country code.
     */
    var countryCode: String = CountryStringCode.BRASIL.code
        /**
         * Stays the Brazil code until this object assigns another one.
         */
        private set

    /**
     * Inject POS Shared Preferences.
     */
    private val posSharedPreference: PosSharedPreference by inject()

    /**
     * Inject the TokenlessActivationRepository dependency.
     */
    private val tokenlessActivationRepository: TokenlessActivationRepository by inject()
}
