/*
 * Shows an error screen that lets the user either close the app or send diagnostic trace data
 * through a CliSiTef session. Confirming shows a non-cancelable progress dialog on the main
 * thread, then configures CliSiTef on an IO coroutine and starts a transaction. The activity is
 * its own listener: onData answers each library prompt and copies message text into the dialog,
 * and onTransactionResult dismisses the dialog and closes the task. The shared cliSiTef and dialog
 * fields are set in the confirm handler before the transaction starts, so the callbacks can use
 * them.
 */
package com.pridalia.statisticslibrarybin.view

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import br.com.jaldazo.sitef.android.CliSiTef
import br.com.jaldazo.sitef.android.ICliSiTefListener

import com.pridalia.statisticslibrarybin.R

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ErrorActivity: AppCompatActivity(), ICliSiTefListener {
    lateinit var cliSiTef: CliSiTef
    lateinit var textMsg: TextView
    lateinit var textDesc: TextView
    /**
     * Stays null until confirm is pressed, so the safe calls in the callbacks and error path do
     * nothing without a dialog.
     */
    var dialog: AlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_error)
        // Edge-to-edge drawing puts content under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)!!) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        textMsg = findViewById(R.id.tv_error_message)!!
        textDesc = findViewById(R.id.tv_error_description)!!

        textMsg.text = getString(R.string.ocorreu_um_erro_inesperado)
        textDesc.text = getString(R.string.voc_pode_nos_ajudar_enviando_os_dados_do_erro_para_nossa_equipe_esse_envio_pode_ser_demorado)

        // finishAffinity closes this activity and every activity below it in the same task.
        findViewById<Button>(R.id.btn_negative)!!.setOnClickListener {
            finishAffinity()
        }

        findViewById<Button>(R.id.btConfirm)!!.setOnClickListener {
            CoroutineScope(Dispatchers.IO).launch {
                // Views must be touched on the main thread, and withContext suspends the IO
                // coroutine until the dialog is shown, so it appears before configure runs.
                withContext(Dispatchers.Main) {
                    val builder = AlertDialog.Builder(ContextThemeWrapper(this@ErrorActivity, R.style.AlertDialogCustom))
                    builder.setMessage("...").setTitle(getString(R.string.enviando_logs))
                    builder.setCancelable(false)

                    dialog = builder.create()
                    dialog?.setCancelable(false)
                    dialog?.setCanceledOnTouchOutside(false)
                    dialog?.show()
                }

                cliSiTef = CliSiTef(this@ErrorActivity)
                cliSiTef.setActivity(this@ErrorActivity)
                // The upper bound is exclusive, so the value is 1 to Int.MAX_VALUE minus 1. For
                // example, 123456789 becomes "12345678" and 4521 becomes "00004521", so the string
                // always has 8 characters.
                val value = Random.nextInt(1, Int.MAX_VALUE)
                // Converter para String
                val strValue = value.toString()
                // Pegar os 8 primeiros caracteres
                val first8Chars = strValue.take(8).padStart(8, '0')
                val result = cliSiTef.configure("", "", first8Chars, "")
                // Only 0 starts the transaction; any other result dismisses the dialog, shows a
                // toast and closes the task.
                if (result == 0){
                    cliSiTef.startTransaction(this@ErrorActivity, 121, "", "", "", "", "", "")
                }
                else{
                    //erro
                    Log.d("teste", "onCreate: erro no configura $result")

                    withContext(Dispatchers.Main) {
                        dialog?.dismiss()
                        Toast.makeText(this@ErrorActivity, "Erro ao tentar realizar o envio", Toast.LENGTH_SHORT).show()
                    }
                    finishAffinity()
                }
            }
        }


    }

    override fun onData(
        currentStage: Int,
        command: Int,
        fieldId: Int,
        minLength: Int,
        maxLength: Int,
        input: ByteArray?
    ) {
        var buffer: String?

        Log.i("teste","----------- onData CliSiTef: TipoCampo $fieldId, Command: $command -------------")
        // Each branch calls continueTransaction, so the session moves on after every prompt.
        // Commands 1 to 3 carry text that is shown in the dialog, commands 19 and 20 are answered
        // with "0", and all others get an empty answer.
        when (command) {
            1, 2, 3 -> {
                buffer = if (input != null) String(input, Charsets.UTF_8)
                else null

                Log.d("Send Trace", "onData: envio trace solicitado: $buffer)}")
                dialog?.setMessage(buffer)

                cliSiTef.continueTransaction("")
            }

            19, 20 -> {
                cliSiTef.continueTransaction("0")
            }

            else -> {
                cliSiTef.continueTransaction("")
            }
        }
    }

    override fun onTransactionResult(currentStage: Int, resultCod: Int){
        Log.d("Send Trace","onTransactionResult: finalizou envio trace solicitado: currentStage $currentStage resultCode $resultCod")
        // The dialog is dismissed and the task is closed whatever resultCod holds.
        dialog?.dismiss()
        finishAffinity()
    }

}
