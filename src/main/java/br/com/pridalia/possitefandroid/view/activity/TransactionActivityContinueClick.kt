package br.com.pridalia.possitefandroid.view.activity

/**
 * Handles the pending transaction using the current modality, when one is set
 */
internal suspend fun TransactionActivity.continueWithPendency(value: String, doc: String, date: String, time: String, operator: String, restrictions: String) {
    // Does nothing when modality is null.
    modality?.let {
        transactionViewModel.tratarPendencia(
            it.toInt(), value, doc, date, time, operator, restrictions
        )
    }
}
