/*
 * Card brands whose labels equal their constant names, plus UNKNOWN.
 */
package br.com.pridalia.possitefandroid.model.enums

enum class ApplicationType(val label: String) {
    MASTER("MASTER"),
    VISA("VISA"),
    ELO("ELO"),
    MAESTRO("MAESTRO"),
    UNKNOWN("UNKNOWN")
}
