/*
 * Layout of sixteen named fields with integer sizes, ranging from single-unit entries up to 40.
 */
package br.com.pridalia.possitefandroid.model.agt

class AgtFieldTemplate008: AgtFieldTemplate {
    override fun getTemplate(): Map<String, Int> {
        // Insertion order is kept by mutableMapOf; unlike 003 and 006 there is no reservado entry,
        // and the sizes total 191.
        return mutableMapOf(
            "tiposerviçosendoinstalado" to 4,
            "empresasitef" to 8,
            "terminalsitef" to 8,
            "nomefantasia" to 40,
            "númerológico" to 15,
            "documento" to 14,
            "endereço" to 40,
            "cidade" to 40,
            "uf" to 2,
            "tipoaplicaçãositef" to 1,
            "tipoterminalsitef" to 1,
            "habilitatraceclisitef" to 1,
            "habilitatracecomunicação" to 1,
            "tipodocumento" to 1,
            "documentodointegrador" to 14,
            "tipodocumentodointegrador" to 1,
          )
    }
}
