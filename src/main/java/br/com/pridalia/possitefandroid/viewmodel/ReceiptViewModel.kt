/*
 * Prints TEF receipts on a POS printer and exposes a timeout wrapper and a print-error flag to the
 * view. printText saves its arguments for reprinting and calls getHeaders to rebuild the header
 * strings from the first row of installation tables 009, 013 and 008. It then sends the headers
 * and body to the printer. Table 009 supplies the print flags, and table 013, when it has a row,
 * supplies the merchant data and extra lines; otherwise table 008 supplies the merchant data.
 * getHeaders clears headerFantasyName and header on every call, but headerLinesSubAdquirente keeps
 * its last value when table 013 has no row.
 */
package br.com.pridalia.possitefandroid.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import br.com.pridalia.possitefandroid.data.entity.InstallationTable008
import br.com.pridalia.possitefandroid.data.entity.InstallationTable009
import br.com.pridalia.possitefandroid.data.entity.InstallationTable013
import br.com.pridalia.possitefandroid.data.repository.InstallationTable008Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable009Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable013Repository
import br.com.pridalia.possitefandroid.extensions.unaccented
import br.com.pridalia.possitefandroid.plat.IPosPrinter
import br.com.pridalia.possitefandroid.plat.PosPrinter
import br.com.pridalia.possitefandroid.utils.TimeoutHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReceiptViewModel(
    private val timeoutHandler: TimeoutHandler,
    internal val printer: PosPrinter,
    private val installationTable009Repository: InstallationTable009Repository,
    private val installationTable008Repository: InstallationTable008Repository,
    private val installationTable013Repository: InstallationTable013Repository,
) :
    BaseViewModel() {
    private var installation009: InstallationTable009? = null

    private var installation008: InstallationTable008? = null
    private var installation013: InstallationTable013? = null
    /**
     * Holds the last text and header flag passed to printText for reprintText to reuse; it stays
     * null until the first print.
     */
    internal var toReprint: Pair<String, Boolean>? = null
    internal var headerFantasyName: String = ""
    internal var header: String = ""
    /**
     * Holds the extra lines from table 013, which are printed whether or not addHeader is set.
     */
    internal var headerLinesSubAdquirente: String? = null

    private val _printErrorLiveData = MutableLiveData<Boolean>()
    val printErrorLiveData: MutableLiveData<Boolean>
        get() = _printErrorLiveData

    /**
     * The handler receives its own lambda that calls the suspend callback.
     */
    fun setTimeOutCallback(callbackFinishedTime: suspend () -> Unit) {
        timeoutHandler.addCallbackFinishedTime {
            callbackFinishedTime.invoke()
        }
    }

    fun initTimeout() {
        Log.d("Timeout", "INIT")
        timeoutHandler.initCount()
    }

    fun resetTimeout() {
        Log.d("Timeout", "RESET")
        timeoutHandler.resetCount()
    }

    fun finishTimeout() {
        Log.e("Timeout", "FINISH")
        timeoutHandler.finishCount()
    }

    /**
     * Does nothing before the first print; otherwise it launches printText again with the saved
     * arguments.
     */
    fun reprintText(onErro: (IPosPrinter.PRINTERERR) -> Unit) {
        toReprint?.let {
            viewModelScope.launch {
                printText(it.first, it.second, onErro)
            }

        }
    }

    /**
     * The returned Job is a viewModelScope launch, so the printing runs in that scope. withContext
     * returns once the job is started, not when printing ends.
     */
    suspend fun printText(textToPrint: String, addHeader: Boolean, onErro: (IPosPrinter.PRINTERERR) -> Unit): Job {
        return withContext(Dispatchers.IO) {
            viewModelScope.launch {
                toReprint = Pair(textToPrint, addHeader)
                getHeaders()
                // When the printer is unavailable, nothing is printed and onErro is not called,
                // although toReprint has already been saved.
                if (printer.isAvailable()) {

                    if (addHeader) {
                        printer.addHeaderText(
                            headerFantasyName.uppercase().unaccented(),
                            isBold = true
                        )
                        printer.addHeaderText(header.uppercase().unaccented(), isBold = false)
                    }
                    headerLinesSubAdquirente?.let {
                        printer.addHeaderText(
                            it.uppercase().unaccented(),
                            isBold = false
                        )
                    }
                    printer.addBodyText(textToPrint.unaccented(), isBold = false)

                    printer.print(onErro)
                }
            }
        }
    }

    /**
     * Each flag stays false when table 009 has no row or the flag is null, and a false flag leaves
     * its header part empty.
     */
    internal suspend fun getHeaders() {
        installation009 = installationTable009Repository.getAll()?.getOrNull(0)
        var enablePrintOfFantasyNameInTEFCoupon = false
        var enablePrintOfAddressInTEFCoupon = false
        var enablePrintOfCnpjCpfInTEFCoupon = false
        headerFantasyName = ""
        header = ""

        installation009?.let {
            enablePrintOfFantasyNameInTEFCoupon =
                it.enablePrintOfFantasyNameInTEFCoupon ?: false
            enablePrintOfAddressInTEFCoupon = it.enablePrintOfAddressInTEFCoupon ?: false
            enablePrintOfCnpjCpfInTEFCoupon = it.enablePrintOfCnpjCpfInTEFCoupon ?: false
        }

        installation013 = installationTable013Repository.getAll()?.getOrNull(0)
        installation013?.let {
            fillHeader(
                enablePrintOfFantasyNameInTEFCoupon,
                it.fantasyName,
                it.address,
                it.uf,
                it.city,
                it.cpfCnpj,
                enablePrintOfAddressInTEFCoupon,
                enablePrintOfCnpjCpfInTEFCoupon
            )

            // Example: lines "A", "B" and "C" give "\nA\nB\nC\n".
            headerLinesSubAdquirente =
                "\n" +
                it.headerCouponTEFLine1 + "\n" + it.headerCouponTEFLine2 + "\n" + it.headerCouponTEFLine3 + "\n"
            // Because of this return, table 008 is read only when table 013 has no row.
            return
        }


        installation008 = installationTable008Repository.getAll()?.getOrNull(0)
        installation008?.let {
            fillHeader(
                enablePrintOfFantasyNameInTEFCoupon,
                it.fantasyName,
                it.address,
                it.uf,
                it.city,
                it.document,
                enablePrintOfAddressInTEFCoupon,
                enablePrintOfCnpjCpfInTEFCoupon
            )
        }
    }

    /**
     * Appends to header instead of replacing it, so it relies on getHeaders clearing header first.
     */
    private fun fillHeader(
        enablePrintOfFantasyNameInTEFCoupon: Boolean,
        fantasyName: String?,
        address: String?,
        uf: String?,
        city: String?,
        document: String?,
        enablePrintOfAddressInTEFCoupon: Boolean,
        enablePrintOfCnpjCpfInTEFCoupon: Boolean
    ) {
        if (enablePrintOfFantasyNameInTEFCoupon) {
            headerFantasyName = fantasyName?.trim() ?: ""
        }

        if (enablePrintOfAddressInTEFCoupon) {
            header = header +
                    (address?.trim() ?: "") + " - " + (uf?.trim() ?: "") +
                    "\n" + (city?.trim() ?: "") + "\n"

        }
        // A trimmed document of exactly 14 characters is labelled CNPJ and any other length CPF;
        // for example, an 11-character value prints as "CPF " followed by the value.
        if (enablePrintOfCnpjCpfInTEFCoupon && document != null) {
            header = header +
                    if (document.trim().length == 14) "CNPJ ${document.trim()}\n"
                    else "CPF ${document.trim()}\n"
        }
    }

    /**
     * Sets the value directly, so it must be called on the main thread; this class never sets the
     * flag back to false.
     */
    fun updateViewWithPrintError() {
        _printErrorLiveData.value = true
    }
}
