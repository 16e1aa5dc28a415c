/*
 * Describes one direct card-slot request. The slot and operation are fixed in the constructor,
 * while the card command, PIN block format and PIN message are optional and read through @Nullable
 * getters. The outcome reaches the caller through ChipDirectCallback as a SaidaComandoChipDirect.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoChipDirect;

/**
 * @class EntradaComandoChipDirect
 *
 * Direct access to a card slot: power it on or off, exchange a card command (APDU), or verify
 * an offline PIN typed on the pinpad.
 */
public class EntradaComandoChipDirect {

    /**
     * Lists the main chip coupler, eight SAM slots numbered 1 to 8, and the contactless reader.
     */
    public enum IdentificadorSlotCartao {
        ICC_ACOPLADOR_PRINCIPAL,
        SAM_SLOT_1,
        SAM_SLOT_2,
        SAM_SLOT_3,
        SAM_SLOT_4,
        SAM_SLOT_5,
        SAM_SLOT_6,
        SAM_SLOT_7,
        SAM_SLOT_8,
        CONTACTLESS
    }

    public enum Operacao {
        DESLIGAR_CARTAO,
        LIGAR_CARTAO,
        TROCAR_COMANDO,
        VERIFICAR_PIN
    }

    public enum FormatoPinBlock {
        FORMATO_0,
        FORMATO_1,
        FORMATO_2,
        FORMATO_9
    }

    public interface ChipDirectCallback {
        void comandoChipDirectEncerrado(SaidaComandoChipDirect saidaComandoChipDirect);
    }

    private IdentificadorSlotCartao identificadorSlotCartao;
    private Operacao operacao;
    private byte[] comandoCartao;
    private FormatoPinBlock formatoPinBlock;
    private String mensagemPin;

    /**
     * Both arguments are required. The constructor sets nothing else, so for an instance built
     * this way the three optional getters return null.
     */
    public EntradaComandoChipDirect(@NonNull IdentificadorSlotCartao identificadorSlotCartao, @NonNull Operacao operacao) {
        this.identificadorSlotCartao = identificadorSlotCartao;
        this.operacao = operacao;
    }

    @NonNull
    public IdentificadorSlotCartao obtemIdentificadorSlotCartao() {
        return identificadorSlotCartao;
    }

    @NonNull
    public Operacao obtemOperacao() {
        return operacao;
    }

    @Nullable
    public byte[] obtemComandoCartao() {
        return comandoCartao;
    }

    @Nullable
    public FormatoPinBlock obtemFormatoPinBlock() {
        return formatoPinBlock;
    }

    @Nullable
    public String obtemMensagemPin() {
        return mensagemPin;
    }
}
