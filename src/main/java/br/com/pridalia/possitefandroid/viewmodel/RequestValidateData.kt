package br.com.pridalia.possitefandroid.viewmodel

import br.com.pridalia.possitefandroid.model.agt.AgtService

/**
 * Same AGT read as the refuse and version requests; the reply type is not checked.
 */
suspend fun requestValidateData(): ByteArray {
    return AgtService.requestDataFromAgt()
}
