/*
 * doInBackground makes the single blocking call and keeps the answer text in a field.
 * onPostExecute then reads that field on the main thread, splits and decodes it, and invokes the
 * callback once. The DUKPT test takes the mode from a static ENBHelper call, not from the task's
 * input.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import android.os.AsyncTask;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.ENBHelper;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoEncryptBuffer;

/**
 * Runs ENB off the main thread with the input ENBHelper builds. The answer is the encrypted data
 * in hex, preceded for the DUKPT modes by the KSN (20 hex).
 */
public class TaskEncryptBufferAbecs extends AsyncTask<EntradaComandoEncryptBuffer, Void, Integer> {

    private static final String TAG = "TaskENB";
    private final PPCompAndroid ppCompAndroid;
    private final EntradaComandoEncryptBuffer.EncryptBufferCallback callback;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask guarantees that the
     * write is visible on the main thread.
     */
    private String resposta = "";

    public TaskEncryptBufferAbecs(PPCompAndroid ppCompAndroid, EntradaComandoEncryptBuffer.EncryptBufferCallback callback) {
        this.ppCompAndroid = ppCompAndroid;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(EntradaComandoEncryptBuffer... entradas) {
        String input = ENBHelper.encryptBufferInputHelper(entradas[0]);
        Logs.appendLogInput(TAG, "ENB", input);
        byte[] output = new byte[1024];
        int ret = ppCompAndroid.PP_EncryptBuffer(input, output);
        resposta = Utils.parseString(output);
        return ret;
    }

    @Override
    protected void onPostExecute(Integer result) {
        Logs.appendLogOutput(TAG, "ENB", result, resposta);
        CodigosRetorno codigo = RetornoPinpad.parseCodigoRetorno(result);
        // Any code other than OK reaches the callback with both arrays null, so receivers must
        // check the code before reading data.
        if (codigo != CodigosRetorno.OK) {
            callback.comandoEncryptBufferEncerrado(codigo, null, null);
            return;
        }
        // This relies on the enum's declaration order: DUKPT_DES and every mode declared after it
        // count as DUKPT.
        boolean dukpt = ENBHelper.getModoCriptografia() >= ModoCriptografia.DUKPT_DES.ordinal();
        // An answer of 20 KSN hex digits followed by 32 data hex digits gives 16 data bytes from
        // substring(20) and a 10-byte KSN from substring(0, 20); a DUKPT answer shorter than 20
        // falls to the else branch and is decoded whole, with no KSN.
        if (dukpt && resposta.length() >= 20) {
            callback.comandoEncryptBufferEncerrado(codigo, Utils.hexStringToByteArray(resposta.substring(20)),
                    Utils.hexStringToByteArray(resposta.substring(0, 20)));
        } else {
            callback.comandoEncryptBufferEncerrado(codigo, Utils.hexStringToByteArray(resposta), null);
        }
    }
}
