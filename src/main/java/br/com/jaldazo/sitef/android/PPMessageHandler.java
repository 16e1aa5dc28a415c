package br.com.jaldazo.sitef.android;

import android.text.Spannable;

/**
 * Usable as is; subclasses override the hook to act on cardholder messages.
 */
class PPMessageHandler {

    // default implementation ignores the message
    void logCardholderMessage( Spannable cardholderMessage ) {
    }
}
