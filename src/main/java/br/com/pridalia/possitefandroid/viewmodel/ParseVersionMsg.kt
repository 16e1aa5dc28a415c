package br.com.pridalia.possitefandroid.viewmodel

import android.content.Context
import br.com.pridalia.possitefandroid.utils.Iso8583Util
import com.solab.iso8583.IsoMessage
import org.xml.sax.InputSource

fun parseVersionMsg(requestData: ByteArray, applicationContext: Context): IsoMessage {
    // Same iso-config.xml layout as the refuse and validate parsers, reread on every call.
    val inputSource = InputSource(applicationContext.assets.open("iso-config.xml"))
    return Iso8583Util.parseMsg(requestData, inputSource)
}
