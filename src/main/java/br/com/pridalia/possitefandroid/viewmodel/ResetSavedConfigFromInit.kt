/*
 * Suspending InstallationViewModel extension whose only step is calling resetSavedConfig.
 */
package br.com.pridalia.possitefandroid.viewmodel

suspend fun InstallationViewModel.resetSavedConfigFromInit() {
    resetSavedConfig()
}
