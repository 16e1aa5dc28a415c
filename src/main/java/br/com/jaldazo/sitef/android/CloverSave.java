/*
 * Static save helpers for a payment record and a refund record; as written, both return an empty
 * string.
 */
package br.com.jaldazo.sitef.android;

import android.content.Context;

/**
 * Abstract with only static members, so it is used through the class name rather than
 * instantiated.
 */
public abstract class CloverSave {
    public static String savePayment(final Context context, final String cupom, final String valor, final String nsu,
                                     final String dataTransacaoCompleta, final String gatewayName, final String estabelecimento,
                                     final int identificadorTransacao) {
        return "";
    }
    public static String saveRefund(final Context context, final String cupom, final String valorEstornadoCent, final String nomeEstabRec) {
         return "";
    }
}
