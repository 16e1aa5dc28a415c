/*
 * Captures a PIN on the pinpad and returns the encrypted block through a callback. StartGetCmd
 * builds the fixed-width request and starts capture with PP_StartGetPIN, and GetCommand fetches
 * the answer with PP_GetPIN. onPostExecute receives the code and the answer text and decodes them.
 * The encryption mode drives both ends: it sets the method digit and the key sent, and decides
 * whether a KSN is read back.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetPin;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetPin;

/**
 * Runs GPN. Input: method digit, key index (2), working key (32 hex, zeros for DUKPT), PAN length
 * (2) and PAN (19), one entry, minimum and maximum length (2 each), message (32). Answer: the
 * encrypted PIN block (16 hex), followed for DUKPT by the KSN (20 hex).
 */
public class TaskGetPIN extends StartGetCommand {

    private static final String TAG = "TaskGPN";
    private final EntradaComandoGetPin entradaComandoGetPin;
    private final EntradaComandoGetPin.GetPinCallback callback;

    public TaskGetPIN(PPCompAndroid ppCompAndroid,
                      EntradaComandoGetPin entradaComandoGetPin,
                      EntradaComandoGetPin.GetPinCallback callback) {
        super(ppCompAndroid);
        this.entradaComandoGetPin = entradaComandoGetPin;
        this.callback = callback;
    }

    private boolean isDukpt() {
        ModoCriptografia modo = entradaComandoGetPin.obtemModoCriptografia();
        return modo == ModoCriptografia.DUKPT_DES || modo == ModoCriptografia.DUKPT_3DES;
    }

    @Override
    public int StartGetCmd() {
        EntradaComandoGetPin e = entradaComandoGetPin;
        // The method digit is the enum ordinal. The working key's hex is left-aligned and
        // zero-filled to 32 characters, so DUKPT or a null key sends 32 zeros. The PAN is
        // space-padded to 19 after its two-digit length. The message keeps its case and is cut and
        // space-padded to 32.
        String input = e.obtemModoCriptografia().ordinal()
                + String.format("%02d", e.obtemIndiceChave())
                + String.format("%-32s", isDukpt() ? "" : Utils.bytesToHex(e.obtemWorkingKey())).replace(' ', '0')
                + String.format("%02d", e.obtemPan().length())
                + String.format("%-19s", e.obtemPan())
                + "1"
                + String.format("%02d%02d", e.obtemTamanhoMinimo(), e.obtemTamanhoMaximo())
                + String.format("%-32s", Utils.adjustString(e.obtemMensagem(), 32, false));
        Logs.appendLogInput(TAG, "GPN", input);
        return getPPComp().PP_StartGetPIN(input);
    }

    @Override
    public int GetCommand(byte[] output) {
        return getPPComp().PP_GetPIN(output);
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
    }

    @Override
    public void onPostExecute(Integer result, String output) {
        Logs.appendLogOutput(TAG, "GPN", result, null);
        SaidaComandoGetPin saida = new SaidaComandoGetPin();
        saida.informaResultadoOperacao(RetornoPinpad.parseCodigoRetorno(result));
        // Below 16 characters nothing is decoded. Otherwise the first 16 hex digits become an
        // 8-byte PIN block, and a non-hex digit makes hexStringToByteArray throw.
        if (result == 0 && output.length() >= 16) {
            saida.informaPinCriptografado(Utils.hexStringToByteArray(output.substring(0, 16)));
            // Characters 16 to 35 become a 10-byte KSN, but only in the DUKPT modes and only when
            // the answer reaches that far.
            if (isDukpt() && output.length() >= 36) {
                saida.informaKSN(Utils.hexStringToByteArray(output.substring(16, 36)));
            }
        }
        callback.comandoGetPinEncerrado(saida);
    }
}
