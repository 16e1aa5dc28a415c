/*
 * Fourteen keys, "00" through "13" in insertion order, each mapped to -1 rather than to a positive
 * size as in the other templates.
 */
package br.com.pridalia.possitefandroid.model.agt

class AgtFieldTemplate013: AgtFieldTemplate {
    override fun getTemplate(): Map<String, Int> {
        return mutableMapOf(
            "00" to -1,
            "01" to -1,
            "02" to -1,
            "03" to -1,
            "04" to -1,
            "05" to -1,
            "06" to -1,
            "07" to -1,
            "08" to -1,
            "09" to -1,
            "10" to -1,
            "11" to -1,
            "12" to -1,
            "13" to -1,
          )
    }
}
