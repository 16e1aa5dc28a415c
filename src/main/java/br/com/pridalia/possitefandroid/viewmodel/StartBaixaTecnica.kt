/*
 * Configures the terminal and waits for that to finish. It then starts a cliSiTef transaction with
 * modality 830 for installation or 831 otherwise, passing empty strings, and returns the
 * transaction's code.
 */
package br.com.pridalia.possitefandroid.viewmodel

import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun InstallationViewModel.startBaixaTecnica(
    isInstallation: Boolean,
    ip: String,
    company: String,
    terminal: String,
    additionalPar: String
): Int {
    // await suspends until configureTerminal returns, so configuration always finishes before
    // startTransaction.
    coroutineScope {
        val job = async {
            configureTerminal(ip, company, terminal, additionalPar)
        }
        job.await()
    }

    val modality = if ( isInstallation ) 830 else 831
    Log.d("Baixa", "modality: $modality")

    return cliSiTef.startTransaction(
        this,
        modality,
        "",
        "",
        "",
        "",
        "",
        ""
    )
}
