/*
 * Runs the remove-card command in two phases. The start step shows the input's message through
 * PP_StartRemoveCard. The get step then calls PP_RemoveCard with the shared output buffer. When
 * the task finishes, the integer status is turned into a CodigosRetorno, logged and passed to the
 * callback's cartaoRemovido.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoRemoveCard;

public class TaskRemoveCard extends StartGetCommand {

    private static final String TAG = "TaskRMC";
    private EntradaComandoRemoveCard.RemoveCardCallback callback;
    private EntradaComandoRemoveCard entradaComandoRemoveCard;

    public TaskRemoveCard(PPCompAndroid ppCompAndroid,
                          EntradaComandoRemoveCard.RemoveCardCallback callback,
                          EntradaComandoRemoveCard entradaComandoRemoveCard) {
        super(ppCompAndroid);
        this.callback = callback;
        this.entradaComandoRemoveCard = entradaComandoRemoveCard;
    }

    @Override
    public int StartGetCmd() {
        // The message is read from the input twice, once for the log and once for the library
        // call, so both receive the same text.
        Logs.appendLogInput(TAG, "RMC", entradaComandoRemoveCard.obtemMensagemRemoveCard());
        return getPPComp().PP_StartRemoveCard(entradaComandoRemoveCard.obtemMensagemRemoveCard());
    }

    @Override
    public int GetCommand(byte[] output) {
        // Only the int status of this call feeds onPostExecute's result, and the callback receives
        // nothing read from the buffer.
        return getPPComp().PP_RemoveCard(output);
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(Integer integer, String output) {
        final CodigosRetorno codigoRetorno = RetornoPinpad.parseCodigoRetorno(integer);
        // Only the numeric result is logged, and null is passed as output because the callback
        // receives no data.
        Logs.appendLogOutput(TAG, "RMC", integer, null);
        callback.cartaoRemovido(codigoRetorno);
    }
}
