/*
 * Closes the pinpad connection as a task with no start phase: GetCommand calls PP_Close and
 * onPostExecute logs the code and notifies the caller.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoClose;

public class TaskClose extends StartGetCommand {

    private static final String TAG = "TaskCLO";

    private EntradaComandoClose callback;

    public TaskClose(PPCompAndroid ppCompAndroid, EntradaComandoClose callback) {
        super(ppCompAndroid);
        this.callback = callback;
    }

    /**
     * Nothing has to be prepared, so the start phase reports success at once.
     */
    @Override
    public int StartGetCmd() {

        return 0;
    }

    @Override
    public int GetCommand(byte[] output) {
        Logs.appendLog(TAG, "CLO");
        return getPPComp().PP_Close();
    }

    @Override
    public void onProgressUpdate(Integer... progress) {

    }

    /**
     * The callback is notified whatever errorCode is; the code is only logged.
     */
    @Override
    public void onPostExecute(Integer errorCode, String result) {
        Logs.appendLog(TAG, "CLO:" + errorCode);
        callback.comandoCloseEncerrado();
    }
}
