package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * @class ModoCriptografia
 *
 * The ordinal is the method digit sent to the pinpad (0 MK/WK DES, 1 MK/WK 3DES, 2 DUKPT DES,
 * 3 DUKPT 3DES), so the order must not change.
 */
public enum ModoCriptografia {
    MK_WK_DES,
    MK_WK_3DES,
    DUKPT_DES,
    DUKPT_3DES
}
