package br.com.pridalia.possitefandroid.data.entity.activation

/**
 * The first four fields are required. The other three default to null when omitted.
 */
data class TokenlessActivation (
    val tfi: String,
    val serialNumber: String,
    val solution: String,
    val company: String,
    val country: String? = null,
    val urlSitef: String? = null,
    val operator: String? = null,
)
