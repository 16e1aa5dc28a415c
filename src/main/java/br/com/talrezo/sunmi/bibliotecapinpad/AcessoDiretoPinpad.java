package br.com.talrezo.sunmi.bibliotecapinpad;

import androidx.annotation.Nullable;

/**
 * Acesso as funções de envio e recepção de mensagens direto ao Pinpad
 * da biblioteca PPComp, sem restrição de funcionalidades
 */
public abstract class AcessoDiretoPinpad {

    /**
     * Interface de implementação pela aplicação para recepção de teclas digitadas e validadas
     *
     * @see InterfaceUsuarioPinpad
     */
    protected InterfaceUsuarioPinpad interfaceUsuarioPinpad;

    /**
     * Construtor da classe
     *
     * @param interfaceUsuarioPinpad Implementação de {@link InterfaceUsuarioPinpad}
     */
    protected AcessoDiretoPinpad(InterfaceUsuarioPinpad interfaceUsuarioPinpad) {
        // Stored as given, with no check; subclasses reach it through this protected field to hand
        // typed and validated keys back to the application.
        this.interfaceUsuarioPinpad = interfaceUsuarioPinpad;
    }

    /**
     * Método para envio de comandos
     *
     * @param dados Arquivo a ser enviado
     * @return -1 ou quantidade de bytes enviados
     */
    public abstract int enviaComando(byte dados[], int tamanho);

    /**
     * Método para receber dados da biblioteca Pinpad
     *
     * @param resposta Dados da rerisição de comandos
     * @param timeout  Tempo em ms de espera pela resposta
     * @return -1, 0 ou a quantidade de bytes recebida
     */
    public abstract int recebeResposta(byte resposta[], long timeout);

    /**
     * Cancela a simulação de execução de funções de Pinpad,
     * retornando para a execução normal
     */
    public abstract void HabilitaRetornoCancelado(boolean flag);

    /**
     * Método para atribuir o teclado virtual em uso
     *
     * @param tecladoPINVirtual Implementação de {@link TecladoPINVirtual} em uso
     *                          <p>
     *                          Define o teclado virtual a ser utilizado na biblioteca PPComp
     *                          a aplicação pode optar por definir um novo teclado virtual em tempo de operação
     *                          a biblioteca PPComp cuidará de manter a implementação correta em uso
     *                          Caso não seja definido teclado, o estado será NULL,
     *                          e será responsabilidade do subproduto tratar a entrada (passando os dados de PIN sem máscara)
     * @return verdadeiro se a operação teve sucesso, ou falso
     */
    public abstract boolean InformaTecladoPINVirtual(@Nullable TecladoPINVirtual tecladoPINVirtual);

}
