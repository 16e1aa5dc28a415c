/*
 * Maps string resource names to int resource ids; the fields are static but not final, so they can
 * be reassigned.
 */
package com.pridalia.statisticslibrarybin;

public abstract class R$string {

    public static int enviando_logs = 2131886234;

    public static int ocorreu_um_erro_inesperado = 2131886566;

    public static int voc_pode_nos_ajudar_enviando_os_dados_do_erro_para_nossa_equipe_esse_envio_pode_ser_demorado = 2131887019;
}
