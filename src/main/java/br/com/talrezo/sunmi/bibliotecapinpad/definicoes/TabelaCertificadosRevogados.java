/*
 * Holds one revoked-certificate record as mutable state: the acquirer network and table index as
 * ints, and the RID, CA public key index and certificate serial number as byte arrays. Its first
 * four fields mirror TabelaCAPK's, so a revoked entry names the same RID and key index as the CA
 * key it refers to. Arrays are kept by reference, and unset fields read as 0 or null.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * @class TabelaCertificadosRevogados
 *
 * Registro da tabela de certificados revogados (TableHelper.montaTabelaRevogados).
 */
public class TabelaCertificadosRevogados {
    private int identificadorRedeCredenciadora;
    private int indiceRegistroTabela;
    /**
     * The RID and CA key index are stored and returned as the very array the caller gave, with no
     * copy.
     */
    private byte[] registeredApplicationProviderIdentifier;
    private byte[] certificationAuthorityPublicKeyIndex;
    private byte[] certificateSerialNumber;

    public int obtemIdentificadorRedeCredenciadora() {
        return identificadorRedeCredenciadora;
    }

    public int obtemIndiceRegistroTabela() {
        return indiceRegistroTabela;
    }

    public byte[] obtemRegisteredApplicationProviderIdentifier() {
        return registeredApplicationProviderIdentifier;
    }

    public byte[] obtemCertificationAuthorityPublicKeyIndex() {
        return certificationAuthorityPublicKeyIndex;
    }

    public byte[] obtemCertificateSerialNumber() {
        return certificateSerialNumber;
    }

    public void informaIdentificadorRedeCredenciadora(int identificadorRedeCredenciadora) {
        this.identificadorRedeCredenciadora = identificadorRedeCredenciadora;
    }

    public void informaIndiceRegistroTabela(int indiceRegistroTabela) {
        this.indiceRegistroTabela = indiceRegistroTabela;
    }

    public void informaRegisteredApplicationProviderIdentifier(byte[] registeredApplicationProviderIdentifier) {
        this.registeredApplicationProviderIdentifier = registeredApplicationProviderIdentifier;
    }

    public void informaCertificationAuthorityPublicKeyIndex(byte[] certificationAuthorityPublicKeyIndex) {
        this.certificationAuthorityPublicKeyIndex = certificationAuthorityPublicKeyIndex;
    }
}
