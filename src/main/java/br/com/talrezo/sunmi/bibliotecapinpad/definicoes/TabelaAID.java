/*
 * Holds one AID table record as plain fields reached through obtem getters and informa setters,
 * with no checks or conversion on the way in or out. Arrays are stored and returned as the same
 * reference, so changing an array after handing it in changes the record. The Character, String
 * and array fields can be null, while the int fields hold 0 until set.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * @class TabelaAID
 *
 * Registro da tabela de AIDs carregado no pinpad (TableHelper.montaTabelaAid). Os campos binários
 * são enviados em hexadecimal; os campos texto já vêm no formato do registro; os campos de um
 * caractere nulos vão como '0'. O bloco contactless final (capacidades, CVM mobile, capacidades
 * adicionais, limite mobile e scripts) só é enviado quando os cinco estão informados.
 */
public class TabelaAID {
    private int identificadorRedeCredenciadora;
    private int indiceRegistroTabela;
    /**
     * Binary value, so in the record it takes two hex characters per byte.
     */
    private byte[] applicationIdentifier;
    private int tipoAplicacaoCartao;
    /**
     * Kept exactly as given, so the caller supplies the text at the width and padding the record
     * expects.
     */
    private String etiquetaDefaultAplicacao;
    /**
     * Three separate version slots, each binary like the identifier.
     */
    private byte[] terminalApplicationVer1;
    private byte[] terminalApplicationVer2;
    private byte[] terminalApplicationVer3;
    /**
     * As an int, a numeric code loses its leading zeros: a three-digit code written 042 is held as
     * 42, so its width has to be restored when the record is written.
     */
    private int terminalCountryCode;
    private int transactionCurrencyCode;
    private int transactionCurrencyExponent;
    private String merchantIdentifier;
    private int merchantCategoryCode;
    private String terminalIdentification;
    private byte[] terminalCapababilities;
    private byte[] additionalTerminalCapabilities;
    private int terminalType;
    private byte[] terminalDefaultActionCode;
    private byte[] terminalDenialActionCode;
    private byte[] terminalOnlineActionCode;
    /**
     * The contact floor limit is binary, while the contactless limits below are strings whose
     * digits go into the record as written.
     */
    private byte[] terminalFloorLimit;
    /**
     * Character rather than char, so an unset value stays null and goes into the record as '0'.
     */
    private Character transactionCategoryCode;
    private Character contactlessZeroAction;
    private Character contactlessMode;
    private String contactlessTransactionLimit;
    private String contactlessFloorLimit;
    private String contactlessCvmRequiredLimit;
    private String magStripeApplicationVersionNumber;
    private String defaultTransactionCertificateDataObjectList;
    private String defaultDynamicDataAuthenticationDataObjectList;
    private Character iccPriority;
    /**
     * The contactless action codes are strings, unlike the contact action codes above, which are
     * byte arrays sent as hex.
     */
    private String terminalDefaultActionCodeContactless;
    private String terminalDenialActionCodeContactless;
    private String terminalOnlineActionCodeContactless;
    /**
     * First of the five fields that travel as one contactless block. If any of the five is null,
     * the whole block is left out.
     */
    private byte[] terminalCapababilitiesContactless;
    private Character mobileCVMSupport;
    private byte[] additionalTerminalCapabilitiesContactless;
    /**
     * Binary, unlike the string contactless limits above.
     */
    private byte[] contactlessTransactionLimitMobile;
    private Character contactlessIssuerScriptsSupport;

    public int obtemIdentificadorRedeCredenciadora() {
        return identificadorRedeCredenciadora;
    }

    public int obtemIndiceRegistroTabela() {
        return indiceRegistroTabela;
    }

    /**
     * Returns the stored array itself, not a copy; every byte[] getter in this class does the
     * same.
     */
    public byte[] obtemApplicationIdentifier() {
        return applicationIdentifier;
    }

    public int obtemTipoAplicacaoCartao() {
        return tipoAplicacaoCartao;
    }

    public String obtemEtiquetaDefaultAplicacao() {
        return etiquetaDefaultAplicacao;
    }

    public byte[] obtemTerminalApplicationVer1() {
        return terminalApplicationVer1;
    }

    public byte[] obtemTerminalApplicationVer2() {
        return terminalApplicationVer2;
    }

    public byte[] obtemTerminalApplicationVer3() {
        return terminalApplicationVer3;
    }

    public int obtemTerminalCountryCode() {
        return terminalCountryCode;
    }

    public int obtemTransactionCurrencyCode() {
        return transactionCurrencyCode;
    }

    public int obtemTransactionCurrencyExponent() {
        return transactionCurrencyExponent;
    }

    public String obtemMerchantIdentifier() {
        return merchantIdentifier;
    }

    public int obtemMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public String obtemTerminalIdentification() {
        return terminalIdentification;
    }

    public byte[] obtemTerminalCapababilities() {
        return terminalCapababilities;
    }

    public byte[] obtemAdditionalTerminalCapabilities() {
        return additionalTerminalCapabilities;
    }

    public int obtemTerminalType() {
        return terminalType;
    }

    public byte[] obtemTerminalDefaultActionCode() {
        return terminalDefaultActionCode;
    }

    public byte[] obtemTerminalDenialActionCode() {
        return terminalDenialActionCode;
    }

    public byte[] obtemTerminalOnlineActionCode() {
        return terminalOnlineActionCode;
    }

    public byte[] obtemTerminalFloorLimit() {
        return terminalFloorLimit;
    }

    /**
     * Returns null when the value was never set.
     */
    public Character obtemTransactionCategoryCode() {
        return transactionCategoryCode;
    }

    public Character obtemContactlessZeroAction() {
        return contactlessZeroAction;
    }

    public Character obtemContactlessMode() {
        return contactlessMode;
    }

    public String obtemContactlessTransactionLimit() {
        return contactlessTransactionLimit;
    }

    public String obtemContactlessFloorLimit() {
        return contactlessFloorLimit;
    }

    public String obtemContactlessCvmRequiredLimit() {
        return contactlessCvmRequiredLimit;
    }

    public String obtemMagStripeApplicationVersionNumber() {
        return magStripeApplicationVersionNumber;
    }

    public String obtemDefaultTransactionCertificateDataObjectList() {
        return defaultTransactionCertificateDataObjectList;
    }

    public String obtemDefaultDynamicDataAuthenticationDataObjectList() {
        return defaultDynamicDataAuthenticationDataObjectList;
    }

    public Character obtemICCPriority() {
        return iccPriority;
    }

    public String obtemTerminalDefaultActionCodeContactless() {
        return terminalDefaultActionCodeContactless;
    }

    public String obtemTerminalDenialActionCodeContactless() {
        return terminalDenialActionCodeContactless;
    }

    public String obtemTerminalOnlineActionCodeContactless() {
        return terminalOnlineActionCodeContactless;
    }

    public byte[] obtemTerminalCapababilitiesContactless() {
        return terminalCapababilitiesContactless;
    }

    public Character obtemMobileCVMSupport() {
        return mobileCVMSupport;
    }

    public byte[] obtemAdditionalTerminalCapabilitiesContactless() {
        return additionalTerminalCapabilitiesContactless;
    }

    public byte[] obtemContactlessTransactionLimitMobile() {
        return contactlessTransactionLimitMobile;
    }

    public Character obtemContactlessIssuerScriptsSupport() {
        return contactlessIssuerScriptsSupport;
    }

    public void informaIdentificadorRedeCredenciadora(int identificadorRedeCredenciadora) {
        this.identificadorRedeCredenciadora = identificadorRedeCredenciadora;
    }

    public void informaIndiceRegistroTabela(int indiceRegistroTabela) {
        this.indiceRegistroTabela = indiceRegistroTabela;
    }

    /**
     * Keeps the caller's array, not a copy, so later changes to it show up in the record.
     */
    public void informaApplicationIdentifier(byte[] applicationIdentifier) {
        this.applicationIdentifier = applicationIdentifier;
    }

    public void informaTipoAplicacaoCartao(int tipoAplicacaoCartao) {
        this.tipoAplicacaoCartao = tipoAplicacaoCartao;
    }
}
