package br.com.pridalia.possitefandroid.plat

import android.content.Context
import android.util.Log
import br.com.quaneren.posmp_api.printer.PrinterService
import br.com.quaneren.smartPOSService.printer.IOnPrintFinished

/**
 * Prints through the smart-POS printer service. Header and body texts are kept in the order they
 * were added and sent as one job by print; the printer service has no bold, so isBold leaves the
 * text as it is.
 */
class PosPrinter(context: Context) : IPosPrinter {

    private val printerService = PrinterService(context)
    private val lines = mutableListOf<String>()

    init {
        printerService.open()
    }

    override fun isAvailable(): Boolean = printerService.isConnected

    override fun addHeaderText(text: String, isBold: Boolean) {
        lines.add(text)
    }

    override fun addBodyText(text: String, isBold: Boolean) {
        lines.add(text)
    }

    /**
     * The added texts are taken for this job whatever its outcome, so a reprint adds them again.
     */
    override fun print(onErro: (IPosPrinter.PRINTERERR) -> Unit) {
        val text = lines.joinToString("\n")
        lines.clear()
        try {
            printerService.printText(text, object : IOnPrintFinished.Stub() {
                override fun onSuccess() {
                    Log.d("PosPrinter", "print: ok")
                }

                override fun onFailure(code: Int, message: String?) {
                    Log.e("PosPrinter", "print: $code $message")
                    onErro(
                        if (code == IOnPrintFinished.ERROR_NO_PAPER) IPosPrinter.PRINTERERR.NO_PAPER
                        else IPosPrinter.PRINTERERR.FAILURE
                    )
                }
            })
        } catch (e: IllegalStateException) {
            Log.e("PosPrinter", "print: ${e.message}")
            onErro(IPosPrinter.PRINTERERR.NOT_CONNECTED)
        }
    }
}
