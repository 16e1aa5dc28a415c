/*
 * Forwards each call to the CliSiTef instance given to the constructor and returns the library's
 * result unchanged. Some calls are logged before or after the delegation. It keeps no state of its
 * own besides that instance, and buffer reads through to it. All methods are open, so a subclass
 * can replace any single library call.
 */
package br.com.pridalia.possitefandroid.model

import android.app.Activity
import android.util.Log

import br.com.pridalia.possitefandroid.extensions.cliVersion
import br.com.jaldazo.sitef.android.CliSiTef
import br.com.jaldazo.sitef.android.ICliSiTefListener

import org.json.JSONObject

open class CliSitefWrapper(
    private val cliSiTef: CliSiTef
) {

    private val TAG =
        CliSitefWrapper::class.java.simpleName

    /**
     * Reads always return cliSiTef.buffer. An assignment only changes the backing field, which the
     * getter never reads, so the initial empty string is never what callers see.
     */
    var buffer: String = ""
        get() = cliSiTef.buffer

    open fun startTransaction(
        iCliSiTefListener: ICliSiTefListener,
        modality: Int,
        value: String?,
        doc: String,
        date: String,
        time: String,
        operator: String,
        restrictions: String
    ): Int {

        Log.d(TAG, "startTransaction")
        // The library's status code is passed back as is, so callers interpret it exactly as a
        // direct CliSiTef call would.
        return cliSiTef.startTransaction(
            iCliSiTefListener,
            modality,
            value,
            doc,
            date,
            time,
            operator,
            restrictions
        )
    }

    open fun setDebug(debug: Boolean) {
        cliSiTef.setDebug(debug)
    }

    open fun setActivity(activity: Activity) {
        cliSiTef.setActivity(activity)
    }

    open fun continueTransaction(value: String) {
        cliSiTef.continueTransaction(value)
    }

    /**
     * The five-argument overload logs on entry and exit and hands every fiscal value to the
     * library unchanged.
     */
    open fun finishTransaction(
        code: Int,
        docfiscal: String,
        dateFiscal: String,
        hourFiscal: String,
        params: String
    ) {

        Log.d(TAG, "finishTransaction IN")

        cliSiTef.finishTransaction(
            code,
            docfiscal,
            dateFiscal,
            hourFiscal,
            params
        )

        Log.d(TAG, "finishTransaction END")
    }

    @Throws(Exception::class)
    open fun finishTransaction(code: Int) {

        Log.d(TAG, "finishTransaction IN")

        cliSiTef.finishTransaction(code)

        Log.d(TAG, "finishTransaction end")
    }

    open fun abortTransaction(code: Int) {
        cliSiTef.abortTransaction(code)
    }

    /**
     * Both arguments are nullable and are passed through unchanged, so how null is treated is up
     * to the library.
     */
    open fun getQttPendingTransactions(dateFiscal: String?, docfiscal: String?): Int {
        return cliSiTef.getQttPendingTransactions(dateFiscal, docfiscal)
    }

    open fun configure(ip: String?, sitefComany: String?, terminal: String?, additionalPar: String?): Int {

        Log.d(TAG, "configure")
        return cliSiTef.configure(ip, sitefComany, terminal, additionalPar)
    }

    /**
     * cliVersion comes from the project's imported extensions package, not from a member shown on
     * CliSiTef.
     */
    open fun getCliVersion(): String? {
        return cliSiTef.cliVersion
    }

    open fun getTransactionFields(): JSONObject? {
        return cliSiTef.transactionFields
    }

    open fun disconnectSitef(){
        return cliSiTef.disconnectSitef()
    }
}
