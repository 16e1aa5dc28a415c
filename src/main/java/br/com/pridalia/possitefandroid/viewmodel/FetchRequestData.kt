/*
 * Suspends while AgtService.requestDataFromAgt runs and returns its result unchanged.
 */
package br.com.pridalia.possitefandroid.viewmodel

import br.com.pridalia.possitefandroid.model.agt.AgtService

suspend fun fetchRequestData() = AgtService.requestDataFromAgt()
