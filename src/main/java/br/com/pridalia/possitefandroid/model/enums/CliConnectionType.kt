/*
 * Connection modes, each carrying a one-digit string code from "0" to "4".
 */
package br.com.pridalia.possitefandroid.model.enums

@Suppress("unused")
enum class CliConnectionType(val type: String) {
    SEM_CONEXAO("0"),
    TLS_SWE("1"),
    CONNECT("2"),
    TLS_GSURF("3"),
    NOVO_TLS_GWP("4")
}
