/*
 * Lists every command the protocol layer recognizes, each tied to the three-character identifier
 * carried right after SYN in a frame. Protocolo looks up received identifiers here, and it writes
 * these identifiers back at the start of responses. MENSAGEM_DESCONHECIDA is the fallback for
 * identifiers that match no entry.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.util;

public enum Comandos {
    OPEN("OPN"),
    CLOSE("CLO"),
    GET_PIN("GPN"),
    REMOVE_CARD("RMC"),
    CHECK_EVENT("CKE"),
    CHECK_EVENT_ABECS("CEX"),
    GET_CARD("GCR"),
    GET_CARD_ABECS("GCX"),
    GO_ON_CHIP("GOC"),
    GO_ON_CHIP_ABECS("GOX"),
    FINISH_CHIP("FNC"),
    FINISH_CHIP_ABECS("FCX"),
    CHIP_DIRECT("CHP"),
    GET_INFO("GIN"),
    ENCRYPT_BUFFER("ENB"),
    ENCRYPT_BUFFER_ABECS("EBX"),
    TABLE_LOAD_INIT("TLI"),
    TABLE_LOAD_REC("TLR"),
    TABLE_LOAD_END("TLE"),
    GET_TIME_STAMP("GTS"),
    GET_DUKPT("GDU"),
    CHANGE_PARAMETER("CNG"),
    GENERIC_CMD("GEN"),
    DISPLAY_CMD("DSP"),
    GET_KEY("GKY"),
    /**
     * ABORT and RETRANSMIT are also returned for a bare CAN or NAK byte, without any identifier in
     * the frame.
     */
    ABORT("G01"),
    RETRANSMIT("G02"),
    NOTIFY("NTM"),
    GET_TERMINAL_INFO("GTI"),
    /**
     * When this constant is answered, its own "???" is not sent; Protocolo echoes the unrecognized
     * identifier it stored instead.
     */
    MENSAGEM_DESCONHECIDA("???");

    /**
     * Every identifier shown is exactly three characters, and montaComandoResposta copies exactly
     * three bytes of it.
     */
    public String identificadorComando;

    Comandos(String identificadorComando) {
        this.identificadorComando = identificadorComando;
    }
}
