/*
 * Validates a terminal serial number and returns a ValidationResultModel holding either an error
 * string id or successful = true. Blank input fails first; otherwise the length must not exceed
 * 120, so 120 characters pass and 121 fail.
 */
package br.com.pridalia.possitefandroid.domain.use_cases

import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.domain.models.ValidationResultModel

class ValidateTerminalSnUseCase {

    fun execute(terminal: String): ValidationResultModel {
        if (terminal.isBlank() || terminal.isEmpty()) {
            return ValidationResultModel(
                errorStringId = R.string.validation_error_is_empty
            )
        }

        if (terminal.length > 120) {
            return ValidationResultModel(
                errorStringId = R.string.validation_error_too_big
            )
        }

        return ValidationResultModel(
            successful = true
        )
    }
}
