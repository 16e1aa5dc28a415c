/*
 * Mutable data holder for a fiscal document, date and hour, compared by value.
 */
package br.com.pridalia.possitefandroid.model

data class Pendency(
    var fiscalDoc: String,
    var fiscalDate: String,
    var fiscalHour: String
)
