/*
 * Layout of thirty-one named fields with integer sizes, most of them 1, with a few wider entries
 * such as tokentlsgwp at 16 and reservado at 6.
 */
package br.com.pridalia.possitefandroid.model.agt

class AgtFieldTemplate009: AgtFieldTemplate {
    override fun getTemplate(): Map<String, Int> {
        // Built fresh on each call and iterated in insertion order; the sizes total 63. Keys must
        // be matched exactly: "Habilita Cookies" keeps capitals and a space, and other keys
        // contain characters such as +, parentheses, / and ª.
        return mutableMapOf(
            "tiposerviçosendoinstalado" to 4,
            "aplicação+modalidade" to 4,
            "multiponto(coletacódigoempresa)" to 1,
            "coletacódigocliente" to 1,
            "habilitacoletacódigoterminal" to 1,
            "habilitaservidormensagenspooling" to 1,
            "habilitatraceterminal" to 1,
            "habilitatracecomunicação" to 1,
            "idcliente" to 4,
            "tipomenu" to 2,
            "Habilita Cookies" to 1,
            "habilitacamposfiscais" to 1,
            "timeoutcomclisitef" to 2,
            "habilitahistóricodeeventos" to 1,
            "habilitaimpressãodonomefantasianocupomtef" to 1,
            "habilitaimpressãodoendereçonocupomtef" to 1,
            "habilitaimpressãodacidadenocupomtef" to 1,
            "habilitaimpressãodocnpj/cpfnocupomtef" to 1,
            "vínculofiscal" to 1,
            "habilitareusodocódigodocliente" to 1,
            "tamanhomínimodocódigodocliente" to 2,
            "habilitatefdireto" to 1,
            "modotefdireto" to 1,
            "habilitaomissãodaurlatual" to 1,
            "1ªviadocupom" to 1,
            "habilitamenudopagamentodecarnêsdébito" to 1,
            "habilitamenudopagamentodecarnêscrédito" to 1,
            "habilitacupomtefclienteviasms" to 1,
            "habilitacupomtefclienteviae-mail" to 1,
            "tokentlsgwp" to 16,
            "reservado" to 6,
          )
    }
}
