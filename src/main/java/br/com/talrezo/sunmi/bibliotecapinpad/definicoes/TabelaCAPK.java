/*
 * Holds one CA public key record as plain mutable state: the acquirer network and table index as
 * ints, and the RID, key index, exponent, modulus and checksum as byte arrays. Setters store the
 * array reference passed, and getters return that same reference, so a caller that changes an
 * array after setting it changes the record too. Fields left unset read as 0 for the ints and null
 * for the arrays.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * @class TabelaCAPK
 *
 * Registro da tabela de chaves públicas das autoridades certificadoras (TableHelper.montaTabelaCapk).
 */
public class TabelaCAPK {
    /**
     * Reads as 0 until informaIdentificadorRedeCredenciadora is called.
     */
    private int identificadorRedeCredenciadora;
    private int indiceRegistroTabela;
    /**
     * The RID and the CA key index together identify a CA key. The arrays hold raw bytes, unlike
     * the hex strings that HCLESS_CAPK keeps for the same parts.
     */
    private byte[] registeredApplicationProviderIdentifier;
    private byte[] certificationAuthorityPublicKeyIndex;
    private byte[] publicKeyExponent;
    private byte[] publicKeyModulus;
    private byte[] publicKeyChecksum;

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

    public byte[] obtemPublicKeyExponent() {
        return publicKeyExponent;
    }

    public byte[] obtemPublicKeyModulus() {
        return publicKeyModulus;
    }

    public byte[] obtemPublicKeyChecksum() {
        return publicKeyChecksum;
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

    public void informaPublicKeyExponent(byte[] publicKeyExponent) {
        this.publicKeyExponent = publicKeyExponent;
    }

    public void informaPublicKeyModulus(byte[] publicKeyModulus) {
        this.publicKeyModulus = publicKeyModulus;
    }
}
