// Stand-in for the payment-client library (the native CliSiTef library behind the Java class
// CliSiTefI) and for the acquirer's payment server (SiTef) behind it. It checks the configuration
// as the library does and plays the iterative command protocol for each function the app starts,
// computing NSUs, authorisation codes, vouchers, reports and the pending state from the input and
// from its own transaction log: <files>/CliSiTef/transacoes.txt, one JSON object a line (tipo
// V sale, X cancellation, A pre-authorisation, K capture, I/U technical install/uninstall; estado
// P approved and not yet confirmed, C confirmed, D undone). Trace lines go to
// <files>/CliSiTef/trace.txt, which function 121 sends and empties.
// There is no card reader here: the card read is a test card number made at read time.
// Field lengths: getTamanhoMinimo gives the largest length and getTamanhoMaximo the smallest, the
// way TransactionViewModel says the library hands them over ("invertido do sitef").
package br.com.jaldazo.sitef.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.IntConsumer;

public class CliSiTefI {

    private static final String VERSAO = "117.108.rc10";
    private static final int CONTINUA = 10000;
    /** Field id of the card-read prompt (the app's FieldType.EVENT_CARD_READ). */
    private static final int CAMPO_LEITURA_CARTAO = 5005;
    // Host[:port] list; a TLS gateway (tokenless activation) is given as an https:// URL.
    private static final String ENDERECOS = "(https://)?[A-Za-z0-9][A-Za-z0-9.-]*(:\\d{1,5})?(;[A-Za-z0-9][A-Za-z0-9.-]*(:\\d{1,5})?)*";
    private static final String[] FORMAS = {"", "DEBITO", "CREDITO", "CARTEIRA DIGITAL", "PIX"};
    private static final String TIPOS = "VXAK";
    private static final String[] NOMES_TIPOS = {"VENDA", "CANCELAMENTO", "PRE-AUTORIZACAO", "CAPTURA"};
    private static final String[] PARCELAMENTO = {"A Vista", "Parcelado pelo Estabelecimento", "Parcelado pela Administradora"};
    private static final String[] OPCOES_ADM = {"Teste de Comunicacao", "Reimpressao", "Cancelamento", "Relatorio de Vendas"};
    private static final int[] FUNCOES_ADM = {111, 112, 200, 726};

    // Phases: each one, when reached, puts its commands at the head of the queue.
    private static final int VALOR = 1, FORMA = 2, PARCELAS = 3, CONFIRMA = 4, CARTAO = 5, QRCODE = 6,
            CONEXAO = 7, AUTORIZA = 8, ORIGINAL = 9, VALOR_ORIGINAL = 10, REIMPRESSAO = 11, ULTIMO = 12,
            ESPECIFICO = 13, ADMIN = 14, TESTE = 15, TRACE = 16, PENDENCIAS = 17, PERIODO = 18,
            RELATORIO = 19, INSTALACAO = 20;

    private static final Object ARQUIVOS = new Object();
    private static File trace;
    private static boolean depura;

    private final File transacoes;
    private Activity activity;

    private String endereco = "", empresa = "", terminal = "", parametros = "";
    private boolean configurado;

    private interface Resposta {
        /** null accepts the answer; a text is shown (command 22) and the field is asked again. */
        String trata(String resposta);
    }

    private static final class Passo {
        final int comando, campo, min, max;
        final String texto;
        final Resposta resposta;
        final Runnable acao;

        Passo(int comando, int campo, int min, int max, String texto, Resposta resposta, Runnable acao) {
            this.comando = comando;
            this.campo = campo;
            this.min = min;
            this.max = max;
            this.texto = texto;
            this.resposta = resposta;
            this.acao = acao;
        }
    }

    private static final Passo NENHUM = new Passo(-1, -1, 0, 0, "", null, null);

    private final ArrayDeque<Passo> passos = new ArrayDeque<>();
    private Passo atual;
    private Passo mostrado = NENHUM;
    private String entrada = "";
    private int abortar, resultado;
    private final Map<String, List<String>> campos = new LinkedHashMap<>();

    // The transaction in progress.
    private int funcao, forma, parcelas, tipoParc;
    private long valor;
    private String tipo, cupom, dataFiscal, horaFiscal, cartao, dataOriginal, dataIni, dataFim;
    private long nsuOriginal;
    private Map<String, String> original, registro;

    /**
     * @param sufixo suffix of the library variant; this stand-in has one variant.
     */
    public CliSiTefI(Context context, String sufixo) {
        File dir = new File(context.getFilesDir(), "CliSiTef");
        dir.mkdirs();
        transacoes = new File(dir, "transacoes.txt");
        synchronized (ARQUIVOS) {
            trace = new File(dir, "trace.txt");
        }
    }

    public synchronized void setDebug(boolean debug) {
        depura = debug;
    }

    public synchronized void setActivity(Activity activity) {
        this.activity = activity;
    }

    public synchronized String getBuffer() {
        return mostrado.texto;
    }

    public synchronized void setBuffer(String buffer) {
        entrada = buffer == null ? "" : buffer;
    }

    public synchronized int obtemVersao() {
        return 0;
    }

    public synchronized String getVersaoCliSiTef() {
        return VERSAO;
    }

    public synchronized String getVersaoCliSiTefI() {
        return VERSAO;
    }

    /** 0, -10 without terminal, -20 for a malformed address, company or terminal. */
    public synchronized int configuraIntSiTefInterativoEx(String ip, String loja, String terminal, String paramAdic) {
        configurado = false;
        String e = nn(ip).trim().replaceAll("\\s*;\\s*", ";"), l = nn(loja).trim(), t = nn(terminal).trim();
        if (t.isEmpty()) return -10;
        // Address and company may be left out for the functions that need no SiTef server (121).
        if (!t.matches("[0-9A-Za-z]{1,8}") || !l.matches("[0-9A-Za-z]{0,8}") || !e.isEmpty() && !e.matches(ENDERECOS)) return -20;
        endereco = e;
        empresa = l;
        this.terminal = t;
        parametros = nn(paramAdic);
        configurado = true;
        GeraTrace("CliSiTef", "Configura", "endereco [" + e + "] empresa [" + l + "] terminal [" + t + "]");
        return 0;
    }

    public synchronized int iniciaFuncaoSiTefInterativo(int funcao, String valor, String cupom, String data,
            String hora, String operador, String paramAdic) {
        if (!configurado) return -1;
        passos.clear();
        campos.clear();
        atual = null;
        mostrado = NENHUM;
        abortar = 0;
        resultado = 0;
        this.valor = centavos(valor);
        this.cupom = nn(cupom);
        dataFiscal = nn(data);
        horaFiscal = nn(hora);
        forma = 0;
        parcelas = 1;
        tipoParc = 0;
        tipo = "V";
        cartao = null;
        original = null;
        registro = null;
        GeraTrace("CliSiTef", "IniciaFuncao", funcao + " operador [" + nn(operador) + "]");
        return prepara(funcao) ? CONTINUA : -3;
    }

    public synchronized void setContinuaNavegacao(int continua) {
        // A negative value aborts; it holds until the next continuaFuncaoSiTefInterativo.
        if (continua < 0) abortar = continua;
    }

    /**
     * 10000 while a command waits for the app; then 0, a negative error or a positive host code.
     */
    public synchronized int continuaFuncaoSiTefInterativo() {
        if (abortar < 0) {
            abortar = 0;
            if (registro != null && "P".equals(registro.get("estado"))) atualiza(registro.get("nsu"), "D");
            encerra(-2);
        } else if (atual != null && atual.resposta != null) {
            String erro = atual.resposta.trata(entrada.trim());
            if (erro != null) inserir(msg(22, -1, erro), atual);
        }
        entrada = "";
        while ((atual = passos.poll()) != null && atual.acao != null) {
            atual.acao.run();
        }
        if (atual == null) {
            mostrado = NENHUM;
            return resultado;
        }
        mostrado = atual;
        if (atual.comando == 0) {
            List<String> v = campos.get(String.valueOf(atual.campo));
            if (v == null) campos.put(String.valueOf(atual.campo), v = new ArrayList<>());
            v.add(atual.texto);
        }
        return CONTINUA;
    }

    public synchronized int getProximoComando() {
        return mostrado.comando;
    }

    public synchronized int getTipoCampo() {
        return mostrado.campo;
    }

    public synchronized int getTamanhoMinimo() {
        return mostrado.max;
    }

    public synchronized int getTamanhoMaximo() {
        return mostrado.min;
    }

    /** 1 confirms, 0 undoes the approved transactions of that fiscal document, date and time. */
    public synchronized int finalizaTransacaoSiTefInterativoEx(short confirma, String cupom, String data,
            String hora, String paramAdic) {
        if (!configurado) return -1;
        List<Map<String, String>> regs = le();
        for (Map<String, String> r : regs) {
            if ("P".equals(r.get("estado")) && nn(cupom).equals(r.get("cupom"))
                    && nn(data).equals(r.get("dataFiscal")) && nn(hora).equals(r.get("horaFiscal"))) {
                r.put("estado", confirma == 0 ? "D" : "C");
            }
        }
        grava(regs);
        passos.clear();
        atual = null;
        abortar = 0;
        resultado = 0;
        GeraTrace("CliSiTef", "Finaliza", confirma + " cupom [" + nn(cupom) + "] " + nn(data) + " " + nn(hora));
        return CONTINUA;
    }

    public synchronized int obtemQuantidadeTransacoesPendentes(String data, String cupom) {
        int n = 0;
        for (Map<String, String> r : le()) {
            if ("P".equals(r.get("estado")) && (nn(data).isEmpty() || data.equals(r.get("dataFiscal")))
                    && (nn(cupom).isEmpty() || cupom.equals(r.get("cupom")))) n++;
        }
        return n;
    }

    public synchronized JSONObject obtemTipoCampos() {
        return new JSONObject(campos);
    }

    public synchronized int DesconectaRealSiTefMultiPonto() {
        GeraTrace("CliSiTef", "Desconecta", endereco);
        return 0;
    }

    public static void log(String tag, String texto) {
        if (depura) escreveTrace(tag + ": " + texto);
    }

    public static void logE(String tag, String texto) {
        Log.e(tag, texto);
        escreveTrace("E " + tag + ": " + texto);
    }

    public static void trace(String texto, String dado) {
        escreveTrace(texto + " " + dado);
    }

    public static void GeraTrace(String modulo, String titulo, String texto) {
        escreveTrace(modulo + " " + titulo + ": " + texto);
    }

    public static void logStackTrace(Throwable t) {
        escreveTrace(Log.getStackTraceString(t));
    }

    private static void escreveTrace(String linha) {
        Log.d("CliSiTefI", linha);
        synchronized (ARQUIVOS) {
            if (trace == null) return;
            try (Writer w = new FileWriter(trace, true)) {
                w.write(formata(new Date(), "yyyyMMdd HHmmss ") + linha + "\n");
            } catch (IOException e) {
                Log.e("CliSiTefI", "trace", e);
            }
        }
    }

    // ---- the functions: each is a list of phases -------------------------------------------------

    private boolean prepara(int f) {
        funcao = f;
        switch (f) {
            case 0: case 1900: fases(VALOR, FORMA, PARCELAS, CONFIRMA, CARTAO, CONEXAO, AUTORIZA); break;
            case 2: case 3: forma = f - 1; fases(VALOR, PARCELAS, CONFIRMA, CARTAO, CONEXAO, AUTORIZA); break;
            case 122: case 128: forma = f == 122 ? 3 : 4; fases(VALOR, QRCODE, CONEXAO, AUTORIZA); break;
            case 115: tipo = "A"; forma = 2; fases(VALOR, CONFIRMA, CARTAO, CONEXAO, AUTORIZA); break;
            case 116: tipo = "K"; fases(ORIGINAL, VALOR_ORIGINAL, CONFIRMA, CONEXAO, AUTORIZA); break;
            case 200: case 202: case 203: case 210: case 211:
                tipo = "X"; fases(ORIGINAL, VALOR_ORIGINAL, CARTAO, CONFIRMA, CONEXAO, AUTORIZA); break;
            case 112: fases(REIMPRESSAO); break;
            case 113: fases(ESPECIFICO); break;
            case 114: fases(ULTIMO); break;
            case 110: fases(ADMIN); break;
            case 111: fases(CONEXAO, TESTE); break;
            case 121: fases(TRACE); break;
            case 130: fases(PENDENCIAS); break;
            case 725: case 726: fases(PERIODO, CONEXAO, RELATORIO); break;
            case 830: case 831: fases(CONEXAO, INSTALACAO); break;
            default: return false;
        }
        return true;
    }

    private void fases(int... fs) {
        Passo[] ps = new Passo[fs.length];
        for (int i = 0; i < fs.length; i++) {
            final int f = fs[i];
            ps[i] = new Passo(-1, -1, 0, 0, "", null, () -> fase(f));
        }
        inserir(ps);
    }

    private void fase(int f) {
        switch (f) {
            case VALOR:
                if (valor <= 0) inserir(coleta(34, "A".equals(tipo) ? 149 : 2083, 1, 12, "Valor da transacao",
                        r -> (valor = centavos(r)) > 0 ? null : "Valor invalido"));
                break;
            case FORMA:
                if (forma == 0) menu("Forma de pagamento", new String[]{"Debito", "Credito"}, n -> forma = n);
                break;
            case PARCELAS:
                if (forma == 2) menu("Parcelamento", PARCELAMENTO, n -> {
                    tipoParc = n - 1;
                    if (n > 1) inserir(coleta(30, 505, 1, 2, "Numero de parcelas",
                            r -> (parcelas = inteiro(r)) >= 2 && parcelas <= 12 ? null : "Numero de parcelas invalido"));
                });
                break;
            case CONFIRMA:
                inserir(new Passo(20, -1, 1, 1, "Confirma " + descricao() + " de " + moeda(valor) + "?", r -> {
                    if (!"0".equals(r)) encerra(-2);
                    return null;
                }, null));
                break;
            case CARTAO:
                if (forma <= 2) inserir(msg(3, CAMPO_LEITURA_CARTAO, "Insira, passe ou aproxime o cartao"), acao(() -> {
                    if (cartao == null) cartao = (forma == 1 ? "5" : "4") + String.format(Locale.US, "%015d", System.currentTimeMillis() % 1000000000000000L);
                    inserir(msg(0, 136, cartao.substring(0, 6)));
                }));
                break;
            case QRCODE:
                inserir(msg(50, -1, "pix://" + empresa + "/" + terminal + "?valor=" + valor + "&id=" + System.currentTimeMillis()),
                        msg(3, -1, "Aguardando pagamento"), msg(51, -1, ""));
                break;
            case CONEXAO:
                inserir(msg(1, 5007, "Conectando servidor"), acao(() -> {
                    if (endereco.isEmpty()) encerra(-5);
                }), msg(0, 5066, endereco), msg(0, 5067, ""), msg(0, 5070, ""), msg(1, 5008, "Processando"), msg(0, 5073, ""));
                break;
            case AUTORIZA:
                autoriza();
                break;
            case ORIGINAL:
                busca(this::buscaOriginal);
                break;
            case VALOR_ORIGINAL:
                long maximo = Long.parseLong(original.get("valor"));
                inserir(coleta(34, "K".equals(tipo) ? 149 : 146, "K".equals(tipo) ? 0 : 1, 12, "Valor da transacao", r -> {
                    valor = centavos(r);
                    if (valor == 0 && "K".equals(tipo)) valor = maximo;
                    return valor > 0 && valor <= maximo ? null : "Valor invalido";
                }));
                break;
            case REIMPRESSAO:
                menu("Reimpressao", new String[]{"Ultimo Comprovante", "Comprovante Especifico"}, n -> fases(n == 1 ? ULTIMO : ESPECIFICO));
                break;
            case ULTIMO:
                Map<String, String> ultimo = null;
                for (Map<String, String> r : le()) {
                    if ("C".equals(r.get("estado")) && TIPOS.contains(r.get("tipo"))) ultimo = r;
                }
                comprovantes(ultimo);
                break;
            case ESPECIFICO:
                busca(() -> comprovantes(procura(TIPOS, 0)));
                break;
            case ADMIN:
                menu("Menu Administrativo", OPCOES_ADM, n -> prepara(FUNCOES_ADM[n - 1]));
                break;
            case TESTE:
                if (parametros.contains("TokenRegistro=")) inserir(new Passo(20, -1, 1, 1, "Confirma o registro do terminal?", r -> {
                    if (!"0".equals(r)) encerra(-2);
                    return null;
                }, null));
                inserir(msg(3, -1, "Comunicacao OK com " + endereco));
                break;
            case TRACE:
                long tamanho;
                synchronized (ARQUIVOS) {
                    tamanho = trace.length();
                }
                int partes = (int) Math.max(1, (tamanho + 4095) / 4096);
                List<Passo> ps = new ArrayList<>();
                for (int i = 1; i <= partes; i++) ps.add(msg(3, -1, "Enviando logs " + i + "/" + partes));
                ps.add(acao(() -> {
                    synchronized (ARQUIVOS) {
                        trace.delete();
                    }
                }));
                ps.add(msg(3, -1, "Logs enviados: " + tamanho + " bytes"));
                inserir(ps.toArray(new Passo[0]));
                break;
            case PENDENCIAS:
                List<Passo> pend = new ArrayList<>();
                for (Map<String, String> r : le()) {
                    if (!"P".equals(r.get("estado"))) continue;
                    pend.add(msg(0, 210, String.valueOf(pend.size() / 5 + 1)));
                    pend.add(msg(0, 160, r.get("cupom")));
                    pend.add(msg(0, 163, r.get("dataFiscal")));
                    pend.add(msg(0, 164, r.get("horaFiscal")));
                    pend.add(msg(0, 1319, ""));
                }
                inserir(pend.toArray(new Passo[0]));
                break;
            case PERIODO:
                if (funcao == 726) {
                    inserir(coleta(30, 760, 8, 8, "Data (DDMMAAAA)", r -> {
                        String d = ymd(r);
                        dataIni = d + "0000";
                        dataFim = d + "2359";
                        return d == null ? "Data invalida" : null;
                    }));
                    break;
                }
                inserir(coleta(30, 641, 8, 8, "Data inicial (DDMMAAAA)", r -> {
                    String d = ymd(r);
                    dataIni = d + "0000";
                    dataFim = d + "2359";
                    return d == null ? "Data invalida" : null;
                }), coleta(30, 761, 0, 4, "Hora inicial (HHMM)", r -> {
                    if (!r.isEmpty()) dataIni = dataIni.substring(0, 8) + r;
                    return r.isEmpty() || hora(r) ? null : "Hora invalida";
                }), coleta(30, 642, 0, 8, "Data final (DDMMAAAA)", r -> {
                    String d = ymd(r);
                    if (d != null) dataFim = d + dataFim.substring(8);
                    return r.isEmpty() || d != null ? null : "Data invalida";
                }), coleta(30, 762, 0, 4, "Hora final (HHMM)", r -> {
                    if (!r.isEmpty()) dataFim = dataFim.substring(0, 8) + r;
                    return r.isEmpty() || hora(r) ? null : "Hora invalida";
                }), acao(() -> {
                    if (dataIni.compareTo(dataFim) > 0) recusa(-41, "Periodo invalido");
                }));
                break;
            case RELATORIO:
                inserir(msg(0, 122, relatorio()));
                break;
            case INSTALACAO:
                boolean instalado = false;
                for (Map<String, String> r : le()) {
                    if ("C".equals(r.get("estado")) && "IU".contains(r.get("tipo")) && empresa.equals(r.get("empresa"))
                            && terminal.equals(r.get("terminal"))) instalado = "I".equals(r.get("tipo"));
                }
                if (funcao == 831 && !instalado) {
                    recusa(25, "Terminal nao instalado");
                    break;
                }
                tipo = funcao == 830 ? "I" : "U";
                registro = novoRegistro();
                grava(registro);
                inserir(msg(22, 5046, (funcao == 830 ? "Instalacao" : "Baixa tecnica") + " efetuada\nEmpresa "
                        + empresa + "\nTerminal " + terminal));
                break;
        }
    }

    private void autoriza() {
        registro = novoRegistro();
        registro.put("valor", String.valueOf(valor));
        registro.put("forma", String.valueOf(forma));
        registro.put("parcelas", String.valueOf(parcelas));
        registro.put("tipoParc", String.valueOf(tipoParc));
        registro.put("cartao", nn(cartao));
        registro.put("autorizacao", String.format(Locale.US, "%06d", (Long.parseLong(registro.get("nsu")) * 7919 + valor) % 1000000));
        if (original != null) {
            registro.put("ref", original.get("nsu"));
            registro.put("refData", original.get("data"));
            registro.put("refTipo", original.get("tipo"));
        }
        grava(registro);
        List<Passo> ps = new ArrayList<>();
        ps.add(msg(0, 100, String.format(Locale.US, "%02d%02d", forma, tipoParc)));
        ps.add(msg(0, 105, registro.get("data") + registro.get("hora")));
        ps.add(msg(0, 132, bandeira(registro)));
        ps.add(msg(0, 133, registro.get("nsu")));
        ps.add(msg(0, 134, registro.get("nsuHost")));
        ps.add(msg(0, 135, registro.get("autorizacao")));
        if (parcelas > 1) ps.add(msg(0, 505, String.valueOf(parcelas)));
        ps.add(msg(0, 121, comprovante(registro, true, false)));
        ps.add(msg(0, 122, comprovante(registro, false, false)));
        inserir(ps.toArray(new Passo[0]));
    }

    private Map<String, String> novoRegistro() {
        long nsu = 1;
        for (Map<String, String> r : le()) nsu = Math.max(nsu, Long.parseLong(r.get("nsu")) + 1);
        Date agora = new Date();
        Map<String, String> r = new LinkedHashMap<>();
        r.put("tipo", tipo);
        r.put("estado", "P");
        r.put("nsu", String.format(Locale.US, "%06d", nsu));
        r.put("data", formata(agora, "yyyyMMdd"));
        r.put("hora", formata(agora, "HHmmss"));
        r.put("nsuHost", r.get("data").substring(4) + String.format(Locale.US, "%05d", nsu % 100000));
        r.put("cupom", cupom);
        r.put("dataFiscal", dataFiscal);
        r.put("horaFiscal", horaFiscal);
        r.put("empresa", empresa);
        r.put("terminal", terminal);
        return r;
    }

    /** Asks for the date and NSU of an earlier transaction, then runs depois. */
    private void busca(Runnable depois) {
        inserir(coleta(30, 515, 8, 8, "Data da transacao (DDMMAAAA)", r -> (dataOriginal = ymd(r)) != null ? null : "Data invalida"),
                coleta(30, 516, 1, 9, "NSU da transacao", r -> (nsuOriginal = inteiro(r)) >= 0 ? null : "NSU invalido"),
                acao(depois));
    }

    private Map<String, String> procura(String tipos, int formaOriginal) {
        Map<String, String> achado = null;
        for (Map<String, String> r : le()) {
            if (tipos.contains(r.get("tipo")) && "C".equals(r.get("estado")) && r.get("data").equals(dataOriginal)
                    && (Long.parseLong(r.get("nsu")) == nsuOriginal || Long.parseLong(r.get("nsuHost")) == nsuOriginal)
                    && (formaOriginal == 0 || String.valueOf(formaOriginal).equals(r.get("forma")))) achado = r;
        }
        return achado;
    }

    private void buscaOriginal() {
        original = procura(funcao == 116 || funcao == 202 ? "A" : funcao == 203 ? "K" : "V", funcao == 210 ? 2 : funcao == 211 ? 1 : 0);
        if (original == null) {
            recusa(25, "Transacao nao encontrada");
            return;
        }
        for (Map<String, String> r : le()) {
            if (tipo.equals(r.get("tipo")) && original.get("nsu").equals(r.get("ref")) && !"D".equals(r.get("estado"))) {
                recusa(12, "X".equals(tipo) ? "Transacao ja cancelada" : "Pre-autorizacao ja capturada");
                return;
            }
        }
        forma = Integer.parseInt(original.get("forma"));
        parcelas = Integer.parseInt(original.get("parcelas"));
        tipoParc = Integer.parseInt(original.get("tipoParc"));
        cartao = original.get("cartao");
    }

    private void comprovantes(Map<String, String> r) {
        if (r == null) {
            recusa(25, "Comprovante nao encontrado");
            return;
        }
        inserir(msg(0, 121, comprovante(r, true, true)), msg(0, 122, comprovante(r, false, true)));
    }

    private String descricao() {
        String d = NOMES_TIPOS[TIPOS.indexOf(tipo)] + " " + FORMAS[forma] + (parcelas > 1 ? " " + parcelas + "X" : "");
        return original == null ? d : d + " NSU " + original.get("nsu");
    }

    private static String bandeira(Map<String, String> r) {
        int f = Integer.parseInt(r.get("forma"));
        if (f > 2) return FORMAS[f];
        return r.get("cartao").startsWith("4") ? "VISA" : "MASTERCARD";
    }

    private static String comprovante(Map<String, String> r, boolean cliente, boolean reimpressao) {
        int f = Integer.parseInt(r.get("forma"));
        int p = Integer.parseInt(r.get("parcelas"));
        StringBuilder s = new StringBuilder();
        if (reimpressao) s.append("REIMPRESSAO\n");
        s.append(cliente ? "VIA CLIENTE\n" : "VIA ESTABELECIMENTO\n");
        s.append("EMPRESA ").append(r.get("empresa")).append(" TERMINAL ").append(r.get("terminal")).append('\n');
        s.append(NOMES_TIPOS[TIPOS.indexOf(r.get("tipo"))]).append(' ').append(FORMAS[f]).append(p > 1 ? " " + p + "X" : "").append('\n');
        if (f <= 2) s.append(bandeira(r)).append(" ************").append(r.get("cartao").substring(12)).append('\n');
        s.append(dataHora(r.get("data") + r.get("hora"))).append('\n');
        s.append("VALOR: ").append(moeda(Long.parseLong(r.get("valor")))).append('\n');
        if (r.containsKey("ref")) s.append("NSU ORIGINAL: ").append(r.get("ref")).append(" DE ").append(dataHora(r.get("refData"))).append('\n');
        s.append("NSU SITEF: ").append(r.get("nsu")).append(" NSU HOST: ").append(r.get("nsuHost")).append('\n');
        s.append("AUT: ").append(r.get("autorizacao")).append('\n');
        s.append("TRANSACAO APROVADA");
        return s.toString();
    }

    private String relatorio() {
        long vendas = 0, cancelamentos = 0;
        int nv = 0, nc = 0;
        StringBuilder s = new StringBuilder("RELATORIO DE VENDAS\n");
        s.append("EMPRESA ").append(empresa).append(" TERMINAL ").append(terminal).append('\n');
        s.append("PERIODO ").append(dataHora(dataIni)).append(" A ").append(dataHora(dataFim)).append('\n');
        for (Map<String, String> r : le()) {
            String t = r.get("tipo"), quando = r.get("data") + r.get("hora").substring(0, 4);
            if (!"C".equals(r.get("estado")) || !"VXK".contains(t) || "A".equals(r.get("refTipo"))
                    || quando.compareTo(dataIni) < 0 || quando.compareTo(dataFim) > 0) continue;
            long v = Long.parseLong(r.get("valor"));
            s.append(r.get("nsu")).append(' ').append(dataHora(quando)).append(' ')
                    .append("X".equals(t) ? "CANCELAMENTO" : FORMAS[Integer.parseInt(r.get("forma"))]).append(' ').append(moeda(v)).append('\n');
            if ("X".equals(t)) {
                cancelamentos += v;
                nc++;
            } else {
                vendas += v;
                nv++;
            }
        }
        if (nv + nc == 0) s.append("NENHUMA TRANSACAO NO PERIODO\n");
        s.append("VENDAS: ").append(nv).append(" TOTAL ").append(moeda(vendas)).append('\n');
        s.append("CANCELAMENTOS: ").append(nc).append(" TOTAL ").append(moeda(cancelamentos)).append('\n');
        s.append("TOTAL LIQUIDO: ").append(moeda(vendas - cancelamentos));
        return s.toString();
    }

    // ---- the command queue ----------------------------------------------------------------------

    private void inserir(Passo... ps) {
        for (int i = ps.length - 1; i >= 0; i--) passos.addFirst(ps[i]);
    }

    private void encerra(int codigo) {
        passos.clear();
        resultado = codigo;
    }

    /** Ends with the code after showing the text (command 22). */
    private void recusa(int codigo, String texto) {
        encerra(codigo);
        inserir(msg(22, -1, texto));
    }

    private static Passo msg(int comando, int campo, String texto) {
        return new Passo(comando, campo, 0, 0, texto, null, null);
    }

    private static Passo coleta(int comando, int campo, int min, int max, String texto, Resposta resposta) {
        return new Passo(comando, campo, min, max, texto, resposta, null);
    }

    private static Passo acao(Runnable acao) {
        return new Passo(-1, -1, 0, 0, "", null, acao);
    }

    /** A title (command 4), then the menu (21, "1:A;2:B;"); the answer is the option's number. */
    private void menu(String titulo, String[] opcoes, IntConsumer escolha) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < opcoes.length; i++) s.append(i + 1).append(':').append(opcoes[i]).append(';');
        inserir(msg(4, -1, titulo), coleta(21, -1, 1, 2, s.toString(), r -> {
            int n = inteiro(r);
            if (n < 1 || n > opcoes.length) return "Opcao invalida";
            escolha.accept(n);
            return null;
        }));
    }

    // ---- the transaction log --------------------------------------------------------------------

    private List<Map<String, String>> le() {
        List<Map<String, String>> regs = new ArrayList<>();
        synchronized (ARQUIVOS) {
            try (BufferedReader in = new BufferedReader(new FileReader(transacoes))) {
                for (String linha; (linha = in.readLine()) != null; ) {
                    JSONObject o = new JSONObject(linha);
                    Map<String, String> r = new LinkedHashMap<>();
                    for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                        String n = k.next();
                        r.put(n, o.optString(n));
                    }
                    regs.add(r);
                }
            } catch (FileNotFoundException e) {
                // no transaction yet
            } catch (IOException | JSONException e) {
                logStackTrace(e);
            }
        }
        return regs;
    }

    private void grava(List<Map<String, String>> regs) {
        synchronized (ARQUIVOS) {
            try (Writer w = new FileWriter(transacoes)) {
                for (Map<String, String> r : regs) w.write(new JSONObject(r) + "\n");
            } catch (IOException e) {
                logStackTrace(e);
            }
        }
    }

    private void grava(Map<String, String> novo) {
        synchronized (ARQUIVOS) {
            List<Map<String, String>> regs = le();
            regs.add(novo);
            grava(regs);
        }
    }

    private void atualiza(String nsu, String estado) {
        synchronized (ARQUIVOS) {
            List<Map<String, String>> regs = le();
            for (Map<String, String> r : regs) {
                if (r.get("nsu").equals(nsu)) r.put("estado", estado);
            }
            grava(regs);
        }
        if (registro != null && nsu.equals(registro.get("nsu"))) registro.put("estado", estado);
    }

    // ---- values ---------------------------------------------------------------------------------

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /** "1000", "10,00", "R$ 10,00" and "10.0" are all 1000 cents; -1 when unreadable. */
    private static long centavos(String s) {
        String v = nn(s).replaceAll("[^0-9.,]", "");
        int p = Math.max(v.lastIndexOf(','), v.lastIndexOf('.'));
        if (p >= 0 && v.length() - p - 1 <= 2) {
            v = v.substring(0, p).replaceAll("[.,]", "") + (v.substring(p + 1) + "00").substring(0, 2);
        } else {
            v = v.replaceAll("[.,]", "");
        }
        try {
            return v.isEmpty() ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int inteiro(String s) {
        return s.matches("\\d{1,9}") ? Integer.parseInt(s) : -1;
    }

    /** DDMMAAAA to AAAAMMDD, null when not a date. */
    private static String ymd(String s) {
        SimpleDateFormat f = new SimpleDateFormat("ddMMyyyy", Locale.US);
        f.setLenient(false);
        try {
            return s.matches("\\d{8}") ? formata(f.parse(s), "yyyyMMdd") : null;
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean hora(String s) {
        return s.matches("([01]\\d|2[0-3])[0-5]\\d");
    }

    private static String formata(Date d, String formato) {
        return new SimpleDateFormat(formato, Locale.US).format(d);
    }

    /** AAAAMMDD[HHMM[SS]] as DD/MM/AAAA HH:MM[:SS]. */
    private static String dataHora(String s) {
        String d = s.substring(6, 8) + "/" + s.substring(4, 6) + "/" + s.substring(0, 4);
        if (s.length() >= 12) d += " " + s.substring(8, 10) + ":" + s.substring(10, 12);
        if (s.length() >= 14) d += ":" + s.substring(12, 14);
        return d;
    }

    private static String moeda(long c) {
        return "R$ " + String.format(new Locale("pt", "BR"), "%,.2f", c / 100.0);
    }
}
