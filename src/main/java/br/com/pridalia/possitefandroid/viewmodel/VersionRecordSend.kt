/*
 * Builds a version-record ISO message, sends it, waits for the reply, parses it, and stores in the
 * caller's BooleanRef whether response field 39 equals "00". The steps run strictly one after
 * another. The send must finish before requestVersionData reads the reply, and parsing runs on the
 * IO dispatcher. The result reaches the caller only through the mutated BooleanRef, since the
 * function returns Unit.
 */
package br.com.pridalia.possitefandroid.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.viewModelScope

import br.com.pridalia.possitefandroid.model.agt.AgtIsoMsgs

import com.solab.iso8583.IsoMessage

import kotlin.jvm.internal.Ref
import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun InstallationViewModel.sendVersionRecord(
    terManufacturer: String,
    majorVerApp: String,
    minorVerApp: String,
    cliVer: String,
    emvVer: String,
    managerAppVer: String,
    terModel: String,
    partNumber: String,
    currentComType: String,
    isSendVersionRecord: Ref.BooleanRef,
    applicationContext: Context
): Unit = coroutineScope {
    val versionRecord: ByteArray = AgtIsoMsgs.VERSIONRECORD.buildMessage(
        posSharedPreference.getLastActivationKey() ?: "",
        1L, 229, serialNumber,
        terManufacturer, majorVerApp, minorVerApp, cliVer, emvVer,
        managerAppVer, terModel, partNumber, currentComType
    )

    Log.d("debug", " msg send sendVersionRecord: " + String(versionRecord, Charsets.UTF_8))
    // Sent from the view model's scope; the response is read after it completes
    val sendVersionRecord = viewModelScope.launch { sendVersionRecord(versionRecord) }

    // The send job belongs to viewModelScope rather than this coroutineScope, so cancelling the
    // caller cancels only this wait, not the send itself.
    sendVersionRecord.join()

    // Calling await straight after async makes this step sequential, with nothing running
    // alongside it.
    val versionRecordData = async {
        requestVersionData()
    }.await()

    val versionRecordMsg: IsoMessage = async(Dispatchers.IO) {
        parseVersionMsg(versionRecordData, applicationContext)
    }.await()
    Log.d("iso", "Parser realizado: $versionRecordMsg")

    // Field 39 holds the response code; "00" means approved
    isSendVersionRecord.element = versionRecordMsg.getObjectValue<String>(39).equals("00")
    Log.d("iso", "Registro versão ok: : " + isSendVersionRecord.element)

}
