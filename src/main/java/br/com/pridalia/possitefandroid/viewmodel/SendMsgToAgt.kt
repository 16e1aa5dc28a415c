/*
 * Sends the byte array held in the Ref.ObjectRef to AgtService.sendDataToAgt and returns that
 * call's result.
 */
package br.com.pridalia.possitefandroid.viewmodel

import br.com.pridalia.possitefandroid.model.agt.AgtService

import kotlin.jvm.internal.Ref

suspend fun sendMsgToAgt(msg: Ref.ObjectRef<ByteArray>) =
    AgtService.sendDataToAgt(msg.element)
