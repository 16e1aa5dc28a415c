/*
 * Decodes ISO 8583 messages with the j8583 library and unpacks the text tables carried inside
 * them. extractTables walks a string of consecutive tables, each a three-character id, a
 * three-digit length and that many data characters, and hands each table's data to extractFields,
 * which splits it into named fields using a per-table template. The results are gathered in one
 * map keyed by table id. The toTlvFormat pair and truncate go the other way, building a single
 * table entry from an id, a zero-padded length and a space-padded value.
 */
package br.com.pridalia.possitefandroid.utils

import android.util.Log

import br.com.pridalia.possitefandroid.model.agt.AgtFieldTemplate
import br.com.pridalia.possitefandroid.model.agt.AgtFieldTemplate003
import br.com.pridalia.possitefandroid.model.agt.AgtFieldTemplate006
import br.com.pridalia.possitefandroid.model.agt.AgtFieldTemplate008
import br.com.pridalia.possitefandroid.model.agt.AgtFieldTemplate009
import br.com.pridalia.possitefandroid.model.agt.AgtFieldTemplate013
import br.com.pridalia.possitefandroid.model.agt.ConfigParserMod

import com.solab.iso8583.IsoMessage
import com.solab.iso8583.MessageFactory
import com.solab.iso8583.parse.ConfigParser

import java.util.Locale

import org.xml.sax.InputSource

object Iso8583Util {

    fun parseMsg(
        bytes: ByteArray,
        sourceConfigXml: InputSource
    ): IsoMessage {
        // A new factory is built from the XML on each call, and its encoding is set before parsing
        // so text fields decode as ISO-8859-1.
        val mfact = ConfigParserMod.createFromInputStream(sourceConfigXml)
        mfact.characterEncoding = "ISO-8859-1"
        ConfigParser.configureFromDefault(mfact)
        Log.i("iso", "msg recebida: ${bytes} tamnaho ${bytes.size}")
        // The second argument is the ISO header length, here zero, so the message type is expected
        // at the very first byte.
        return mfact.parseMessage(bytes, 0)
    }

    /**
     * Starts an empty map and fills it through the recursive overload, so input too short for a
     * header yields an empty map.
     */
    fun extractTables(msgTable: String): Map<String, Map<String, String>> {
        val agtTableMap: MutableMap<String, Map<String, String>> = mutableMapOf()
        extractTables(msgTable, agtTableMap)
        return agtTableMap
    }

    /**
     * Extrai as tabelas da mensagem iso, cada uma no seguinte formato
     *
     * [TAG_BITMAP][QUANTIDADE_DE_CARACTERES][VALOR_BITMAP]
     */
    private fun extractTables(
        msgTable: String,
        agtTableMap: MutableMap<String, Map<String, String>>
    ) {
        val indexFirst = 0
        val indexFirstIndexLen = 3
        val indexFirstData = 6

        Log.d("iso", "extractTables: valor antes de extrair $msgTable")
        // Stops silently if the text cannot hold a full header; tables already stored are kept.
        if (msgTable.length < indexFirstData) return
        val idTable = msgTable.substring(indexFirst, indexFirst + indexFirstIndexLen)
        val dataLen = msgTable.substring(
            indexFirst + indexFirstIndexLen,
            indexFirst + indexFirstData
        ).toIntOrNull() ?: return
        // A non-numeric length or one claiming more data than remains also ends the walk.
        if (dataLen < 0 || dataLen > msgTable.length - indexFirstData) return
        // Example: "003005ABCDE" gives id 003, length 5, data ABCDE, and the data ends at index
        // 11.
        val indexFinalData = indexFirstData + dataLen

        Log.d(
            "iso",
            "extractTables info: $idTable $dataLen $indexFinalData tamanho msg: ${msgTable.length}"
        )
        val data: String = msgTable.substring(indexFirstData, indexFinalData)
        val extractedFields: Map<String, String> = extractFields(idTable, data)

        extractedFields.forEach { (name, value) ->
            Log.d("iso", "extractTables: table:$idTable nome: $name valor: $value")
        }

        // A repeated table id would overwrite the first, so later copies are stored under the id
        // followed by that table's tipodeacesso field value.
        if (agtTableMap.containsKey(idTable)) {
            agtTableMap["$idTable${extractedFields["tipodeacesso"]}"] = extractedFields
        } else {
            agtTableMap[idTable] = extractedFields
        }

        // Recurses on the rest only when more than six characters follow this table's data, that
        // is at least a full header plus one character; shorter trailing text is ignored.
        if (msgTable.length > indexFirstData + dataLen + 6) {
            val subString = msgTable.substring(indexFinalData)
            extractTables(subString, agtTableMap)
        }
    }

    /**
     * Unknown table ids have no template and give an empty map. Template entries are read in
     * order: a value of zero or more is a fixed field length, while a negative value means the
     * field is tagged in the data by two characters equal to the lowercased, space-free key,
     * followed by a two-digit length.
     */
    fun extractFields(idTable: String, rawData: String): Map<String, String> {
        Log.i("iso", "extractTables: dados $rawData")
        val fields: MutableList<Pair<String, String>> = mutableListOf()
        var startIndex = 0

        val agtFieldTemplate = when (idTable) {
            "003" -> AgtFieldTemplate003()
            "006" -> AgtFieldTemplate006()
            "008" -> AgtFieldTemplate008()
            "009" -> AgtFieldTemplate009()
            "013" -> AgtFieldTemplate013()
            else -> null
        }

        agtFieldTemplate?.run {
            this.getTemplate().forEach { entry ->
                var len = entry.value
                var fieldKey = entry.key.lowercase(Locale.getDefault()).filterNot { it.isWhitespace() }

                // Tagged example: key ab at data ab03xyz gives length 3 and value xyz; if the tag
                // is absent the entry is skipped and the position stays put, so the next entry
                // reads from the same place.
                if (len > -1) {
                    // a quantidade de caracteres já foi definida, segue o baile
                } else if (rawData.length >= startIndex + 4 && fieldKey == rawData.substring(
                        startIndex,
                        startIndex + 2
                    )
                ) {
                    // A non-numeric length ends parsing and returns the fields read so far.
                    len = rawData.substring(
                        startIndex + 2..startIndex + 3
                    ).toIntOrNull() ?: return fields.toMap()
                    // Moves past the two tag and two length characters before the value is read.
                    startIndex += 4
                } else return@forEach
                //constroi chave padronizada

                fields.filter {
                    it.first == fieldKey
                }.apply {
                    // A key already used gets its own length appended, so a second valor becomes
                    // valor5; a third copy would reuse that key and the map keeps the last value.
                    if (isNotEmpty()) {
                        fieldKey += "${fieldKey.length}"
                    }
                }

                // A length running past the data also ends parsing early with what has been read.
                if (len < 0 || len > rawData.length - startIndex) return fields.toMap()

                val data = rawData.substring(startIndex, startIndex + len)

                fields.add(Pair(fieldKey, data))

                startIndex += len
            }
        }
        return fields.toMap()
    }

    /**
     * [TAG_BITMAP][QUANTIDADE_DE_CARACTERES][VALOR_BITMAP]
     */
    fun toTlvFormat(idTable: String, digitsLength: Int, length: Int, value: String): String {
        // Example: ("003", 3, 5, "AB") gives 003005AB followed by three spaces, and a value
        // ABCDEFG is cut to ABCDE. The length prefix is only padded, never cut, so a length with
        // more digits than digitsLength widens the entry.
        val responser = StringBuffer()
        responser.append(idTable)
        //preenche a quantidade de caracteres com zeros à esquerda até ter digitsLength dígitos
        responser.append(length.toString().padStart(digitsLength, '0'))
        // completa o valor com espaços e corta em length caracteres
        responser.append(truncate(length, value.padEnd(length)))
        return responser.toString()
    }

    /**
     * Returns exactly length characters, padding with spaces or cutting from the end; inside
     * toTlvFormat the value is already padded, so only the cut applies there.
     */
    fun truncate(length: Int, value: String): String {
        return if (value.length < length) value.padEnd(length
        ) else value.substring(0, length)
    }

    /**
     * The number is zero-padded on the left to length first, so 42 with length 4 becomes 0042 and
     * ("009", 2, 4, 42) gives 009040042.
     */
    fun toTlvFormat(idTable: String, digitsLength: Int, length: Int, value: Int): String {
        val v = value.toString().padStart(length, '0')
        return toTlvFormat(idTable, digitsLength, length, v)
    }
}
