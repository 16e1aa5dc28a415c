/*
 * Parses raw request bytes with Iso8583Util.parseMsg, taking the message layout from the
 * iso-config.xml asset, which is opened again on every call.
 */
package br.com.pridalia.possitefandroid.viewmodel

import android.content.Context

import br.com.pridalia.possitefandroid.utils.Iso8583Util

import org.xml.sax.InputSource

fun parseIsoMsg(
    requestData: ByteArray,
    applicationContext: Context
) = Iso8583Util.parseMsg(
    requestData,
    InputSource(applicationContext.assets.open("iso-config.xml"))
)
