/*
 * Lists the transaction and administrative operations with the numeric code each uses, plus
 * optional string resources for a guide text and a description, null where none applies.
 */
package br.com.pridalia.possitefandroid.utils

import br.com.pridalia.possitefandroid.R

enum class ModalityCli(
    val code: Int,
    private val textGuide: Int?,
    private val textDescription: Int?
) {
    SALE(0, R.string.nova_venda, R.string.txt_sale),
    DEBIT(2, R.string.nova_venda, R.string.txt_title_debito),
    CREDIT(3, R.string.nova_venda, R.string.txt_title_credit),
    SEND_TRACE(121, R.string.send_trace, null),
    RE_PRINT(112, R.string.reimpressao, null),
    CANCELLATION(200, R.string.cancelamento, R.string.cancellation_modality_cli),
    TOTAL_SALE(726, R.string.total_sale, null),
    PARTIAL_SALE(725, R.string.partial_sale, null),
    ADMINISTRATIVE_MENU(110, R.string.administrativo, null),
    /**
     * Several entries share a guide resource, such as the three reprint modes, so only the code
     * tells them apart.
     */
    REIMPRESSAO_ESPECIFICA(113, R.string.reimpressao, null),
    REIMPRESSAO_ULTIMO_COMPROVANTE(114, R.string.reimpressao, null),
    DIGITAL_WALLET(122, null, R.string.txt_title_voucher),
    PIX(128, null, R.string.txt_title_voucher),
    PRE_APROVACAO(115, null, R.string.txt_title_pre_autorizacao),
    CLOVER_SALE(1900, null, null),
    CAPTURA_PRE_AUTORIZACAO(116, null, R.string.txt_title_captura_pre_autorizacao),
    CANCELAMENTO_PRE_AUTORIZACAO(202, R.string.cancelamento, R.string.txt_title_cancel_pre_autorizacao),
    CANCELAMENTO_CAPTURA_PRE_AUTORIZACAO(
        203,
        R.string.cancelamento,
        R.string.txt_title_cancel_captura_autorizacao
    ),
    CANCELAMENTO_CREDITO(210, R.string.cancelamento, R.string.cancellation_modality_cli),
    CANCELAMENTO_DEBITO(211, R.string.cancelamento, R.string.cancellation_modality_cli),
    CONNECTION_TEST_FUNCTION_ID(111, null, null);

    companion object {
        /**
         * Only SALE, DEBIT, CREDIT and PIX, codes 0, 2, 3 and 128, return true; any other number,
         * including one matching no entry, returns false. The list is rebuilt on each call.
         */
        fun checkIsMandatoryValue(modality: Int): Boolean {
            val mandatoryValue = arrayListOf(SALE, DEBIT, CREDIT, PIX)
            mandatoryValue.forEach {
                if (it.code == modality) return true
            }
            return false
        }
    }

}
