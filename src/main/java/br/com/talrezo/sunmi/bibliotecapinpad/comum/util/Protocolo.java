/*
 * Parses and builds framed pinpad messages. A frame is SYN, a three-character command, optional
 * data, ETB and a two-byte CRC. trataMensagemRecebida validates an incoming frame and identifies
 * its command, storing the data for obtemDadosComando and any unrecognized identifier.
 * montaComandoResposta later reads that identifier to echo it back. A response must therefore
 * follow the parse of the message it answers.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.acessodireto.Excecoes.CRCInvalidoExcecao;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

import java.util.Arrays;

public class Protocolo {

    public static final byte _ETB = 0x17; // End of Transmission Block
    public static final byte _SYN = 0x16;
    public static final byte _CAN = 0x18; // Cancel Transmission
    public static final byte _ACK = 0x06;
    public static final byte _NAK = 0x15;
    public static final byte _EOT = 0x04;

    /**
     * Holds the data section of the last parsed frame, or null when there was none. A CAN byte
     * also clears it to null, while a NAK leaves it unchanged.
     */
    private byte[] dadosEntrada;
    /**
     * Set only when a received identifier matches no Comandos entry. It is not cleared on later
     * matches.
     */
    private String idComandoDesconhecido;


    /**
     * Linear search over all enum constants. The first identifier that equals the text wins.
     */
    private Comandos extraiComando(String comando) {

        for (Comandos cmd : Comandos.values()) {
            if (cmd.identificadorComando.contentEquals(comando)) {
                return cmd;
            }
        }

        idComandoDesconhecido = comando;

        return Comandos.MENSAGEM_DESCONHECIDA;
    }

    /**
     * CRC-16 with polynomial 0x1021 and initial value 0, processed MSB first, over len bytes
     * starting at inicio. Bytes at or above 0x80 sign-extend when cast, but that only sets bits
     * above 15, which never feed back because only bit 15 is tested and the result is masked to 16
     * bits.
     */
    private short calcCrc(byte[] c, int len, int inicio) {
        final int CRC_INIT = 0;
        final int CRC_POLY = 0x1021;
        int CRC = CRC_INIT;
        int i, Data;
        for (i = 0; i < len; i++) {
            Data = (int) c[i + inicio] << 8;
            for (int j = 0; j < 8; j++) {
                if (((CRC ^ Data) & 0x8000) != 0) {
                    CRC = (CRC << 1) ^ CRC_POLY;
                } else {
                    CRC = (CRC << 1);
                }
                Data = Data << 1;
            }
        }
        return (short) (CRC & 0xFFFF);
    }

    private boolean crcCheck(byte[] mensagem) {
        // The range covers index 1 through the ETB at length-3. For a 10-byte frame, that is 7
        // bytes: the command, 3 data bytes and ETB.
        final short crcCalculado = calcCrc(mensagem, mensagem.length - 3, 1);
        short crcRecebido = (short) (mensagem[mensagem.length - 2] << 8);
        // The low byte is masked to stop sign extension from overwriting the high byte. For
        // example, 0x9A and 0xF0 give 0x9AF0.
        crcRecebido |= mensagem[mensagem.length - 1] & 0xFF;

        return (crcCalculado == crcRecebido);
    }

    /**
     * Converts a return code into the three ASCII digits placed after the command in a response.
     * Any code not listed becomes "999".
     */
    private String traduzCodigoRetorno(CodigosRetorno retorno) {
        switch (retorno) {
            case OK:
                return "000";
            case CHAMADA_INVALIDA:
                return "010";
            case PARAMETRO_INVALIDO:
                return "011";
            case TIMEOUT:
                return "012";
            case OPERACAO_CANCELADA:
                return "013";
            case PINPAD_NAO_INICIALIZADO:
                return "015";
            case MODELO_INVALIDO:
                return "016";
            case OPERACAO_NAO_SUPORTADA:
                return "018";
            case TABELAS_EXPIRADAS:
                return "020";
            case ERRO_GRAVACAO_TABELAS:
                return "021";
            case ERRO_LEITURA_CARTAO_MAG:
                return "041";
            case CHAVE_PIN_AUSENTE:
                return "042";
            case CARTAO_AUSENTE:
                return "043";
            case PINPAD_OCUPADO:
                return "044";
            case ERRO_MODULO_SAM:
                return "050";
            case SAM_AUSENTE:
                return "051";
            case SAM_INVALIDO:
                return "052";
            case CARTAO_MUDO:
                return "060";
            case ERRO_COMUNICACAO_CARTAO:
                return "061";
            case CARTAO_INVALIDADO:
                return "067";
            case CARTAO_COM_PROBLEMAS:
                return "068";
            case CARTAO_COM_DADOS_INVALIDOS:
                return "069";
            case CARTAO_SEM_APLICACAO:
                return "070";
            case APLICACAO_NAO_UTILIZADA:
                return "071";
            case ERRO_FALLBACK:
                return "076";
            case VALOR_INVALIDO:
                return "077";
            case EXCEDE_CAPACIDADE_AID:
                return "078";
            case CARTAO_BLOQUEADO:
                return "079";
            case MULTIPLOS_CTLSS:
                return "080";
            case ERRO_COMUNICACAO_CTLSS:
                return "081";
            case CTLSS_INVALIDADO:
                return "082";
            case CTLSS_COM_PROBLEMAS:
                return "083";
            case CTLSS_SEM_APLICACAO:
                return "084";
            case CTLSS_APLICACAO_NAO_SUPORTADA:
                return "085";
            case CTLSS_DISPOSITIVO_EXTERNO:
                return "086";
            case CTLSS_MUDA_INTERFACE:
                return "087";
            case ERRO_INTERNO:
                return "040";
            default:
                return "999";

        }
    }

    public byte[] obtemDadosComando() {
        return dadosEntrada;
    }

    /**
     * The first byte selects how the message is handled. SYN starts a full frame, CAN means abort
     * and NAK asks for retransmission; any other first byte, or an empty array, throws
     * IllegalArgumentException.
     */
    @NonNull
    public Comandos trataMensagemRecebida(@NonNull byte[] mensagemRecebida) throws CRCInvalidoExcecao {
        Comandos comando;
        byte[] mensagemRecebidaLimpa;

        if (mensagemRecebida.length == 0) {
            throw new IllegalArgumentException("Mensagem vazia");
        }

        switch (mensagemRecebida[0]) {

            case _SYN:

                // When ETB is found after index 0 and two CRC bytes follow it, the frame is cut
                // just after those bytes so trailing bytes are dropped. Otherwise the whole buffer
                // is kept and the checks below reject it.
                final int indexOfETB = Utils.indexOfByte(mensagemRecebida, _ETB);
                if (indexOfETB > 0 && indexOfETB + 3 <= mensagemRecebida.length) {
                    mensagemRecebidaLimpa = new byte[indexOfETB + 3];
                    System.arraycopy(mensagemRecebida, 0, mensagemRecebidaLimpa, 0, indexOfETB + 3);
                } else {
                    mensagemRecebidaLimpa = mensagemRecebida;
                }

                // Seven bytes is the smallest frame: SYN, three command bytes, ETB and two CRC
                // bytes.
                if (mensagemRecebidaLimpa.length < 7) {
                    throw new IllegalArgumentException(String
                            .format("Tamanho de mensagem invalido: %d", mensagemRecebidaLimpa.length));
                }

                final byte[] bytesComando = Arrays.copyOfRange(mensagemRecebidaLimpa, 1, 4);
                // The command is identified before the ETB and CRC checks, so an unknown
                // identifier is already stored even if the frame is rejected afterwards.
                comando = extraiComando(new String(bytesComando));

                if (mensagemRecebidaLimpa[mensagemRecebidaLimpa.length - 3] != _ETB) {
                    throw new IllegalArgumentException(String
                            .format("Esperado: [%02X] - Recebido: [%02X] no indice %d", _ETB, mensagemRecebidaLimpa[mensagemRecebidaLimpa.length - 3], mensagemRecebidaLimpa.length - 3));
                }



                if (!crcCheck(mensagemRecebidaLimpa)) {
                    throw new CRCInvalidoExcecao();
                }


                // Data exists only beyond the 7 framing bytes. For a 10-byte frame, indices 4 to 6
                // are copied.
                if ((mensagemRecebidaLimpa.length - 7) > 0) {
                    dadosEntrada = Arrays.copyOfRange(mensagemRecebidaLimpa, 4, mensagemRecebidaLimpa.length - 3);
                } else {
                    dadosEntrada = null;
                }
                return comando;
            case _CAN:
                dadosEntrada = null;
                return Comandos.ABORT;
            // dadosEntrada keeps the previous frame's data here.
            case _NAK:
                return Comandos.RETRANSMIT;
            default:
                throw new IllegalArgumentException(String.format("Esperado: [%02X] - Recebido: [%02X] no indice 0", _SYN, mensagemRecebida[0]));

        }
    }

    /**
     * Builds SYN, the identifier, the three-digit return code, the optional data, ETB and the CRC.
     * An ABORT is answered with a single EOT byte instead.
     */
    public byte[] montaComandoResposta(Comandos comandoExecutado, @Nullable byte[] dadosResposta, @NonNull CodigosRetorno retorno) {
        // The framing takes 10 bytes, so data longer than 1014 bytes makes the arraycopy throw
        // IndexOutOfBoundsException.
        final byte[] resposta = new byte[1024];
        int tamanhoResposta = 0;

        if (comandoExecutado == Comandos.ABORT) {
            resposta[tamanhoResposta++] = _EOT;
            return Arrays.copyOf(resposta, tamanhoResposta);
        }

        resposta[tamanhoResposta++] = _SYN;

        // An unknown command echoes the identifier stored by the last call to
        // trataMensagemRecebida.
        final String idComando = comandoExecutado == Comandos.MENSAGEM_DESCONHECIDA ? idComandoDesconhecido : comandoExecutado.identificadorComando;

        System.arraycopy(idComando.getBytes(), 0, resposta, tamanhoResposta, 3);
        tamanhoResposta += 3;


        System.arraycopy(traduzCodigoRetorno(retorno).getBytes(), 0, resposta, tamanhoResposta, 3);
        tamanhoResposta += 3;
        if (dadosResposta != null) {
            System.arraycopy(dadosResposta, 0, resposta, tamanhoResposta, dadosResposta.length);
            tamanhoResposta += dadosResposta.length;
        }

        resposta[tamanhoResposta++] = _ETB;

        // The CRC covers index 1 through the ETB just written, matching the range that crcCheck
        // verifies. With no data, ETB sits at index 7, so 7 bytes are covered.
        short crc = calcCrc(resposta, tamanhoResposta - 1, 1);

        // The high byte is written first, matching the order in which crcCheck reads it.
        resposta[tamanhoResposta++] = (byte) (crc >> 8);
        resposta[tamanhoResposta++] = (byte) (crc & 0x00FF);

        return Arrays.copyOf(resposta, tamanhoResposta);
    }
}
