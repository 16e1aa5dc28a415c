package br.com.pridalia.possitefandroid.view.activity

import androidx.activity.OnBackPressedCallback

// Swallows the back press so the transaction screen cannot be left this way
internal class TransactionActivityBackCallback : OnBackPressedCallback(true) {
    /**
     * Enabled from construction, so every back press ends here while registered.
     */
    override fun handleOnBackPressed() {
        return
    }
}
