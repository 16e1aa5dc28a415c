package br.com.pridalia.possitefandroid.data.enums

/**
 * CliSiTef field ids (tipoCampo of onData) that TransactionViewModel and TransactionActivity test
 * by name. SITEF_CONNECTING and BEFORE_SEND_SITEF are the ids the statistics library times as
 * "inicio da conexao com o SiTef" (5066) and "antes envia sitef" (5070).
 */
enum class FieldType(val value: Int) {
    EVENT_WAITING_CARD_READ(5004),
    EVENT_CARD_READ(5005),
    COD_STATUS_GETCARD(5003),
    SITEF_CONNECTING(5066),
    BEFORE_SEND_SITEF(5070),
    QRCODE_NFC(5002)
}
