package br.com.pridalia.possitefandroid.model.resource

/**
 * Table 009 "aplicação+modalidade": two digits of application ("02" = POS SiTef) and two of
 * modality. PrintInstallationActivity accepts only "0200".
 */
enum class TipoAppModalidadePos(val code: String, val description: String) {
    POS_SITEF_PADRAO("0200", "POS SiTef - Padrão");

    companion object {
        /** Null for a code that is not listed. */
        fun getTypeDescription(code: String): String? = values().firstOrNull { it.code == code }?.description
    }
}
