package br.com.pridalia.possitefandroid.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import br.com.pridalia.possitefandroid.model.agt.AgtIsoMsgs
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

suspend fun CoroutineScope.refuseInstallation(
    activationKey: String,
    reason: Int,
    model: InstallationViewModel,
    manufacturer: Int,
    isRefuseApproved: Ref.BooleanRef,
    applicationContext: Context
) {
    val msg = AgtIsoMsgs.REFUSE.buildMessage(
        activationKey,
        reason,
        1L,
        229,
        model.serialNumber,
        manufacturer
    )

    Log.d("debug", " msg send validadeCpfcnpj: ${String(msg, charset = Charsets.UTF_8)}")
    // join makes the send finish before the reply is read. The send runs in viewModelScope, not in
    // this scope.
    model.viewModelScope.launch { model.sendRefusalToAgt(msg) }.join()

    val requestData = async { requestRefuseData() }.await()

    // Reading the asset and parsing run on the IO dispatcher.
    val parsedMsg = async(context = Dispatchers.IO) {
        parseRefuseMsg(requestData, applicationContext)
    }.await()

    Log.i("iso", "Parser realizado: $parsedMsg")

    // ISO 8583 field 39 is the response code; "00" means approved
    val authorizedCode = parsedMsg.getObjectValue(39) as String
    // A reply without field 39 makes the cast throw. The result goes out through the caller's Ref,
    // and any code but "00" counts as refused.
    isRefuseApproved.element = authorizedCode == "00"
}
