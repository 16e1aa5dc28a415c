/*
 * Runs the pinpad's CEX command asynchronously and reports the event that occurred. StartGetCmd
 * opens the command, writes the event list and an optional timeout as parameters, and starts
 * execution. GetCommand then waits for execution to finish. onPostExecute reads which event
 * occurred and, for a magnetic card read, runs a GTK command to collect the card tracks. The
 * SaidaComandoCheckEvent created in StartGetCmd is filled by each later step and handed to the
 * callback, so StartGetCmd must run before onPostExecute, which dereferences it.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsGetRespOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.CKEHelper;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoCheckEvent;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoCheckEvent;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetCard;

import java.util.Arrays;

public class TaskCheckEventExAbecs extends StartGetCommandAbecs {

    private static final String TAG = "TaskCEX";

    private final EntradaComandoCheckEvent input;
    private final EntradaComandoCheckEvent.CheckEventCallback callback;

    private SaidaComandoCheckEvent saidaCEX;
    private SaidaComandoGetCard.DadosCartao dadosCartao;

    public TaskCheckEventExAbecs(PPCompAndroid ppCompAndroid, EntradaComandoCheckEvent input, EntradaComandoCheckEvent.CheckEventCallback callback) {
        super(ppCompAndroid);

        this.input = input;
        this.callback = callback;
    }

    //region Methods
    private int setCEXParams() {
        int ret;
        // The helper's event list gets "00" appended, and the whole string goes out as parameter 6
        // with its length.
        String events = String.format("%s00", CKEHelper.checkEventInputHelper(input));

        ret = getPPComp().abecsSetParam(6, events.length(), events);
        if (ret != 0) {
            return ret;
        }

        int timeout = input.obtemTimeout();

        // Only values that fit in one byte are sent, as two uppercase hex digits: 30 becomes "1E"
        // and 255 becomes "FF". Otherwise parameter 12 is skipped and the 0 from the first call is
        // returned.
        if (timeout >= 0 && timeout <= 255) {
            String strTimeout = String.format("%02X", timeout);

            ret = getPPComp().abecsSetParam(12, strTimeout.length(), strTimeout);
        }

        return ret;
    }

    private int fetchTracksFromGTK(SaidaComandoCheckEvent cexOutput) {

        // GTK is a separate command run to completion without blocking. It runs only after CEX has
        // reported a magnetic read.
        int retorno = getPPComp().abecsStartCmd("GTK");

        if (retorno != 0) {
            return retorno;
        }

        retorno = getPPComp().abecsExecNBlk();

        if (retorno != 0) {
            return retorno;
        }

        AbecsGetRespOutput abecsGetRespOutput = new AbecsGetRespOutput();

        String track1 = null, track2 = null, track3 = null;

        // A new card-data object replaces any earlier one on each call, so tracks from a previous
        // read never carry over.
        dadosCartao = new SaidaComandoGetCard.DadosCartao();

        // The return value of abecsGetResp is ignored; only the returnCode in the reused output
        // object decides whether a track is taken. A missing track just leaves its field unset,
        // and the method still returns 0.
        getPPComp().abecsGetResp(32836, abecsGetRespOutput);

        if (abecsGetRespOutput.returnCode == 0) {
            // Track 1 is kept as raw bytes turned into text, while tracks 2 and 3 are decoded from
            // BCD.
            track1 = new String(Arrays.copyOf(abecsGetRespOutput.respData, abecsGetRespOutput.respData.length));
            if (track1.length() > 0) dadosCartao.informaTrilha1(track1);
        }

        getPPComp().abecsGetResp(32837, abecsGetRespOutput);

        if (abecsGetRespOutput.returnCode == 0) {
            track2 = Utils.BCDtoString(abecsGetRespOutput.respData);
            if (track2.length() > 0) dadosCartao.informaTrilha2(track2);
        }

        getPPComp().abecsGetResp(32838, abecsGetRespOutput);

        if (abecsGetRespOutput.returnCode == 0) {
            // A BCD decoding failure on track 3 is swallowed, leaving track3 null so that it is
            // not stored.
            try {
                track3 = Utils.BCDtoString(abecsGetRespOutput.respData);
            }
            catch (Exception ignore) {
            }

            if (track3 != null && track3.length() > 0) dadosCartao.informaTrilha3(track3);
        }

        // Card details are extracted from track 2 first and then from track 1, and only from
        // tracks that were non-empty.
        if (track2 != null && track2.length() > 0) Utils.extractDataFromTrack(2, track2, dadosCartao);
        if (track1 != null && track1.length() > 0) Utils.extractDataFromTrack(1, track1, dadosCartao);

        cexOutput.informaDadosCartao(dadosCartao);

        return 0;
    }

    private int fetchOcurredEvent(SaidaComandoCheckEvent cexOutput) {
        SaidaComandoCheckEvent.EventoOcorrido eventoOcorrido;
        final int TWO_MINUTES = 120;

        AbecsGetRespOutput abecsGetRespOutput = new AbecsGetRespOutput();

        // Busca o evento ocorrido
        getPPComp().abecsGetResp(32832, abecsGetRespOutput);

        // If the event response cannot be read, its return code is passed straight back and
        // nothing is stored in the output.
        if (abecsGetRespOutput.returnCode != 0) return abecsGetRespOutput.returnCode;

        // The two-character event code picks an enum value. Codes that are not listed, such as
        // "01" or "10", fall to the default branch.
        switch (Utils.parseString(abecsGetRespOutput.respData)) {

            //região TECLA PRESSIONADA;
            case "00":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.TECLA_OK_PRESSIONADA;
                break;

            case "02":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.TECLA_SETA_CIMA_PRESSIONADA;
                break;

            case "03":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.TECLA_SETA_BAIX0_PRESSIONADA;
                break;

            case "04":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.TECLA_F1_PRESSIONADA;

                break;

            case "05":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.TECLA_F2_PRESSIONADA;

                break;

            case "06":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.TECLA_F3_PRESSIONADA;

                break;

            case "07":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.TECLA_F4_PRESSIONADA;

                break;

            case "08":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.TECLA_LIMPA_PRESSIONADA;
                break;

            case "13":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.TECLA_CANCELA_PRESSIONADA;
                break;
            //endregion

            case "90":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.CARTAO_MAG_LIDO;
                break;

            case "91":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.CARTAO_ICC_REMOVIDO;
                break;

            case "92":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.CARTAO_ICC_INSERIDO;
                break;

            case "93":
                // For example, a timeout of 60 returns 12 and hides the event, while a timeout of
                // 180 or -1 reports CARTAO_CTLS_NAO_DETECTADO.
                int timeout = input.obtemTimeout();

                // Com timeout de até dois minutos, este evento não é repassado
                if (timeout >= 0 && timeout <= TWO_MINUTES)
                    return 12;

                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.CARTAO_CTLS_NAO_DETECTADO;
                break;

            case "94":
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.CARTAO_CTLS_DETECTADO;
                break;

            // Evento desconhecido
            default:
                // Returning early skips informaEventoOcorrido, so the output carries no event and
                // only the result code.
                return 40;
        }

        cexOutput.informaEventoOcorrido(eventoOcorrido);

        return 0;
    }

    private int fetchCEXResponse() {
        int ret = fetchOcurredEvent(saidaCEX);

        if (ret == 0) {
            // Tracks are fetched only for a magnetic read and only after the event was stored. A
            // GTK failure replaces the success code.
            if (saidaCEX.obtemEventoOcorrido() == SaidaComandoCheckEvent.EventoOcorrido.CARTAO_MAG_LIDO) {
                ret = fetchTracksFromGTK(saidaCEX);
            }
        }

        return ret;
    }
    //endregion

    @Override
    public int StartGetCmd() {

        // A new output is created on every start, so a reused task never returns stale data.
        saidaCEX = new SaidaComandoCheckEvent();

        // Faz o StartCmd para a CEX
        int ret = getPPComp().abecsStartCmd("CEX");

        if (ret != 0) {
            return ret;
        }

        ret = setCEXParams();

        if (ret != 0) {
            return ret;
        }

        // Faça exec
        return getPPComp().abecsStartExec();
    }

    @Override
    public int GetCommand(AbecsFinishExecOutput gtxFinishExec) {
        // Blocks until CEX finishes. A return code of 2 is rewritten to 1 in both the output
        // object and the returned value.
        getPPComp().abecsFinishExec(gtxFinishExec);

        if (gtxFinishExec.returnCode == 2) gtxFinishExec.returnCode = 1;

        return gtxFinishExec.returnCode;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
    }

    @Override
    public void onPostExecute(Integer result) {
        // The response is read only when execution succeeded. A read failure replaces the result
        // before it is translated, and the callback is invoked on every path.
        if (result == 0) result = fetchCEXResponse();
        saidaCEX.informaResultadoOperacao(RetornoPinpad.parseCodigoRetorno(result));

        callback.eventoRecebido(saidaCEX);
    }
}
