package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * @class NotificacaoCapturaPin
 *
 * Estado da captura de PIN enviado à aplicação: a mensagem e quantos dígitos já foram digitados.
 */
public class NotificacaoCapturaPin {
    private String mensagemCapturaPin;
    private int quantidadeDigitosPin;

    public void informaMensagemCapturaPin(String mensagemCapturaPin) {
        this.mensagemCapturaPin = mensagemCapturaPin;
    }

    public void informaQuantidadeDigitosPin(int quantidadeDigitosPin) {
        this.quantidadeDigitosPin = quantidadeDigitosPin;
    }

    public String obtemMensagemCapturaPin() {
        return mensagemCapturaPin;
    }

    public int obtemQuantidadeDigitosPin() {
        return quantidadeDigitosPin;
    }
}
