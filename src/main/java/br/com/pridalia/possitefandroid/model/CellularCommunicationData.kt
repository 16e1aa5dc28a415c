/*
 * Looks up a fixed code string by the first six characters of an ICCID. The table is filled once,
 * when the object is first used. Input that is too short or has an unknown prefix yields an empty
 * string rather than null.
 */
package br.com.pridalia.possitefandroid.model

import android.util.Log

import java.util.HashMap

object CellularCommunicationData {
    // First six digits of the ICCID mapped to the communication code of its operator
    private val datas: MutableMap<String, String> = HashMap()

    init {
        datas["895501"] = "03306465"
        datas["895502"] = "03306465"
        datas["895503"] = "03306465"
        datas["895504"] = "03306465"
        datas["895505"] = "01106061"
        datas["895506"] = "04406667"
        datas["895508"] = "03306465"
        datas["895510"] = "04406667"
        datas["895511"] = "04406667"
        datas["895512"] = "01106061"
        datas["895514"] = "05060708"
        datas["895518"] = "72737475"
        datas["895519"] = "04406667"
        datas["895523"] = "04406667"
        datas["895530"] = "02206263"
        datas["895531"] = "02206263"
        datas["895532"] = "50515253"
        datas["895538"] = "01106061"
        datas["895550"] = "4344"
        datas["895554"] = "03306465"
    }

    fun getCellularCommunication(iccId: String): String {

        // Input shorter than six characters returns before substring is reached, so substring(0,
        // 6) is only called on input long enough for it.
        if (iccId.isEmpty() || iccId.length < 6) {
            return ""
        }

        try {
            val key = iccId.substring(0, 6)

            // A prefix not in the table falls through to the final empty-string return. For
            // example, "8955070000" gives "" because "895507" has no entry.
            if (datas.containsKey(key)) {
                return datas[key]!!
            }
        } catch (e: Exception) {
            Log.d("CelularCommunication", "not contains entry key")
            e.printStackTrace()
        }

        return ""
    }

}
