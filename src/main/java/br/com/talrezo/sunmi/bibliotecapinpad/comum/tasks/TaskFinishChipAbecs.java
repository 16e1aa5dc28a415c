/*
 * Sends the finish-chip command in a single step and hands the result to the caller's callback.
 * FNCHelper turns the request into an input string and an EMV tag list. GetCommand passes both to
 * the pinpad and records the return code. onPostExecute wraps that code in a
 * SaidaComandoFinishChip and parses the answer buffer only when the code is 0.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.FNCHelper;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.Inputs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoFinishChip;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoFinishChip;

import java.util.Map;

/**
 * Runs FNC in one call: FNCHelper builds the input and tag list from the acquirer's answer and
 * reads the card's decision back when the command succeeded.
 */
public class TaskFinishChipAbecs extends StartGetCommandAbecs {

    private static final String TAG = "TaskFNC";
    private final EntradaComandoFinishChip entradaFNC;
    private final EntradaComandoFinishChip.FinishChipCallback callback;
    /**
     * Answer buffer written by PP_FinishChip. parseString reads it only up to the first zero byte.
     */
    private final byte[] resposta = new byte[1024];

    public TaskFinishChipAbecs(PPCompAndroid ppCompAndroid, EntradaComandoFinishChip entradaComandoFinishChip,
                               EntradaComandoFinishChip.FinishChipCallback callback) {
        super(ppCompAndroid);
        this.entradaFNC = entradaComandoFinishChip;
        this.callback = callback;
    }

    @Override
    public int StartGetCmd() {
        // There is nothing to start here, because the input travels with PP_FinishChip inside
        // GetCommand. It returns 0, the same value onPostExecute treats as success.
        return 0;
    }

    @Override
    public int GetCommand(AbecsFinishExecOutput gtxFinishExec) {
        Map<Inputs, String> input = FNCHelper.finishChipInputHelper(entradaFNC);
        // The log shows the input and the tag list joined together, although the pinpad receives
        // them as two separate arguments.
        Logs.appendLogInput(TAG, "FNC", input.get(Inputs.INPUT) + input.get(Inputs.TAGS_EMV));
        gtxFinishExec.returnCode = getPPComp().PP_FinishChip(input.get(Inputs.INPUT), input.get(Inputs.TAGS_EMV), resposta);
        return gtxFinishExec.returnCode;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
    }

    @Override
    public void onPostExecute(Integer result) {
        Logs.appendLogOutput(TAG, "FNC", result, null);
        SaidaComandoFinishChip saida = new SaidaComandoFinishChip();
        saida.informaResultadoOperacao(RetornoPinpad.parseCodigoRetorno(result));
        // A nonzero code leaves the answer unparsed, and the callback still receives a saida that
        // holds the mapped result code.
        if (result == 0) {
            FNCHelper.finishChipOutputHelper(Utils.parseString(resposta), saida);
        }
        // Reached on both paths, so the callback fires whether or not the command succeeded.
        callback.comandoFinishChipEncerrado(saida);
    }
}
