/*
 * Reads a card through a two-step pinpad exchange and returns its data through a callback.
 * StartGetCmd builds the fixed-width input from EntradaComandoGetCard and starts the read with
 * PP_StartGetCard. GetCommand collects the answer into the resposta buffer with PP_GetCard. On a
 * return code of 0, onPostExecute parses that buffer with a moving cursor and fills the
 * SaidaComandoGetCard passed to the callback.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetCard;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetCard;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Runs GCR through the pinpad's get-card pair. Input: acquirer index (2), application type (2,
 * "99" for all or several), amount (12), date YYMMDD and time HHMMSS, table version (10), the
 * number of AID records (2) and each record as acquirer + record index (4), contactless allowed
 * (1). The answer is read field by field when the command succeeds.
 */
public class TaskGetCardAbecs extends StartGetCommandAbecs {

    private static final String TAG = "TaskGCR";
    private final EntradaComandoGetCard entradaGCR;
    private final EntradaComandoGetCard.GetCardCallback callback;
    private final byte[] resposta = new byte[1024];

    public TaskGetCardAbecs(PPCompAndroid ppCompAndroid, EntradaComandoGetCard entradaComandoGetCard,
                            EntradaComandoGetCard.GetCardCallback callback) {
        super(ppCompAndroid);
        this.entradaGCR = entradaComandoGetCard;
        this.callback = callback;
    }

    /**
     * Example: acquirer 4, the single type 3, amount 1500 and timestamp "123" start the input with
     * "04", "03" and "000000001500", followed by 12 date-time digits and "0000000123".
     */
    private String montaEntrada() {
        EntradaComandoGetCard e = entradaGCR;
        List<Integer> tipos = e.obtemTipoAplicacao();
        // A list with exactly one type sends that type; null, an empty list or several types all
        // send 99. Locale.US keeps the date-time digits independent of the device locale. The
        // timestamp is cut to 10 characters and upper-cased, then right-aligned, and every space
        // (including any inside the value) becomes '0'.
        StringBuilder sb = new StringBuilder()
                .append(String.format("%02d", e.obtemIndiceAdquirente()))
                .append(String.format("%02d", (tipos != null && tipos.size() == 1) ? tipos.get(0) : 99))
                .append(String.format("%012d", e.obtemValorTotal()))
                .append(new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(e.obtemDataHoraTransacao()))
                .append(String.format("%10s", Utils.adjustString(e.obtemTimestamp(), 10)).replace(' ', '0'));

        EntradaComandoGetCard.ListaRegistrosAID registros = e.obtemListaRegistrosAID();
        // Null records give a count of "00" and no pairs. The count comes from the acquirer-index
        // list, so the record-index list must be at least as long.
        int quantidade = registros == null ? 0 : registros.getListaIndiceAdquirente().size();
        sb.append(String.format("%02d", quantidade));
        for (int i = 0; i < quantidade; i++) {
            // Each pair is four digits: acquirer 3 with record 7 gives "0307".
            sb.append(String.format("%02d%02d", registros.getListaIndiceAdquirente().get(i),
                    registros.getListaIndiceRegistro().get(i)));
        }
        return sb.append(e.permiteCtls() ? "1" : "0").toString();
    }

    /**
     * Answer: card type (2), last chip read status (1), application type (2), acquirer and record
     * index (2 each), track 1 (2 + 76), track 2 (2 + 37), track 3 (3 + 104), PAN (2 + 19), PAN
     * sequence number (2), application label (16), service code (3), holder name (26), expiry
     * YYMMDD (6). A short answer fills what it holds.
     */
    private void leResposta(String r, SaidaComandoGetCard saida) {
        SaidaComandoGetCard.DadosCartao dados = new SaidaComandoGetCard.DadosCartao();
        // The empty DadosCartao is attached before the length check, so even a too-short answer
        // yields a saida with a non-null card-data object.
        saida.informaDadosCartao(dados);
        if (r.length() < 9) {
            return;
        }
        // Index 2, the last chip read status, is skipped. A non-digit in any of these fields
        // throws NumberFormatException.
        saida.informaTipoCartao(Integer.parseInt(r.substring(0, 2)));
        saida.informaTipoAplicacao(Integer.parseInt(r.substring(3, 5)));
        saida.informaIndiceAdquirente(Integer.parseInt(r.substring(5, 7)));
        saida.informaIndiceRegistro(Integer.parseInt(r.substring(7, 9)));

        // One-element array used as a cursor that campoVariavel advances across calls. It starts
        // after the nine fixed characters.
        int[] pos = {9};
        // The order of these calls matters. Track 1's length sits at positions 9 to 10 and its
        // data at 11 to 86, so track 2 starts at 87.
        String trilha1 = campoVariavel(r, pos, 2, 76);
        String trilha2 = campoVariavel(r, pos, 2, 37);
        String trilha3 = campoVariavel(r, pos, 3, 104);
        String pan = campoVariavel(r, pos, 2, 19);
        if (!trilha1.isEmpty()) dados.informaTrilha1(trilha1);
        if (!trilha2.isEmpty()) dados.informaTrilha2(trilha2);
        if (!trilha3.isEmpty()) dados.informaTrilha3(trilha3);
        if (!pan.isEmpty()) dados.informaPan(pan);
        // The fixed tail is 2 + 16 + 3 + 26 + 6 = 53 characters, and none of it is read unless all
        // of it is present. A cut-short track has already moved pos to the end, so this check then
        // fails too.
        if (r.length() >= pos[0] + 53) {
            dados.informaNumeroSequenciaPan(r.substring(pos[0], pos[0] + 2));
            dados.informaEtiquetaAplicacao(r.substring(pos[0] + 2, pos[0] + 18).trim());
            dados.informaCodigoServico(r.substring(pos[0] + 18, pos[0] + 21));
            dados.informaNomePortador(r.substring(pos[0] + 21, pos[0] + 47).trim());
            dados.informaDataVencimento(r.substring(pos[0] + 47, pos[0] + 53));
        }
        // Runs after the answer's own fields, so the tracks only fill what is still missing. Track
        // 2 runs first and therefore wins over track 1 for PAN, expiry and service code.
        if (!trilha2.isEmpty()) Utils.extractDataFromTrack(2, trilha2, dados);
        if (!trilha1.isEmpty()) Utils.extractDataFromTrack(1, trilha1, dados);
    }

    /**
     * A length of digitosTamanho digits followed by a field of tamanhoCampo characters, of which
     * the length gives the used part. Moves pos past both; "" when the answer ends before them.
     */
    private static String campoVariavel(String r, int[] pos, int digitosTamanho, int tamanhoCampo) {
        int inicio = pos[0] + digitosTamanho;
        // The whole field, not only its used part, must fit. Otherwise pos jumps to the end and
        // every later field also comes back empty.
        if (r.length() < inicio + tamanhoCampo) {
            pos[0] = r.length();
            return "";
        }
        // Example: "05", then "ABCDE" and 71 filler characters, returns "ABCDE" and advances pos
        // by 2 + 76. A declared length above tamanhoCampo is capped, and a non-numeric length
        // throws NumberFormatException.
        int usado = Math.min(Integer.parseInt(r.substring(pos[0], inicio)), tamanhoCampo);
        pos[0] = inicio + tamanhoCampo;
        return r.substring(inicio, inicio + usado);
    }

    @Override
    public int StartGetCmd() {
        String input = montaEntrada();
        Logs.appendLogInput(TAG, "GCR", input);
        return getPPComp().PP_StartGetCard(input);
    }

    @Override
    public int GetCommand(AbecsFinishExecOutput gtxFinishExec) {
        // Cleared before each read because parseString stops only at a zero byte. Without this,
        // the tail of a longer earlier answer would be read as part of this one.
        Arrays.fill(resposta, (byte) 0);
        gtxFinishExec.returnCode = getPPComp().PP_GetCard(resposta);
        return gtxFinishExec.returnCode;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
    }

    @Override
    public void onPostExecute(Integer result) {
        Logs.appendLogOutput(TAG, "GCR", result, null);
        SaidaComandoGetCard saida = new SaidaComandoGetCard();
        saida.informaResultadoOperacao(RetornoPinpad.parseCodigoRetorno(result));
        // Only code 0 is parsed; any other code leaves the saida holding just the mapped result.
        if (result == 0) {
            leResposta(Utils.parseString(resposta), saida);
        }
        callback.comandoGetCardEncerrado(saida);
    }
}
