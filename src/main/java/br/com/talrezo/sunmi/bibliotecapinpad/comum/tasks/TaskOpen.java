/*
 * Runs the pinpad open command through the StartGetCommand start/get/finish sequence. The start
 * step makes no library call and returns 0 itself. The get step opens the pinpad through PP_Open,
 * using the user interface taken from the input. The finish step logs the raw status and hands the
 * parsed return code to the callback.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoOpen;

public class TaskOpen extends StartGetCommand {

    private static final String TAG = "TaskOPN";
    private final EntradaComandoOpen entradaComandoOpen;
    private EntradaComandoOpen.OpenCallback callback;

    public TaskOpen(PPCompAndroid ppCompAndroid,
                    EntradaComandoOpen entradaComandoOpen,
                    EntradaComandoOpen.OpenCallback callback) {
        super(ppCompAndroid);
        this.entradaComandoOpen = entradaComandoOpen;
        this.callback = callback;
    }

    @Override
    public int StartGetCmd() {
        // Open has no separate start call to the library, so this step only returns 0.
        return 0;
    }

    @Override
    public int GetCommand(byte[] output) {

        Logs.appendLog(TAG, "OPN");
        // The output buffer is ignored, because open returns only a status code.
        return getPPComp().PP_Open(entradaComandoOpen.obtemInterfaceUsuarioPinpad());
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(Integer integer, String output) {
        Logs.appendLog(TAG, "OPN:" + integer);
        // The integer status is converted into a CodigosRetorno before it reaches the caller, so
        // callers never see raw library codes.
        callback.comandoOpenEncerrado(RetornoPinpad.parseCodigoRetorno(integer));
    }
}
