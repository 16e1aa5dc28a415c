package br.com.pridalia.possitefandroid.domain.models

import androidx.annotation.StringRes

/**
 * Holds the result of the possible validation of an object.
 */
data class ValidationResultModel(
    val successful: Boolean = false,
    @StringRes val errorStringId: Int? = null,
)
