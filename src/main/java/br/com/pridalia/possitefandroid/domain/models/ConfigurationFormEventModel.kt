/*
 * Closed set of configuration form events: field changes carry the new text, and payload-free
 * objects mark submission, validation success and saving, allowing exhaustive when-expressions.
 */
package br.com.pridalia.possitefandroid.domain.models

sealed class ConfigurationFormEventModel {
    data object Submit : ConfigurationFormEventModel()
    data object ValidationSucceded : ConfigurationFormEventModel()
    data object Saved : ConfigurationFormEventModel()
    data class TerminalSnChanged(val terminalSn: String) : ConfigurationFormEventModel()
    data class TfiChanged(val tfi: String) : ConfigurationFormEventModel()
    data class CompanyChanged(val company: String) : ConfigurationFormEventModel()
}
