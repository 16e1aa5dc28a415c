/*
 * Enumerates PIN keys: digits 0–9 carry ids equal to their digit, and the confirm, cancel and back
 * keys carry 10, 11 and 12.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * @class IdentificacaoTeclaPIN
 */
public enum IdentificacaoTeclaPIN {
    TECLA_0(0), TECLA_1(1), TECLA_2(2), TECLA_3(3), TECLA_4(4),
    TECLA_5(5), TECLA_6(6), TECLA_7(7), TECLA_8(8), TECLA_9(9),
    TECLA_CONFIRMA(10), TECLA_CANCELA(11), TECLA_VOLTA(12);

    Integer id;

    IdentificacaoTeclaPIN(Integer id) {
        this.id = id;
    }

}
