/*
 * Builds a printer-error callback that stops the receipt timeout and then asks the user, on the
 * main thread, whether to keep printing. Answering yes reprints through the view model with a new
 * callback from this same builder, so each further failure asks again. Answering no marks the view
 * as failed and closes the dialog.
 */
package br.com.pridalia.possitefandroid.view.activity

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.plat.IPosPrinter
import br.com.pridalia.possitefandroid.viewmodel.ReceiptViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BasePrintActivity : AppCompatActivity() {

    fun handlerPrintErro(receiptViewModel: ReceiptViewModel): (IPosPrinter.PRINTERERR) -> Unit = { printerError ->

        var textError = ""
        when (printerError) {
            // Only a missing-paper error adds a reason to the message; every other error leaves
            // the suffix empty.
            IPosPrinter.PRINTERERR.NO_PAPER -> {
                textError = getString(R.string.msg_erro_sem_papel)
            }
            else -> {
                textError = ""
            }
        }

        receiptViewModel.finishTimeout()

        lifecycleScope.launch(Dispatchers.Main) {
            val alert = AlertDialog.Builder(this@BasePrintActivity)
            alert.setTitle(alert.context.getString(R.string.msg_continuar_impressao))
            alert.setMessage(alert.context.getString(R.string.msg_check_print) + " $textError")
            // Because the dialog cannot be cancelled, it closes only through one of its two
            // buttons.
            alert.setCancelable(false)
            val dialog = alert.setPositiveButton(alert.context.getString(R.string.sim)) { _, _ ->
                receiptViewModel.reprintText(handlerPrintErro(receiptViewModel))
            }.setNegativeButton(alert.context.getString(R.string.nao)) { dialogInterf, _ ->
                receiptViewModel.updateViewWithPrintError()
                dialogInterf.dismiss()
            }
            dialog.create().show()
        }
    }

}
