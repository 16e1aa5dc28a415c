/*
 * Executes a serialized pinpad command on a background thread and hands the result to a callback
 * on the main thread. Cancellation sets a flag read by doInBackground and asks the pinpad to abort
 * the running command. The flags are volatile because they are written and read from different
 * threads.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import android.os.AsyncTask;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;

public class TaskDirectCommand extends AsyncTask<Void, Void, Integer> {

    private static final String TAG = "TaskDirectCMD";

    public static final int RESULT_CANCELED = -1;

    private final PPCompAndroid ppCompAndroid;
    private final DirectCommandCallback commandCallback;
    private byte[] output = null;

    private volatile boolean isProcessing = false, cancelRequested = false;

    public TaskDirectCommand(PPCompAndroid ppCompAndroid, DirectCommandCallback directCommandCallback) {
        this.commandCallback = directCommandCallback;
        this.ppCompAndroid = ppCompAndroid;
    }

    @Override
    protected Integer doInBackground(Void... param) {
        int result;
        // Fixed 2000-byte buffer that PP_ExecSerialization fills.
        output = new byte[2000];
        Logs.appendLog(TAG, "doInBackground...");
        isProcessing = true;
        result = ppCompAndroid.PP_ExecSerialization(output);
        Logs.appendLog(TAG, "doInBackground - PP_ExecSerialization = [" + result + "]");
        // A cancel request forces the result to -1 whatever the pinpad returned, and a negative
        // result then drops the output, so the callback receives null.
        if (cancelRequested) result = RESULT_CANCELED;
        if (result < 0) output = null;
        Logs.appendLog(TAG, "doInBackground - FIM:" + result);
        isProcessing = false;

        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        Logs.appendLog(TAG, "onPostExecute... (result=" + result + ") [" + (output == null || output.length == 0 ? "VAZIO!" : "") + "]");

        // The third argument collapses every non-negative result to 0 and passes negative results
        // through unchanged.
        commandCallback.ComandoDiretoEncerrado(output, result, result >= 0 ? 0 : result);
    }

    public boolean isProcessing() {
        return isProcessing;
    }

    public void requestCancellation(boolean changeCancelResult) {
        // Passing false clears an earlier cancel request, though the abort is still sent.
        cancelRequested = changeCancelResult;
        ppCompAndroid.PP_AbortSerializedCmd();
    }

    public interface DirectCommandCallback {
        void ComandoDiretoEncerrado(byte[] output, int error, int ERRO);
    }
}
