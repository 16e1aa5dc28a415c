/*
 * Room entity holding one tokenless activation per tfi, its primary key; country, URL and operator
 * are optional.
 */
package br.com.pridalia.possitefandroid.data.entity.activation

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TokenlessActivation (
    @PrimaryKey
    val tfi: String,
    val serialNumber: String,
    val solution: String,
    val company: String,
    val country: String? = null,
    val urlSitef: String? = null,
    val operator: String? = null,
)
