/*
 * Runs the ABECS "GIX" command on a pinpad and turns its tagged responses into a
 * SaidaComandoGetInfoEx that is handed to the callback. GetCommand opens the command with
 * abecsStartCmd, then picks one of four helpers from the requested info type. Each helper
 * optionally sets parameter 1 to a list of hex tag ids, runs abecsExecNBlk, and reads tags back
 * with abecsGetResp. The helpers leave their result in the saidaGIX field and return 0 or an error
 * code. onPostExecute then either forwards that result or replaces it with an error result before
 * calling the callback.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsGetRespOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetInfoEx;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetInfo;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetInfoEx;

import java.util.ArrayList;
import java.util.List;

public class TaskGetInfoExAbecs
        extends StartGetCommandAbecs {
    private final static String TAG = "TaskGIX";
    /**
     * Request supplying the info type and index that select the helper, the tag range and the
     * result type.
     */
    private EntradaComandoGetInfoEx entradaGIX;
    /**
     * Written by a helper when it succeeds and read in onPostExecute, where a nonzero result
     * replaces it with an error-only output.
     */
    private SaidaComandoGetInfoEx saidaGIX;
    private EntradaComandoGetInfoEx.GetInfoExCallback callback;

    public TaskGetInfoExAbecs(PPCompAndroid ppCompAndroid, EntradaComandoGetInfoEx entradaComandoGetInfoEx, EntradaComandoGetInfoEx.GetInfoExCallback callback) {
        super(ppCompAndroid);
        entradaGIX = entradaComandoGetInfoEx;
        this.callback = callback;
    }

    /**
     * Runs the command without setting parameters, then reads a fixed series of tags through one
     * reused response object. A field is filled only when its tag answers with returnCode 0, so a
     * missing tag leaves that field unset instead of failing the whole call. The only nonzero
     * return comes from abecsExecNBlk.
     */
    private int getGIX_Geral() {
        int ret = getPPComp().abecsExecNBlk();
        if (ret != 0) return ret;

        SaidaComandoGetInfo saidaCmdGIX = new SaidaComandoGetInfo();
        AbecsGetRespOutput abecsGetRespOutput = new AbecsGetRespOutput();

        getPPComp().abecsGetResp(32772, abecsGetRespOutput);
        if (abecsGetRespOutput.returnCode == 0) {
            saidaCmdGIX.informaFabricantePinpad(Utils.parseString(abecsGetRespOutput.respData));
        }

        getPPComp().abecsGetResp(32771, abecsGetRespOutput);
        if (abecsGetRespOutput.returnCode == 0) {
            saidaCmdGIX.informaModeloPinpad(Utils.parseString(abecsGetRespOutput.respData));
        }

        getPPComp().abecsGetResp(32773, abecsGetRespOutput);
        // TODO: GIX: CapacidadesPinpad

        SaidaComandoGetInfo.CapacidadesPinpad termCap = new SaidaComandoGetInfo.CapacidadesPinpad(true);
        saidaCmdGIX.informaCapacidadesPinpad(termCap);

        getPPComp().abecsGetResp(32774, abecsGetRespOutput);
        if (abecsGetRespOutput.returnCode == 0) {
            saidaCmdGIX.informaVersaoSistemaOperacionalPinpad(Utils.parseString(abecsGetRespOutput.respData));
        }

        getPPComp().abecsGetResp(32775, abecsGetRespOutput);
        if (abecsGetRespOutput.returnCode == 0) {
            saidaCmdGIX.informaVersaoEspecificacao(Utils.parseString(abecsGetRespOutput.respData));
        }

        getPPComp().abecsGetResp(32777, abecsGetRespOutput);
        if (abecsGetRespOutput.returnCode == 0) {
            saidaCmdGIX.informaVersaoAplicacaoAbecs(Utils.parseString(abecsGetRespOutput.respData));
        }

        getPPComp().abecsGetResp(32769, abecsGetRespOutput);
        if (abecsGetRespOutput.returnCode == 0) {
            saidaCmdGIX.informaNumeroSeriePinpad(Utils.parseString(abecsGetRespOutput.respData));
        }
        getPPComp().abecsGetResp(32770, abecsGetRespOutput);
        if (abecsGetRespOutput.returnCode == 0) {
            saidaCmdGIX.informaPartNumberPinpad(Utils.parseString(abecsGetRespOutput.respData));
        }
        getPPComp().abecsGetResp(32778, abecsGetRespOutput);
        if (abecsGetRespOutput.returnCode == 0) {
            saidaCmdGIX.informaVersaoAplicacaoExtensao(Utils.parseString(abecsGetRespOutput.respData));
        }

        getPPComp().abecsGetResp(32784, abecsGetRespOutput);
        if (abecsGetRespOutput.returnCode == 0) {
            saidaCmdGIX.informaVersaoKernelEMV(Utils.parseString(abecsGetRespOutput.respData));
        }
        getPPComp().abecsGetResp(32785, abecsGetRespOutput);
        if (abecsGetRespOutput.returnCode == 0) {
            saidaCmdGIX.informaVersaoKernelCtls(Utils.parseString(abecsGetRespOutput.respData));
        }
        getPPComp().abecsGetResp(32776, abecsGetRespOutput);
        if (abecsGetRespOutput.returnCode == 0) {
            saidaCmdGIX.informaVersaoAplicacaoGerenciadora(Utils.parseString(abecsGetRespOutput.respData));
        }


        saidaCmdGIX.informaResultadoOperacao(CodigosRetorno.OK);

        // INFO_GERAL results carry a list holding just the one SaidaComandoGetInfo.
        List<Object> info = new ArrayList<>();
        info.add(saidaCmdGIX);
        saidaGIX = new SaidaComandoGetInfoEx(EntradaComandoGetInfoEx.TipoInfo.INFO_GERAL, info, CodigosRetorno.OK);

        return 0;
    }

    /**
     * A negative index requests every table from 0 to 99, otherwise only that one index is
     * requested. Tags are 37632 plus the index.
     */
    private int getGIX_TabelasEMV() {
        int firstIdx, lastIdx;
        if (entradaGIX.obtemIndiceInfo() < 0) {
            firstIdx = 0;
            lastIdx = 99;
        }
        else {
            firstIdx = lastIdx = entradaGIX.obtemIndiceInfo();
        }

        StringBuilder idList = new StringBuilder();
        int i;
        // Ids are concatenated in uppercase hex with no separator. 37632 is 0x9300, so index 5
        // gives "9305". Every id in 0 to 99 stays four digits (up to 0x9363), so the full range
        // gives a 400-character string.
        for (i = firstIdx; i <= lastIdx; i++) {
            idList.append(String.format("%X", 37632 + i));
        }

        // Parameter 1 carries the id list and its character length, and must be set before
        // abecsExecNBlk runs the command.
        int ret = getPPComp().abecsSetParam(1, idList.toString().length(), idList.toString());
        if (ret != 0) return ret;

        ret = getPPComp().abecsExecNBlk();
        if (ret != 0) return ret;

        AbecsGetRespOutput abecsGetRespOutput = new AbecsGetRespOutput();
        List<Object> info = new ArrayList<>();
        // Only tags answered with returnCode 0 are added, so the list can be shorter than the
        // range and its positions need not match table indices.
        for (i = firstIdx; i <= lastIdx; i++) {
            getPPComp().abecsGetResp(37632 + i, abecsGetRespOutput);
            if (abecsGetRespOutput.returnCode == 0) {
                info.add(Utils.parseString(abecsGetRespOutput.respData));
            }
        }

        saidaGIX = new SaidaComandoGetInfoEx(EntradaComandoGetInfoEx.TipoInfo.INFO_VERSAO_TABELAS_EMV, info, CodigosRetorno.OK);
        return 0;
    }

    /**
     * Uses the same index range rule as the EMV tables, with the base tag chosen by key type:
     * 37120 (0x9100) for PIN and 37376 (0x9200) for data.
     */
    private int getGIX_KeyMap_DUKPT() {
        List<Object> info = new ArrayList<>();

        int firstIdx, lastIdx;
        if (entradaGIX.obtemIndiceInfo() < 0) {
            firstIdx = 0;
            lastIdx = 99;
        }
        else {
            firstIdx = lastIdx = entradaGIX.obtemIndiceInfo();
        }

        int baseTag;
        switch (entradaGIX.obtemTipoInfo()) {
            case INFO_KEYMAP_DUKPT3DES_PIN:
                baseTag = 37120;
                break;
            case INFO_KEYMAP_DUKPT3DES_DATA:
                baseTag = 37376;
                break;
            default:
                // Unsupported types return 11 before any parameter is set or the command is run.
                return 11;
        }


        StringBuilder idList = new StringBuilder();
        int i;
        for (i = firstIdx; i <= lastIdx; i++) {
            idList.append(String.format("%X", baseTag + i));
        }

        int ret = getPPComp().abecsSetParam(1, idList.toString().length(), idList.toString());
        if (ret != 0) return ret;

        ret = getPPComp().abecsExecNBlk();
        if (ret != 0) return ret;

        AbecsGetRespOutput abecsGetRespOutput = new AbecsGetRespOutput();

        // Unlike the EMV tables, one InformacaoChave is added per index. It is marked present with
        // the raw response bytes as KSN, or absent, so the list position maps to the key index.
        for (i = firstIdx; i <= lastIdx; i++) {
            SaidaComandoGetInfoEx.InformacaoChave keyData = new SaidaComandoGetInfoEx.InformacaoChave();
            getPPComp().abecsGetResp(baseTag + i, abecsGetRespOutput);
            if (abecsGetRespOutput.returnCode == 0) {
                keyData.informaStatusChave(SaidaComandoGetInfoEx.InformacaoChave.StatusChave.CHAVE_PRESENTE);
                keyData.informaKSN(abecsGetRespOutput.respData);
            }
            else {
                keyData.informaStatusChave(SaidaComandoGetInfoEx.InformacaoChave.StatusChave.CHAVE_AUSENTE);
            }

            info.add(keyData);
        }

        saidaGIX = new SaidaComandoGetInfoEx(entradaGIX.obtemTipoInfo(), info, CodigosRetorno.OK);
        return 0;
    }

    /**
     * Requests a single map tag, 32818 (0x8032) for PIN or 32819 (0x8033) for data. Each character
     * of the returned string describes one key slot.
     */
    private int getGIX_KeyMap_MKSK() {
        List<Object> info = new ArrayList<>();

        int tag;
        switch (entradaGIX.obtemTipoInfo()) {
            case INFO_KEYMAP_MK3DES_PIN:
                tag = 32818;
                break;
            case INFO_KEYMAP_MK3DES_DATA:
                tag = 32819;
                break;
            default:
                return 11;
        }
        String tagHEX = String.format("%X", tag);

        int ret = getPPComp().abecsSetParam(1, tagHEX.length(), tagHEX);
        if (ret != 0) return ret;

        ret = getPPComp().abecsExecNBlk();
        if (ret != 0) return ret;

        AbecsGetRespOutput abecsGetRespOutput = new AbecsGetRespOutput();
        int firstIdx, lastIdx;
        if (entradaGIX.obtemIndiceInfo() < 0) {
            firstIdx = 0;
            lastIdx = 99;
        }
        else {
            firstIdx = lastIdx = entradaGIX.obtemIndiceInfo();
        }

        getPPComp().abecsGetResp(tag, abecsGetRespOutput);
        if (abecsGetRespOutput.returnCode == 0) {
            String mapMKSK = Utils.parseString(abecsGetRespOutput.respData);
            for (int i = firstIdx; i <= lastIdx; i++) {
                SaidaComandoGetInfoEx.InformacaoChave keyData = new SaidaComandoGetInfoEx.InformacaoChave();
                // Slot i is present only when the character at i is '1'. Indices past the end of
                // the string count as absent, so a 10-character map still yields 100 entries for
                // the full range.
                if ((i < mapMKSK.length()) && (mapMKSK.charAt(i) == '1'))
                    keyData.informaStatusChave(SaidaComandoGetInfoEx.InformacaoChave.StatusChave.CHAVE_PRESENTE);
                else
                    keyData.informaStatusChave(SaidaComandoGetInfoEx.InformacaoChave.StatusChave.CHAVE_AUSENTE);

                info.add(keyData);
            }
        }

        // If the map tag did not answer with 0, info stays empty but the result still reports OK.
        saidaGIX = new SaidaComandoGetInfoEx(entradaGIX.obtemTipoInfo(), info, CodigosRetorno.OK);
        return 0;
    }

    /**
     * Does no work. The whole GIX exchange happens in GetCommand.
     */
    @Override
    public int StartGetCmd() {
        return 0;
    }

    @Override
    public int GetCommand(AbecsFinishExecOutput gtxFinishExec) {
        // abecsStartCmd must precede any parameter setting or execution done by the helpers, and
        // its failure code is returned unchanged.
        Integer ret = getPPComp().abecsStartCmd("GIX");
        if (ret != 0) return ret;

        switch (entradaGIX.obtemTipoInfo()) {
            case INFO_GERAL: ret = getGIX_Geral();
                break;
            case INFO_VERSAO_TABELAS_EMV: ret = getGIX_TabelasEMV();
                break;
            case INFO_KEYMAP_DUKPT3DES_PIN: case INFO_KEYMAP_DUKPT3DES_DATA: ret = getGIX_KeyMap_DUKPT();
                break;
            case INFO_KEYMAP_MK3DES_PIN: case INFO_KEYMAP_MK3DES_DATA: ret = getGIX_KeyMap_MKSK();
                break;
            // 11 is also the code the key map helpers return for types they do not handle.
            default: ret = 11;
        }

        return ret;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {

    }

    /**
     * A nonzero result builds an output with null info and the code mapped through
     * RetornoPinpad.parseCodigoRetorno. A zero result forwards the output the helper stored.
     */
    @Override
    public void onPostExecute(Integer result) {
        if (result != 0) {
            saidaGIX = new SaidaComandoGetInfoEx(entradaGIX.obtemTipoInfo(), null, RetornoPinpad.parseCodigoRetorno(result));
        }

        callback.comandoGetInfoExEncerrado(saidaGIX);
    }
}
