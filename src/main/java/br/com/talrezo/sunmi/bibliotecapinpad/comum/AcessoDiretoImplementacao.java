package br.com.talrezo.sunmi.bibliotecapinpad.comum;

import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.acessodireto.Excecoes.CRCInvalidoExcecao;
import br.com.talrezo.sunmi.bibliotecapinpad.AcessoDiretoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.InterfaceUsuarioPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.TecladoPINVirtual;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskDirectCommand;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Comandos;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Protocolo;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Acesso direto ao Pinpad por quadros do protocolo ABECS (SYN, comando, dados, ETB, CRC).
 * Each command frame is checked (a bad CRC is answered with NAK), acknowledged with ACK and
 * handed whole to the PPComp serialization, which runs it in a TaskDirectCommand; the reply
 * frame it produces, or one built here from the error, is queued after the ACK. CAN aborts the
 * running command and is answered with EOT; NAK asks for the last reply again.
 */
public class AcessoDiretoImplementacao extends AcessoDiretoPinpad implements TaskDirectCommand.DirectCommandCallback {

    private final PPCompAndroid ppCompAndroid;
    private final Protocolo protocolo = new Protocolo();
    /**
     * What recebeResposta hands out, one entry per call: control bytes and reply frames.
     */
    private final LinkedBlockingQueue<byte[]> respostas = new LinkedBlockingQueue<>();
    private byte[] ultimaResposta;
    /**
     * Null when no command runs, or after an abort, so a cancelled command's result is dropped.
     */
    private Comandos comandoEmExecucao;
    private TaskDirectCommand taskDirectCommand;
    private boolean retornoCancelado = false;

    /**
     * A missing PPCompAndroid fails here, which GestaoBibliotecaPinpad reports as no library
     * found.
     */
    public AcessoDiretoImplementacao(InterfaceUsuarioPinpad interfaceUsuarioPinpad, PPCompAndroid ppCompAndroid) {
        super(interfaceUsuarioPinpad);
        this.ppCompAndroid = ppCompAndroid;
        ppCompAndroid.setInterfacePinpad(interfaceUsuarioPinpad);
    }

    @Override
    public synchronized int enviaComando(byte[] dados, int tamanho) {
        if (dados == null || tamanho <= 0 || tamanho > dados.length) {
            return -1;
        }
        final byte[] mensagem = Arrays.copyOf(dados, tamanho);
        final Comandos comando;
        try {
            comando = protocolo.trataMensagemRecebida(mensagem);
        } catch (CRCInvalidoExcecao e) {
            respostas.add(new byte[]{Protocolo._NAK});
            return tamanho;
        } catch (IllegalArgumentException e) {
            return -1;
        }

        if (comando == Comandos.ABORT) {
            comandoEmExecucao = null;
            if (taskDirectCommand != null && taskDirectCommand.isProcessing()) {
                taskDirectCommand.requestCancellation(true);
            }
            respostas.clear();
            responde(protocolo.montaComandoResposta(Comandos.ABORT, null, CodigosRetorno.OK));
            return tamanho;
        }
        if (comando == Comandos.RETRANSMIT) {
            if (ultimaResposta != null) {
                respostas.add(ultimaResposta);
            }
            return tamanho;
        }

        respostas.add(new byte[]{Protocolo._ACK});
        if (retornoCancelado) {
            responde(protocolo.montaComandoResposta(comando, null, CodigosRetorno.OPERACAO_CANCELADA));
            return tamanho;
        }
        final int ret = ppCompAndroid.PP_CheckSerialization(mensagem);
        if (ret != 0) {
            responde(protocolo.montaComandoResposta(comando, null, RetornoPinpad.parseCodigoRetorno(ret)));
            return tamanho;
        }
        comandoEmExecucao = comando;
        taskDirectCommand = new TaskDirectCommand(ppCompAndroid, this);
        taskDirectCommand.execute();
        return tamanho;
    }

    /**
     * Waits up to timeout ms (none when timeout is 0 or less) for the next control byte or frame.
     */
    @Override
    public int recebeResposta(byte[] resposta, long timeout) {
        final byte[] proxima;
        try {
            proxima = timeout > 0 ? respostas.poll(timeout, TimeUnit.MILLISECONDS) : respostas.poll();
        } catch (InterruptedException e) {
            return -1;
        }
        if (proxima == null) {
            return 0;
        }
        if (proxima.length > resposta.length) {
            return -1;
        }
        System.arraycopy(proxima, 0, resposta, 0, proxima.length);
        return proxima.length;
    }

    /**
     * With flag true every command is answered at once as cancelled (013) without running.
     */
    @Override
    public synchronized void HabilitaRetornoCancelado(boolean flag) {
        retornoCancelado = flag;
    }

    @Override
    public boolean InformaTecladoPINVirtual(@Nullable TecladoPINVirtual tecladoPINVirtual) {
        return ppCompAndroid.setVirtualKeyPadView(tecladoPINVirtual);
    }

    /**
     * The serialization writes the whole reply frame, SYN to CRC, into output; without one the
     * reply is built from the error (a cancel gives 013).
     */
    @Override
    public synchronized void ComandoDiretoEncerrado(byte[] output, int error, int ERRO) {
        final Comandos comando = comandoEmExecucao;
        comandoEmExecucao = null;
        if (comando == null) {
            return;
        }
        final int fimQuadro = output == null ? -1 : Utils.indexOfByte(output, Protocolo._ETB);
        if (ERRO == 0 && output[0] == Protocolo._SYN && fimQuadro > 0 && fimQuadro + 2 < output.length) {
            responde(Arrays.copyOf(output, fimQuadro + 3));
        } else {
            responde(protocolo.montaComandoResposta(comando, null,
                    ERRO == TaskDirectCommand.RESULT_CANCELED ? CodigosRetorno.OPERACAO_CANCELADA
                            : RetornoPinpad.parseCodigoRetorno(error)));
        }
    }

    private void responde(byte[] quadro) {
        ultimaResposta = quadro;
        respostas.add(quadro);
    }
}
