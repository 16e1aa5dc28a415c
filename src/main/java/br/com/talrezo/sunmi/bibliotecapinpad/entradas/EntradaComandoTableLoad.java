/*
 * Groups a table load for one acquirer network. The network id and EMV table version are fixed in
 * the constructor, and three optional lists hold AID, CA public key and revoked-certificate
 * records. The result comes back as a single CodigosRetorno through TableLoadCallback.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaAID;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCAPK;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCertificadosRevogados;

import java.util.List;

/**
 * @class EntradaComandoTableLoad
 *
 * The tables of one acquirer network and the version (timestamp) they are loaded under. A list
 * left unset is not sent.
 */
public class EntradaComandoTableLoad {

    public interface TableLoadCallback {
        void comandoTableLoadEncerrado(CodigosRetorno codigosRetorno);
    }

    private int identificadorRedeCredenciadora;
    private String versaoTabelasEMV;
    /**
     * Each record type also carries its own identificadorRedeCredenciadora field. The getters
     * return the stored list reference itself, so edits made through it reach this object.
     */
    private List<TabelaAID> tabelasAID;
    private List<TabelaCAPK> tabelasCAPK;
    private List<TabelaCertificadosRevogados> tabelasCertificadosRevogados;

    public EntradaComandoTableLoad(int identificadorRedeCredenciadora, @NonNull String versaoTabelasEMV) {
        this.identificadorRedeCredenciadora = identificadorRedeCredenciadora;
        this.versaoTabelasEMV = versaoTabelasEMV;
    }

    public int obtemIdentificadorRedeCredenciadora() {
        return identificadorRedeCredenciadora;
    }

    @NonNull
    public String obtemVersaoTabelasEMV() {
        return versaoTabelasEMV;
    }

    @Nullable
    public List<TabelaAID> obtemTabelasAID() {
        return tabelasAID;
    }

    @Nullable
    public List<TabelaCAPK> obtemTabelasCAPK() {
        return tabelasCAPK;
    }

    @Nullable
    public List<TabelaCertificadosRevogados> obtemTabelasCertificadosRevogados() {
        return tabelasCertificadosRevogados;
    }
}
