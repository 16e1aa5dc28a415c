package br.com.pridalia.possitefandroid.viewmodel

import br.com.pridalia.possitefandroid.model.agt.AgtService

/**
 * Sends the bytes as given, on the caller's dispatcher.
 */
suspend fun InstallationViewModel.sendRefusalToAgt(msg: ByteArray) {
    AgtService.sendDataToAgt(msg)
}
