/*
 * Runs the chip's processing on the pinpad and reports its decision through a callback.
 * StartGetCmd builds an 85-character fixed part plus two tag lists and starts the command with
 * PP_StartGoOnChip. GetCommand reads the answer into the resposta buffer with PP_GoOnChip. On code
 * 0, onPostExecute decodes the decision, PIN data and EMV data into SaidaComandoGoOnChip. The
 * encryption mode decides both the key sent and whether a KSN is taken from the answer.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGoOnChip;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGoOnChip;

import java.util.Arrays;

/**
 * Runs GOC through the pinpad's go-on-chip pair. Input: amount and cashback (12 each), PAN in
 * the exception list (1), online possible (1), method digit (1), key index (2), working key (32
 * hex, zeros for DUKPT), risk management (1), floor limit (8 hex), target percentage (2),
 * threshold (8 hex), maximum target percentage (2), no acquirer parameters ("000"), then the
 * required and the optional EMV tag lists, each as a byte count (3) and hex.
 */
public class TaskGoOnChipAbecs extends StartGetCommandAbecs {

    private static final String TAG = "TaskGOC";
    private final EntradaComandoGoOnChip entradaGOC;
    private final EntradaComandoGoOnChip.GoOnChipCallback callback;
    private final byte[] resposta = new byte[1024];

    public TaskGoOnChipAbecs(PPCompAndroid ppCompAndroid, EntradaComandoGoOnChip entradaComandoGoOnChip,
                             EntradaComandoGoOnChip.GoOnChipCallback callback) {
        super(ppCompAndroid);
        this.entradaGOC = entradaComandoGoOnChip;
        this.callback = callback;
    }

    private boolean isDukpt() {
        ModoCriptografia modo = entradaGOC.obtemModoCriptografia();
        return modo == ModoCriptografia.DUKPT_DES || modo == ModoCriptografia.DUKPT_3DES;
    }

    /**
     * A null list is sent as "000" with nothing after it. The count is in bytes, not tags: {0x9F,
     * 0x26} gives "002" followed by "9F26".
     */
    private static String listaTags(byte[] tags) {
        return tags == null ? "000" : String.format("%03d", tags.length) + Utils.bytesToHex(tags);
    }

    private String montaEntrada() {
        EntradaComandoGoOnChip e = entradaGOC;
        // The parts before the tag lists add up to 85 characters. The working key is zero-filled
        // as in GPN. Floor limit and threshold go as 8 upper-case hex digits (5000 gives
        // "00001388"), while the two percentages stay decimal.
        return String.format("%012d%012d", e.obtemValorTotal(), e.obtemValorSaque())
                + (e.panListaExcecao() ? "1" : "0")
                + (e.permiteOnline() ? "1" : "0")
                + e.obtemModoCriptografia().ordinal()
                + String.format("%02d", e.obtemIndiceChave())
                + String.format("%-32s", isDukpt() ? "" : Utils.bytesToHex(e.obtemWorkingKey())).replace(' ', '0')
                + (e.gerenciamentoRisco() ? "1" : "0")
                + String.format("%08X%02d%08X%02d", e.obtemFloorLimit(), e.obtemPercentualAlvo(),
                        e.obtemValorLimite(), e.obtemPercentualAlvoMaximo())
                + "000"
                + listaTags(e.obtemListaTagsEMV())
                + listaTags(e.obtemListaTagsEMVOpcionais());
    }

    /**
     * Answer: decision (1: 0 approved offline, 1 declined offline, 2 go online), signature (1),
     * PIN verified offline (1), offline PIN errors (1), PIN blocked (1), PIN captured for online
     * (1), PIN block (16 hex), KSN (20 hex), EMV data as a byte count (3) and hex.
     */
    private void leResposta(String r, SaidaComandoGoOnChip saida) {
        // 42 characters cover the six flags, the 16-character PIN block and the 20-character KSN.
        // A shorter answer leaves saida with only its result code.
        if (r.length() < 42) {
            return;
        }
        // Only '0' and '1' map to offline outcomes; any other character is treated as a request to
        // go online.
        switch (r.charAt(0)) {
            case '0':
                saida.informaResultadoProcessamentoEMV(SaidaComandoGoOnChip.ResultadoProcessamentoEMV.TRANSACAO_APROVADA_OFFLINE);
                break;
            case '1':
                saida.informaResultadoProcessamentoEMV(SaidaComandoGoOnChip.ResultadoProcessamentoEMV.TRANSACAO_NEGADA_OFFLINE);
                break;
            default:
                saida.informaResultadoProcessamentoEMV(SaidaComandoGoOnChip.ResultadoProcessamentoEMV.TRANSACAO_REQUER_APROVACAO_ONLINE);
                break;
        }
        saida.informaDeveColetarAssinatura(r.charAt(1) == '1');
        // The online-PIN flag at index 5 is checked before the offline-verified flag at index 2,
        // so it wins when both are set. Indexes 3 and 4 are not read.
        if (r.charAt(5) == '1') {
            saida.informaModoCapturaPIN(SaidaComandoGoOnChip.ModoCapturaPIN.PIN_DEVE_SER_VERIFICADO_ONLINE);
            saida.informaPinCriptografado(Utils.hexStringToByteArray(r.substring(6, 22)));
            if (isDukpt()) {
                // Characters 22 to 41 become a 10-byte KSN only in the DUKPT modes.
                saida.informaKsn(Utils.hexStringToByteArray(r.substring(22, 42)));
            }
        } else if (r.charAt(2) == '1') {
            saida.informaModoCapturaPIN(SaidaComandoGoOnChip.ModoCapturaPIN.PIN_VERIFICADO_OFFLINE);
        } else {
            saida.informaModoCapturaPIN(SaidaComandoGoOnChip.ModoCapturaPIN.PIN_NAO_CAPTURADO);
        }
        if (r.length() >= 45) {
            // The count is in bytes, so the data spans twice as many hex characters: a count of 5
            // covers positions 45 to 54. A count of 0, or an answer shorter than declared, leaves
            // the EMV data unset.
            int tamanho = Integer.parseInt(r.substring(42, 45));
            if (tamanho > 0 && r.length() >= 45 + tamanho * 2) {
                saida.informaDadosEMV(Utils.hexStringToByteArray(r.substring(45, 45 + tamanho * 2)));
            }
        }
    }

    @Override
    public int StartGetCmd() {
        String input = montaEntrada();
        Logs.appendLogInput(TAG, "GOC", input);
        return getPPComp().PP_StartGoOnChip(input);
    }

    @Override
    public int GetCommand(AbecsFinishExecOutput gtxFinishExec) {
        // Cleared before each read so that parseString, which stops at the first zero byte, does
        // not pick up the tail of a longer earlier answer.
        Arrays.fill(resposta, (byte) 0);
        gtxFinishExec.returnCode = getPPComp().PP_GoOnChip(resposta);
        return gtxFinishExec.returnCode;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
    }

    @Override
    public void onPostExecute(Integer result) {
        Logs.appendLogOutput(TAG, "GOC", result, null);
        SaidaComandoGoOnChip saida = new SaidaComandoGoOnChip();
        saida.informaResultadoOperacao(RetornoPinpad.parseCodigoRetorno(result));
        if (result == 0) {
            leResposta(Utils.parseString(resposta), saida);
        }
        callback.comandoGoOnChipEncerrado(saida);
    }
}
