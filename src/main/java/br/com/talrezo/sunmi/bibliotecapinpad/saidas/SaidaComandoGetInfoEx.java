/*
 * Wraps the reply to an extended information request and turns the raw list from the device layer
 * into one typed result, chosen by the requested TipoInfo. The constructor does this only when the
 * return code is OK. It either takes the first element as a SaidaComandoGetInfo, drains string
 * versions into a VersaoTabelasEMV, or drains InformacaoChave entries into a MapaDeChaves, and
 * records the matching class in type. obtemInformacoes later switches on the same TipoInfo to hand
 * back that one object. It yields null when type was never set, as after any non-OK return code.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetInfoEx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SaidaComandoGetInfoEx {
    private EntradaComandoGetInfoEx.TipoInfo tipoInfo;
    private CodigosRetorno codigosRetorno;
    private SaidaComandoGetInfo saidaComandoGetInfo;
    private VersaoTabelasEMV versaoTabelasEMV;
    private MapaDeChaves mapaDeChaves;

    /**
     * Class of the single result built by the constructor. It stays null when the return code is
     * not OK, which is how obtemInformacoes knows there is nothing to return.
     */
    private Class<?> type;

    public SaidaComandoGetInfoEx(EntradaComandoGetInfoEx.TipoInfo tipoInfo, List<Object> infos, CodigosRetorno codigosRetorno) {
        this.tipoInfo = tipoInfo;
        this.codigosRetorno = codigosRetorno;

        // For any other return code no payload is read, so infos may be empty or even null and the
        // tipoInfo switch is skipped.
        if (this.codigosRetorno == CodigosRetorno.OK) {
            switch (this.tipoInfo) {
                case INFO_GERAL:
                    // Only index 0 is used and, unlike the list cases, it is left in infos; an
                    // element of another class fails here with ClassCastException.
                    saidaComandoGetInfo = (SaidaComandoGetInfo) infos.get(0);
                    this.type = SaidaComandoGetInfo.class;
                    break;
                case INFO_VERSAO_TABELAS_EMV:
                    List<String> versoes = new ArrayList<>();
                    // Each element is cast to String and then removed through the iterator, so the
                    // versions keep their order, the caller's list is empty afterwards, and that
                    // list must support removal.
                    for (Iterator<Object> i = infos.iterator(); i.hasNext();) {
                        versoes.add((String) i.next());
                        i.remove();
                    }
                    versaoTabelasEMV = new VersaoTabelasEMV(versoes);
                    this.type = VersaoTabelasEMV.class;
                    break;
                case INFO_KEYMAP_MKDES_PIN:
                case INFO_KEYMAP_MK3DES_PIN:
                case INFO_KEYMAP_MKDES_DATA:
                case INFO_KEYMAP_MK3DES_DATA:
                case INFO_KEYMAP_DUKPTDES_PIN:
                case INFO_KEYMAP_DUKPT3DES_PIN:
                case INFO_KEYMAP_DUKPT3DES_DATA:
                    List<SaidaComandoGetInfoEx.InformacaoChave> listaKeyMap = new ArrayList<>();
                    // Same draining pattern as the version list: every element must be an
                    // InformacaoChave, and the caller's list ends up empty.
                    for (Iterator<Object> il = infos.iterator(); il.hasNext();) {
                        listaKeyMap.add((SaidaComandoGetInfoEx.InformacaoChave) il.next());
                        il.remove();
                    }

                    mapaDeChaves = new MapaDeChaves(listaKeyMap);
                    this.type = MapaDeChaves.class;
                    break;

                // Reached only with an OK code and a TipoInfo outside the handled cases, so no
                // object is built.
                default:
                    throw new IllegalArgumentException("Tipo invalido de informação requisitada!");
            }
        }
    }

    @NonNull
    public EntradaComandoGetInfoEx.TipoInfo obtemTipoInformacao() {
        return this.tipoInfo;
    }

    @NonNull
    public CodigosRetorno obtemResultadoOperacao() {
        return this.codigosRetorno;
    }

    /**
     * The argument t is not used for the cast; the real class of the result follows tipoInfo, so
     * callers must pass the matching class, e.g. MapaDeChaves.class for any INFO_KEYMAP type.
     * Returns null when the constructor stored no result.
     */
    @Nullable
    public <T> T obtemInformacoes(Class<T> t) {
        if (this.type == null) {
            return null;
        }
        switch (this.tipoInfo) {
            case INFO_GERAL:
                return (T) this.type.cast(saidaComandoGetInfo);
            case INFO_VERSAO_TABELAS_EMV:
                return (T) this.type.cast(versaoTabelasEMV);
            case INFO_KEYMAP_MKDES_PIN:
            case INFO_KEYMAP_MK3DES_PIN:
            case INFO_KEYMAP_MKDES_DATA:
            case INFO_KEYMAP_MK3DES_DATA:
            case INFO_KEYMAP_DUKPTDES_PIN:
            case INFO_KEYMAP_DUKPT3DES_PIN:
            case INFO_KEYMAP_DUKPT3DES_DATA:
                return (T) this.type.cast(mapaDeChaves);
            default:
                // Not reached for objects built here, since the constructor throws for the same
                // unhandled types before type is set.
                throw new IllegalStateException("Tipo de informação impossível de ser requisitado");
        }
    }

    /**
     * Keeps the list reference it is given, so it shares the list the constructor filled from
     * infos.
     */
    public static class VersaoTabelasEMV {
        private List<String> versaoTabelasEMV;

        public VersaoTabelasEMV(List<String> versaoTabelasEMV) {
            this.versaoTabelasEMV = versaoTabelasEMV;
        }

        public List<String> obtemVersaoTabelasEMV() {
            return versaoTabelasEMV;
        }
    }

    public static class MapaDeChaves {
        private List<InformacaoChave> listaMapaChaves;

        public MapaDeChaves(List<InformacaoChave> listaMapaChaves) {
            this.listaMapaChaves = listaMapaChaves;
        }

        public List<InformacaoChave> obtemListaMapaChaves() {
            return listaMapaChaves;
        }
    }

    /**
     * Per-key entry filled only by its setters: obtemStatusChave returns null until
     * informaStatusChave is called, and KSN stays null unless informaKSN is called.
     */
    public static class InformacaoChave {
        private StatusChave statusChave;
        private byte[] KSN;

        @NonNull
        public StatusChave obtemStatusChave() {
            return statusChave;
        }

        @Nullable
        public byte[] obtemKSN() {
            return KSN;
        }

        public void informaStatusChave(StatusChave statusChave) {
            this.statusChave = statusChave;
        }

        public void informaKSN(byte[] KSN) {
            this.KSN = KSN;
        }

        public enum StatusChave {
            CHAVE_AUSENTE,
            CHAVE_PRESENTE,
            POSICAO_NAO_SUPORTADA
        }
    }
}
