/*
 * Validates a tfi value and returns either an error string id or successful = true. Blank input,
 * such as three spaces, fails first; after that at least 8 characters are required, with no upper
 * bound.
 */
package br.com.pridalia.possitefandroid.domain.use_cases

import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.domain.models.ValidationResultModel

class ValidateTfiUseCase {

    fun execute(tfi: String): ValidationResultModel {
        if (tfi.isBlank() || tfi.isEmpty()) {
            return ValidationResultModel(
                errorStringId = R.string.validation_error_is_empty
            )
        }

        if (tfi.length < 8) {
            return ValidationResultModel(
                errorStringId = R.string.validation_tfi_8_digit_minimum
            )
        }

        return ValidationResultModel(
            successful = true
        )
    }
}
