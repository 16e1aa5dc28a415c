/*
 * Pairs each configuration form field's text with an optional error resource id; defaults are
 * empty and null.
 */
package br.com.pridalia.possitefandroid.domain.models

data class ConfigurationFormValidationModel(
    val company: String = "",
    val companyErrorRes: Int? = null,
    val terminalSn: String = "",
    val terminalSnErrorRes: Int? = null,
    val tfi: String = "",
    val tfiErrorRes: Int? = null,
)
