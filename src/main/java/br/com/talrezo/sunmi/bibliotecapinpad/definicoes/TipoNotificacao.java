package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * @class TipoNotificacao
 *
 * Tipo da mensagem que a biblioteca pede para a aplicação exibir (InterfaceUsuarioPinpad).
 */
public enum TipoNotificacao {
    DSP_LIVRE,
    DSP_2X16,
    DSP_PROCESSANDO,
    DSP_INSIRA_PASSE_CARTAO,
    DSP_APROXIME_INSIRA_PASSE_CARTAO,
    DSP_REAPRESENTE_CARTAO,
    DSP_SELECIONE,
    DSP_SELECIONADO,
    DSP_APP_INVALIDA,
    DSP_SENHA_INVALIDA,
    DSP_SENHA_ULTIMA_TENTATIVA,
    DSP_SENHA_BLOQUEADA,
    DSP_RETIRE_CARTAO,
    DSP_ATUALIZANDO_TABELAS,
    DSP_INICIA_PIN,
    DSP_ENCERRA_PIN
}
