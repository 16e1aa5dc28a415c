/*
 * Folds one TransactionData into another in place. The four timing lists are appended in order,
 * keeping duplicates. Each scalar field is overwritten only when the incoming value is non-null,
 * and a null argument changes nothing.
 */
package com.pridalia.statisticslibrarybin.extensions

import com.pridalia.statisticslibrarybin.data.entity.TransactionData

fun TransactionData.mergeFrom(transactionData: TransactionData?) {
    transactionData?.let {
        TIME_TRANSACTION_LIST.addAll(it.TIME_TRANSACTION_LIST)
        TIME_CONN_LIST.addAll(it.TIME_CONN_LIST)
        TIME_OPERATION_LIST.addAll(it.TIME_OPERATION_LIST)
        TIME_RESP_LIST.addAll(it.TIME_RESP_LIST)
        it.NSU_INIT?.let { initNSU -> NSU_INIT = initNSU }
        it.NSU_FIN?.let { finNSU -> NSU_FIN = finNSU }
        it.CONNECTION_FASTER?.let { connFaster -> CONNECTION_FASTER = connFaster }
        it.CONNECTION_SLOWER?.let { connSlower -> CONNECTION_SLOWER = connSlower }
        // Here `it` is the field value, which shadows the outer TransactionData.
        it.QT_TX_SUCCESS_1_ATTEMPT?.let {
            QT_TX_SUCCESS_1_ATTEMPT = it
        }
        it.QT_TX_SENT_SUCCESS_2_ATTEMPT?.let {
            QT_TX_SENT_SUCCESS_2_ATTEMPT = it
        }
    }
}
