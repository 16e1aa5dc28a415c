/*
 * Adapts a chip-direct request to the StartGetTask loop. StartGetTask calls StartGetCmd once, then
 * calls GetCommand repeatedly with its 1024-byte buffer. Finally it calls onPostExecute on the
 * main thread with the last code and that buffer as text. Each run ends with one callback call
 * carrying a SaidaComandoChipDirect.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.CHPHelper;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoChipDirect;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoChipDirect;

/**
 * Runs CHP: the start stage sends the input CHPHelper builds, the get stage fetches the card's
 * answer, which CHPHelper reads only when the command succeeded.
 */
public class TaskChipDirect extends StartGetCommand {

    private static final String TAG = "TaskCHP";
    private final EntradaComandoChipDirect entradaComandoChipDirect;
    private final EntradaComandoChipDirect.ChipDirectCallback callback;

    public TaskChipDirect(PPCompAndroid ppCompAndroid,
                          EntradaComandoChipDirect entradaComandoChipDirect,
                          EntradaComandoChipDirect.ChipDirectCallback callback) {
        super(ppCompAndroid);
        this.entradaComandoChipDirect = entradaComandoChipDirect;
        this.callback = callback;
    }

    @Override
    public int StartGetCmd() {
        String input = CHPHelper.chipDirectInputHelper(entradaComandoChipDirect);
        Logs.appendLogInput(TAG, "CHP", input);
        return getPPComp().PP_StartChipDirect(input);
    }

    @Override
    public int GetCommand(byte[] output) {
        // StartGetTask zeroes the buffer before each call and repeats while this returns 1 or 2,
        // so only the last call's bytes reach onPostExecute.
        return getPPComp().PP_ChipDirect(output);
    }

    /**
     * Notifications (code 2) are ignored here; the task keeps polling regardless.
     */
    @Override
    public void onProgressUpdate(Integer... progress) {
    }

    @Override
    public void onPostExecute(Integer result, String output) {
        Logs.appendLogOutput(TAG, "CHP", result, output);
        SaidaComandoChipDirect saida = new SaidaComandoChipDirect();
        // The mapped code is stored even on failure so the callback can tell why: for example, 43
        // becomes CARTAO_AUSENTE and the output text is left unparsed.
        saida.informaResultadoOperacao(RetornoPinpad.parseCodigoRetorno(result));
        if (result == 0) {
            CHPHelper.chipDirectOutputHelper(output, saida);
        }
        callback.comandoChipDirectEncerrado(saida);
    }
}
