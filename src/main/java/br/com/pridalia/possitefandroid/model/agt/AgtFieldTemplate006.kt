/*
 * Layout of fourteen named fields with integer sizes, sharing many keys with template 003 but
 * holding tipodeconexãowifi instead of the cellular keys.
 */
package br.com.pridalia.possitefandroid.model.agt

class AgtFieldTemplate006: AgtFieldTemplate {
    override fun getTemplate(): Map<String, Int> {
        // Insertion-ordered; the sizes sum to 418, and reservado is 15 here rather than 13.
        return mutableMapOf(
            "tiposerviçosendoinstalado" to 4,
            "tipodeacesso" to 5,
            "tipodeconexãowifi" to 1,
            "ip" to 64,
            "porta" to 6,
            "tentativas" to 2,
            "timeoutdeconexão" to 2,
            "timeoutderecepção" to 2,
            "usuário" to 30,
            "senha" to 20,
            "url" to 255,
            "redeauxiliar" to 11,
            "parceirodecomunicaçãossl" to 1,
            "reservado" to 15,
          )
    }
}
