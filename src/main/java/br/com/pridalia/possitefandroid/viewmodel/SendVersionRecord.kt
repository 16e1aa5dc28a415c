package br.com.pridalia.possitefandroid.viewmodel

import br.com.pridalia.possitefandroid.model.agt.AgtService

/**
 * msg is handed to AgtService as given, so the caller must build the complete message.
 */
suspend fun sendVersionRecord(msg: ByteArray){
    AgtService.sendDataToAgt(msg)
}
