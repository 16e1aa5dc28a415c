package br.com.pridalia.possitefandroid.viewmodel

import br.com.pridalia.possitefandroid.model.agt.AgtService

/**
 * Same AGT read as the validate and version requests; nothing here checks the reply type.
 */
suspend fun requestRefuseData(): ByteArray {
    return AgtService.requestDataFromAgt()
}
