/*
 * Maps numeric return codes from the pinpad library to the CodigosRetorno enum with a single
 * switch. Tasks such as TaskChipDirect and TaskEncryptBufferAbecs pass their raw result through it
 * before reporting to their callbacks, and AcessoDiretoImplementacao uses it to build reply frames
 * from errors.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

public class RetornoPinpad {

    /**
     * Converts a PPComp return code into CodigosRetorno, the reverse of the three-digit codes
     * Protocolo sends. Any code not listed, negative ones included, is ERRO_INTERNO.
     */
    public static CodigosRetorno parseCodigoRetorno(int codigo) {
        // The codes are sparse: values in the gaps, such as 14, 17, 19, 22 to 40, 45 to 49 or 62
        // to 66, fall to the default branch.
        switch (codigo) {
            // 0 is the only code that maps to OK; callers compare the mapped value with OK, or the
            // raw result with 0, before reading any answer data.
            case 0:
                return CodigosRetorno.OK;
            case 10:
                return CodigosRetorno.CHAMADA_INVALIDA;
            case 11:
                return CodigosRetorno.PARAMETRO_INVALIDO;
            case 12:
                return CodigosRetorno.TIMEOUT;
            // Code 13 yields the same OPERACAO_CANCELADA that AcessoDiretoImplementacao sets
            // directly when a direct command's task reports cancellation.
            case 13:
                return CodigosRetorno.OPERACAO_CANCELADA;
            case 15:
                return CodigosRetorno.PINPAD_NAO_INICIALIZADO;
            case 16:
                return CodigosRetorno.MODELO_INVALIDO;
            case 18:
                return CodigosRetorno.OPERACAO_NAO_SUPORTADA;
            case 20:
                return CodigosRetorno.TABELAS_EXPIRADAS;
            case 21:
                return CodigosRetorno.ERRO_GRAVACAO_TABELAS;
            // Codes 41 to 44 cover the magnetic reader, the PIN key, the presence of a card and a
            // busy pinpad.
            case 41:
                return CodigosRetorno.ERRO_LEITURA_CARTAO_MAG;
            case 42:
                return CodigosRetorno.CHAVE_PIN_AUSENTE;
            case 43:
                return CodigosRetorno.CARTAO_AUSENTE;
            case 44:
                return CodigosRetorno.PINPAD_OCUPADO;
            case 50:
                return CodigosRetorno.ERRO_MODULO_SAM;
            case 51:
                return CodigosRetorno.SAM_AUSENTE;
            case 52:
                return CodigosRetorno.SAM_INVALIDO;
            // Codes 60 to 79 map to contact-card errors, and 80 to 87 to contactless ones.
            case 60:
                return CodigosRetorno.CARTAO_MUDO;
            case 61:
                return CodigosRetorno.ERRO_COMUNICACAO_CARTAO;
            case 67:
                return CodigosRetorno.CARTAO_INVALIDADO;
            case 68:
                return CodigosRetorno.CARTAO_COM_PROBLEMAS;
            case 69:
                return CodigosRetorno.CARTAO_COM_DADOS_INVALIDOS;
            case 70:
                return CodigosRetorno.CARTAO_SEM_APLICACAO;
            case 71:
                return CodigosRetorno.APLICACAO_NAO_UTILIZADA;
            case 76:
                return CodigosRetorno.ERRO_FALLBACK;
            case 77:
                return CodigosRetorno.VALOR_INVALIDO;
            case 78:
                return CodigosRetorno.EXCEDE_CAPACIDADE_AID;
            case 79:
                return CodigosRetorno.CARTAO_BLOQUEADO;
            case 80:
                return CodigosRetorno.MULTIPLOS_CTLSS;
            case 81:
                return CodigosRetorno.ERRO_COMUNICACAO_CTLSS;
            case 82:
                return CodigosRetorno.CTLSS_INVALIDADO;
            case 83:
                return CodigosRetorno.CTLSS_COM_PROBLEMAS;
            case 84:
                return CodigosRetorno.CTLSS_SEM_APLICACAO;
            case 85:
                return CodigosRetorno.CTLSS_APLICACAO_NAO_SUPORTADA;
            case 86:
                return CodigosRetorno.CTLSS_DISPOSITIVO_EXTERNO;
            case 87:
                return CodigosRetorno.CTLSS_MUDA_INTERFACE;
            // Codes 1 and 2, which StartGetTask loops on as processing and notification, are
            // absent here, so if either one reaches this method it becomes ERRO_INTERNO.
            default:
                return CodigosRetorno.ERRO_INTERNO;
        }
    }
}
