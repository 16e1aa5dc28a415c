package br.com.pridalia.possitefandroid.viewmodel

import br.com.pridalia.possitefandroid.model.agt.AgtService

/**
 * Same AGT read as the refuse and validate requests; the reply type is not checked.
 */
suspend fun requestVersionData(): ByteArray {
    return AgtService.requestDataFromAgt()
}
