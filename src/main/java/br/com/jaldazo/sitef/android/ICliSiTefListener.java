package br.com.jaldazo.sitef.android;

/**
 * Recebe os eventos do processo iterativo da CliSiTef (FuncoesInternas os entrega na thread
 * principal).
 */
public interface ICliSiTefListener {

    /**
     * Um comando da CliSiTef a tratar; a resposta vai por CliSiTef.continueTransaction ou
     * abortTransaction.
     */
    void onData(int currentStage, int command, int fieldId, int minLength, int maxLength, byte[] input);

    /**
     * Fim do estágio (1 = transação, 2 = finalização) com o código de retorno.
     */
    void onTransactionResult(int currentStage, int resultCode);
}
