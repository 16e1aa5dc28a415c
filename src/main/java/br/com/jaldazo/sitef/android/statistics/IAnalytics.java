package br.com.jaldazo.sitef.android.statistics;

/**
 * Biblioteca de estatísticas acoplada à CliSiTef: fornece o ouvinte dos eventos de transação.
 */
public interface IAnalytics {

    IStatisticsEventListener getListener();
}
