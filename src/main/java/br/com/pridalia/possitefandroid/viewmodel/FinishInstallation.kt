package br.com.pridalia.possitefandroid.viewmodel

import br.com.pridalia.possitefandroid.model.resource.InstallationResource

/**
 * Marks the resource finished and not loading, then sets it on the LiveData, which needs the main
 * thread.
 */
fun InstallationViewModel.finishInstallation(installationResource: InstallationResource) {
    installationResource.isLoading = false
    installationResource.isInstallationFinished = true

    _installationResourceLiveData.value = installationResource
}
