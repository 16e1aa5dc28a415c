/*
 * Serves a general-information request by recasting it as an extended-information request of type
 * INFO_GERAL with index 0. The extended result is converted back to the plain output type and
 * handed to the original input object's completion method.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetInfo;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetInfoEx;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetInfo;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetInfoEx;

public class TaskGetInfoAbecs {
    private static final String TAG = "TaskGIN";
    private PPCompAndroid ppCompAndroid;
    /**
     * Also serves as the receiver of the result, through comandoGetInfoEncerrado.
     */
    private EntradaComandoGetInfo entradaGIN;

    public TaskGetInfoAbecs(PPCompAndroid ppCompAndroid,
                            EntradaComandoGetInfo entradaComandoGetInfo) {
        this.ppCompAndroid = ppCompAndroid;
        this.entradaGIN = entradaComandoGetInfo;
    }

    /**
     * Returns nothing; the outcome reaches the caller only through entradaGIN's callback.
     */
    public void execute() {
        EntradaComandoGetInfoEx entradaComandoGetInfoEx = new EntradaComandoGetInfoEx(
                EntradaComandoGetInfoEx.TipoInfo.INFO_GERAL, 0);
        TaskGetInfoExAbecs getInfoExAbecs = new TaskGetInfoExAbecs(ppCompAndroid,
                entradaComandoGetInfoEx, new EntradaComandoGetInfoEx.GetInfoExCallback() {
            @Override
            public void comandoGetInfoExEncerrado(SaidaComandoGetInfoEx saidaComandoGetInfoEx) {
                // Narrows the extended output to the plain GetInfo output by passing the target
                // class.
                SaidaComandoGetInfo saidaComandoGetInfo
                        = saidaComandoGetInfoEx.obtemInformacoes(SaidaComandoGetInfo.class);
                entradaGIN.comandoGetInfoEncerrado(saidaComandoGetInfo);
            }
        });
        // Hands the prepared task to StartGetTaskAbecs to run.
        new StartGetTaskAbecs().execute(getInfoExAbecs);
    }


}
