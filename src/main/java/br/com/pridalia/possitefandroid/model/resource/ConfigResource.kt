/*
 * Bundles the settings for one payment call, from terminal and company identifiers to the amount
 * and optional extras. Nullable strings with defaults start as empty rather than null, and
 * tipoCamposEntrada defaults to DefaultField. Only sitefCompany and terminal are var, so those two
 * can change after construction.
 */
package br.com.pridalia.possitefandroid.model.resource

import br.com.pridalia.possitefandroid.view.activity.MsitefActivity

data class ConfigResource(
    val installment: String? = "",
    val externalComm: String? = "",
    val sitefUrl: String? = "",
    var sitefCompany: String,
    var terminal: String,
    val isMsitef: Boolean,
    val tipoPinpad: String,
    val otp: String?,
    val tokenTls: String?,
    val dadosSubAdqui: String?,
    val pinpadMacAddr: String? = "",
    val parmsClient: String = "",
    val paramsIata: String = "",
    val valorGorjeta: String = "",
    val dataReembolso: String = "",
    val numeroDocReembolso: String = "",
    val valor: String,
    val orderId: String? = "",
    val tipoCamposEntrada: MsitefActivity.AutomacaoTipoCampos? = MsitefActivity.AutomacaoTipoCampos.DefaultField,
    val valueInitial: String? = "",
    val isLyraMobile: Boolean
)
