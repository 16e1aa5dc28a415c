package br.com.jaldazo.sitef.android.statistics;

/**
 * Eventos do processo iterativo repassados à biblioteca de estatísticas.
 */
public interface IStatisticsEventListener {

    /**
     * Depois de cada comando entregue ao ouvinte da transação.
     */
    void onCliDataReturn(int command, int fieldId, String data);

    /**
     * No fim de cada estágio, com o código de retorno.
     */
    void onCliDataResult(int currentStage, int resultCode);
}
