/*
 * Theme modes, each carrying a string value identical to its name.
 */
package br.com.pridalia.possitefandroid.data.enums

enum class ThemeMode (val value: String) {
    NEUTRAL("NEUTRAL"),
    DEFAULT("DEFAULT"),
    CLOVER("CLOVER"),
    CUSTOM("CUSTOM")
}
