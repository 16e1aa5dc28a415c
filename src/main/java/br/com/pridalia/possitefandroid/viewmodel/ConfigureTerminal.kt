/*
 * Passes IP, company, terminal and extra parameters to cliSiTef.configure, returning its code.
 */
package br.com.pridalia.possitefandroid.viewmodel

internal fun InstallationViewModel.configureTerminal(
    ip: String,
    company: String,
    terminal: String,
    additionalPar: String
): Int {
    return cliSiTef.configure(ip, company, terminal, additionalPar)
}
