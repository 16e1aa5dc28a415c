package br.com.jaldazo.sitef.android;

import android.app.Activity;
import android.content.Context;

import br.com.jaldazo.sitef.android.modules.IBarcode;
import br.com.jaldazo.sitef.android.modules.IPinPad;
import br.com.jaldazo.sitef.android.statistics.IAnalytics;

import org.json.JSONObject;

/**
 * Facilitador para uso com CliSiTefI.
 *
 */
public final class CliSiTef {
    /**
     * instance always refers to the most recently constructed CliSiTef. getInstance returns null
     * until one is built.
     */
    public interface IPpcompInfoListener {}

    private final CliSiTefI clisitefi;
    private final FuncoesInternas funcInternas;
    private static CliSiTef instance = null;
    private ICliSiTefListener listener = null;
    private String currentFiscalDoc = null;
    private String currentFiscalDate = null;
    private String currentFiscalTime = null;
    public final IPinPad pinpad;
    public final IBarcode barcode;

    /**
     * Cria a classe com as instâncias de execução. Contém as APIs para acesso os dispositivos
     * nativos de PINPAD e Barcode.
     *
     * @param context
     *            contexto android.
     * @param analytics
     *            configuração analytics.
     * @param serverHostname
     *            repassado para a CliSiTefI.
     */
    public CliSiTef(Context context, IAnalytics analytics, String serverHostname) {
        instance = this;
        clisitefi = new CliSiTefI(context, serverHostname);
        // this.listener is still null here; the real listener arrives through startTransaction.
        funcInternas = new FuncoesInternas(clisitefi, this.listener);

        pinpad = new ModulePinPad(clisitefi);
        barcode = new ModuleBarcode(clisitefi);

        if (analytics != null) {
            funcInternas.setStatisticsEventListener(analytics.getListener());
        }
    }

    /**
     * Cria a classe com as instâncias de execução. Contém as APIs para acesso os dispositivos
     * nativos de PINPAD e Barcode.
     *
     * @param context
     *            contexto android.
     */
    public CliSiTef(final Context context) {
        this(context, null, null);
    }

    /***********************
     * Escopo interno lib. *
     ***********************/
    /**
     * retorna a instância da classe.
     *
     * @return CliSiTef instância atual.
     */
    public static synchronized CliSiTef getInstance() {
        return instance;
    }

    /***********************
     * Escopo API. *
     ***********************/
    /**
     * Habilita o Debug.
     *
     * @param debug
     *            boleano de habilitar debug.
     */
    public final void setDebug(boolean debug) {
        clisitefi.setDebug(debug);
    }

    /**
     * Retorna o buffer atual da CliSiTefI.
     */
    public final String getBuffer() {
        return clisitefi.getBuffer();
    }

    /**
     * Caso necessário chamar a configuração do ClientPDV.
     * 
     * @return {@link CliSiTefI} retorno SiTef
     */
    public int configure(final String ip, final String terminalId, final String enderecoSitef, final String cnpjEmpresa) {
        return clisitefi.configuraIntSiTefInterativoEx(ip, terminalId, enderecoSitef, cnpjEmpresa);
    }

    /**
     * Inicia um comando de transação no SiTef.
     *
     * @param listener
     * @param operation
     *            {@link CliSiTefI}
     *            .OP_VENDA,CliSiTefI.OP_MENU_ADM,CliSiTefI.OP_CANCELA
     * @param valor
     * @param currentFiscalDoc
     * @param currentDate
     * @param currentTime
     * @param operatorId
     * @param additionalParams
     * @return
     */
    public synchronized int startTransaction(final ICliSiTefListener listener, final int operation,
            final String valor, final String currentFiscalDoc, final String currentDate,
            final String currentTime, final String operatorId, final String additionalParams) {
        this.listener = listener;
        // The listener is set before the call, so callbacks from the iterative loop reach the
        // current caller.
        funcInternas.setListener(listener);
        int ret = clisitefi.iniciaFuncaoSiTefInterativo(operation, valor, currentFiscalDoc,
                currentDate, currentTime, operatorId, additionalParams != null ? additionalParams : "");
        // 10000 means the function started and must continue iteratively. Fiscal data is stored
        // only then, for use by finishTransaction(int).
        if (ret == 10000) {
            // Se iniciaou a função corretamente inicia o processo iterativo
            this.currentFiscalDoc = currentFiscalDoc;
            this.currentFiscalDate = currentDate;
            this.currentFiscalTime = currentTime;
            // Stage 1 returns 10000 immediately. The final result arrives later through
            // onTransactionResult on the main thread.
            ret = funcInternas.processoIterativo(1, ret);
        }
        return ret;
    }

    public synchronized int abortTransaction(final int ctrlPinPad) {
        return funcInternas.abortTransaction(ctrlPinPad);
    }

    /**
     * Chama a funcao continua via modulo iterativo.
     *
     * @param buffer
     * @return
     */
    public synchronized int continueTransaction(final String buffer) {
        return funcInternas.continueTransaction(buffer);
    }

    /**
     * extrai a informação de versão.
     *
     * @return
     */
    public String getVersion() {
    	int res = clisitefi.obtemVersao();
    	if (res != 0) {
    		// Throws a checked Exception without declaring it.
    		throw sneakyThrow(new Exception("getVersion returned ["+res+"]."));
    	}
        // Format is "<CliSiTef version>/<CliSiTefI version>".
        return clisitefi.getVersaoCliSiTef() + '/' + clisitefi.getVersaoCliSiTefI();
    }

    /**
     * Seta a activity na classe CliSiTefI.
     *
     * @param activity
     *            activity atual.
     */
    public void setActivity(Activity activity) {
        clisitefi.setActivity(activity);
    }

    /**
     * Desconecta o SiTef.
     */
    public void disconnectSitef() {
        clisitefi.DesconectaRealSiTefMultiPonto();
    }

    public synchronized int finishTransaction(final int codigo, final String currentFiscalDoc, final String currentDate, final String currentTime, final String operatorId) {
		// codigo is narrowed to short, so values outside its range wrap; 65537 becomes 1. Stage 2
		// is used for finalization.
		final int ret = clisitefi.finalizaTransacaoSiTefInterativoEx((short) codigo, currentFiscalDoc, currentDate, currentTime, operatorId);
		if (ret == 10000) {
			return funcInternas.processoIterativo(2, ret);
		} else {
			return ret;
		}
    }

    /**
     * Finaliza a última transação realizada com ou sem cupom fiscal. Ideal
     * quando não é necessário um controle mais afinado da transação.
     * @param status
     * @throws Exception Se houve falha ao tentar obter dados da última transação.
     * @return 
     */
	public synchronized int finishTransaction(final int status) throws Exception {
		// Requires a previous startTransaction that returned 10000. The operator id is sent as an
		// empty string.
		if ((this.currentFiscalDoc == null) || (this.currentFiscalDate == null)
				|| (this.currentFiscalTime == null))
			throw new Exception("Last transaction made not found.");

		return finishTransaction(status, this.currentFiscalDoc, this.currentFiscalDate,
				this.currentFiscalTime, "");
	}
	
	public JSONObject getTransactionFields() {
		return clisitefi.obtemTipoCampos();
	}
	
	public int getQttPendingTransactions(final String ip, final String cnpj) {
		return clisitefi.obtemQuantidadeTransacoesPendentes(ip, cnpj);
	}

    /**
     * Lança a exceção sem exigir declaração de checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original Throwable is thrown as is. The
        // declared return value is never produced.
        throw (T) thrown;
    }
}
