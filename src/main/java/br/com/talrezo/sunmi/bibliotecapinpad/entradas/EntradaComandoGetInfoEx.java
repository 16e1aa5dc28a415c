/*
 * Carries a request for one kind of pinpad information plus an index. Both are fixed at
 * construction and read back through getters, and the answer comes back through GetInfoExCallback
 * as a SaidaComandoGetInfoEx.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import androidx.annotation.NonNull;

import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetInfoEx;

/**
 * @class EntradaComandoGetInfoEx
 */
public class EntradaComandoGetInfoEx {

    /**
     * Besides general data and the EMV table version, there are seven key maps, split by
     * master-key or DUKPT scheme, DES or 3DES, and PIN or data use.
     */
    public enum TipoInfo {
        INFO_GERAL,
        INFO_VERSAO_TABELAS_EMV,
        INFO_KEYMAP_MKDES_PIN,
        INFO_KEYMAP_MK3DES_PIN,
        INFO_KEYMAP_MKDES_DATA,
        INFO_KEYMAP_MK3DES_DATA,
        INFO_KEYMAP_DUKPTDES_PIN,
        INFO_KEYMAP_DUKPT3DES_PIN,
        INFO_KEYMAP_DUKPT3DES_DATA
    }

    public interface GetInfoExCallback {
        void comandoGetInfoExEncerrado(SaidaComandoGetInfoEx saidaComandoGetInfoEx);
    }

    private TipoInfo tipoInfo;
    private int indiceInfo;

    /**
     * A negative index asks for every index (0 to 99) of the tables and key maps.
     */
    public EntradaComandoGetInfoEx(@NonNull TipoInfo tipoInfo, int indiceInfo) {
        this.tipoInfo = tipoInfo;
        this.indiceInfo = indiceInfo;
    }

    @NonNull
    public TipoInfo obtemTipoInfo() {
        return tipoInfo;
    }

    public int obtemIndiceInfo() {
        return indiceInfo;
    }
}
