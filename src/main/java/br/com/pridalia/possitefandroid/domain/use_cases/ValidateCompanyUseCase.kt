package br.com.pridalia.possitefandroid.domain.use_cases

import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.domain.models.ValidationResultModel

/**
 * ValidateCompanyUseCase
 * Do not import any Android Framework classes here
 * If a module import `android.content.Context` this is a huge warning
 * */
class ValidateCompanyUseCase {

    fun execute(company: String): ValidationResultModel {
        // Checked first, so eight spaces report "empty" rather than passing the length rule.
        if (company.isBlank() || company.isEmpty()) {
            return ValidationResultModel(
                errorStringId = R.string.validation_error_is_empty
            )
        }

        // Exactly 8 characters, e.g. "12345678"; content is not checked for digits.
        if (company.length != 8) {
            return ValidationResultModel(
                errorStringId = R.string.validation_company_8_digit
            )
        }

        return ValidationResultModel(
            successful = true
        )
    }
}
