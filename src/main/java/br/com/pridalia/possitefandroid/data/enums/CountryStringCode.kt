/*
 * Countries, each carrying its two-letter string code.
 */
package br.com.pridalia.possitefandroid.data.enums

enum class CountryStringCode (val code: String) {
    BRASIL("BR"),
    MEXICO("MX"),
    USA("US"),
    ARGENTINA("AR")
}
