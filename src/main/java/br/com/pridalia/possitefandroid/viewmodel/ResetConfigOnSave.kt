package br.com.pridalia.possitefandroid.viewmodel

/**
 * Only delegates, so any reset rules live in InstallationViewModel.resetSavedConfig.
 */
suspend fun resetConfigOnSave(model: InstallationViewModel) {
    model.resetSavedConfig()
}
