/*
 * Layout of twenty named fields, each with an integer size, returned through the AgtFieldTemplate
 * contract.
 */
package br.com.pridalia.possitefandroid.model.agt

class AgtFieldTemplate003: AgtFieldTemplate {
    override fun getTemplate(): Map<String, Int> {
        // mutableMapOf keeps insertion order, so iteration follows this list, and each call builds
        // a new map; the sizes add up to 494.
        return mutableMapOf(
            "tiposerviçosendoinstalado" to 4,
            "tipodeacesso" to 5,
            "tipodeconexãocelular" to 1,
            "telefonecelular" to 17,
            "apn" to 30,
            "usuário" to 30,
            "senha" to 20,
            "ip" to 64,
            "porta" to 6,
            "puk" to 8,
            "tentativas" to 2,
            "timeoutdeconexão" to 2,
            "timeoutderecepção" to 2,
            "nomeconexão" to 20,
            "url" to 255,
            "redeauxiliar" to 11,
            "slotsim" to 1,
            "parceirodecomunicaçãossl" to 1,
            "códigodaoperadora" to 2,
            "reservado" to 13,
        )
    }
}
