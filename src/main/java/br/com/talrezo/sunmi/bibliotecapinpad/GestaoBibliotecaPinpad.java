package br.com.talrezo.sunmi.bibliotecapinpad;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.AcessoDiretoImplementacao;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.AcessoFuncoesImplementacao;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.TecladoPINVirtualImplementacao;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.BibliotecaPinpadNaoEncontradaExcecao;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.IdentificacaoTeclaPIN;

import java.util.Map;

/**
 * Transmite para a aplicação cliente os serviços de criação dos principais objetos e classes gestoras da biblioteca,
 * conformes definidos na interface externa da biblioteca PPComp
 *
 * @see AcessoFuncoesPinpad
 * @see AcessoDiretoPinpad
 * @see TecladoPINVirtual
 */
public class GestaoBibliotecaPinpad {
    /**
     * Shared by the whole process and null until informaImplementacaoPPCompAndroid runs; factory
     * methods called before that pass null to the implementations.
     */
    private static PPCompAndroid ppCompAndroid;

    /**
     * Como as implementações das classes do PPCompAndroid dependem do dispositivo,
     * esse método deve ser utilizado para informar a classe gestora da biblioteca qual será a implementação do PPCompAndroid
     * a ser utilizada nesse dispositivo!
     *
     * @param ppCompAndroid implementação de {@link PPCompAndroid}
     */
    static void informaImplementacaoPPCompAndroid(PPCompAndroid ppCompAndroid) {
        // Package-private; applications reach it through
        // RegistroBibliotecaPinpad.informaClassesBiblioteca. Each instance receives the value
        // current at its creation, so replacing it later does not change instances already
        // created.
        GestaoBibliotecaPinpad.ppCompAndroid = ppCompAndroid;
    }

    /**
     * Cria e retorna uma instância de {@link AcessoFuncoesPinpad}
     *
     * @return uma implementação de AcessoFuncoesPIN
     * @throws BibliotecaPinpadNaoEncontradaExcecao Exceção lançada caso não seja possível encontrar uma implementação de AcessoFuncoesPIN para esse dispositivo
     * @see AcessoFuncoesPinpad
     */
    public static AcessoFuncoesPinpad obtemInstanciaAcessoFuncoesPinpad() throws BibliotecaPinpadNaoEncontradaExcecao {
        // Any Exception thrown while constructing, whatever its cause, surfaces as
        // BibliotecaPinpadNaoEncontradaExcecao. The original exception is not attached, so its
        // message and stack are not carried over. Errors that are not Exceptions pass through
        // unchanged.
        try {
            return new AcessoFuncoesImplementacao(ppCompAndroid);
        } catch (Exception e) {
            throw new BibliotecaPinpadNaoEncontradaExcecao(
                    "Nenhuma implementação da biblioteca de Pinpad foi encontrada!");
        }
    }

    /**
     * Cria e retorna uma instância de {@link AcessoDiretoPinpad}
     *
     * @param interfaceUsuarioPinpad Implementação de {@link InterfaceUsuarioPinpad}
     * @return uma implementação de AcessoDiretoPinpad
     * @throws BibliotecaPinpadNaoEncontradaExcecao Exceção lançada caso não seja possível criar a implementação
     */
    @NonNull
    public static AcessoDiretoPinpad obtemInstanciaAcessoDiretoPinpad(@NonNull InterfaceUsuarioPinpad interfaceUsuarioPinpad) throws BibliotecaPinpadNaoEncontradaExcecao {
        // Same wrapping as above: any Exception from construction becomes
        // BibliotecaPinpadNaoEncontradaExcecao without the original cause.
        try {
            return new AcessoDiretoImplementacao(interfaceUsuarioPinpad, ppCompAndroid);
        } catch (Exception e) {
            // The two literals join with no space between "direta" and "de".
            throw new BibliotecaPinpadNaoEncontradaExcecao(
                    "Nenhuma implementação da biblioteca de acesso direto" +
                            "de Pinpad foi encontrada!");
        }
    }

    /**
     * Cria e retorna uma instância de {@link TecladoPINVirtual} caso o layout fornecido seja válido
     *
     * @param view                  View a ser utilizada como layout do teclado virtual
     * @param mapeamentoTeclas      Mapeamento entre as teclas disponíveis ({@link IdentificacaoTeclaPIN}) e as
     *                              ids dos botões, que devem existir no layout contido no parâmetro {@code view}
     * @return uma implementação de TecladoPINVirtual
     */
    @Nullable
    public static TecladoPINVirtual CriaInstanciaTecladoVirtual(@NonNull View view,
                                                                @NonNull Map<IdentificacaoTeclaPIN, Integer> mapeamentoTeclas) {
        // An incomplete or mismatched key map yields null rather than an exception, so callers
        // must check the result before use.
        if (!TecladoPINVirtual.validaMapaTeclas(view, mapeamentoTeclas)) {
            return null;
        }
        // This overload has no Activity, so the keyboard is built with a null activity, and
        // ObtemActivity later returns null.
        return new TecladoPINVirtualImplementacao(null, view, mapeamentoTeclas);
    }

    /**
     * Cria e retorna uma instância de {@link TecladoPINVirtual} caso o layout fornecido seja válido
     *
     * @param activity              Activity, necessária para obtenção da identificação da view atribuida ao teclado virtual
     * @param view                  View a ser utilizada como layout do teclado virtual
     * @param mapeamentoTeclas      Mapeamento entre as teclas disponíveis ({@link IdentificacaoTeclaPIN}) e as
     *                              ids dos botões, que devem existir no layout contido no parâmetro {@code view}
     * @return uma implementação de TecladoPINVirtual
     */
    @Nullable
    public static TecladoPINVirtual CriaInstanciaTecladoVirtual(@NonNull Activity activity,
                                                                @NonNull View view,
                                                                @NonNull Map<IdentificacaoTeclaPIN, Integer> mapeamentoTeclas) {
        // Validation runs before construction, exactly as in the overload without an Activity.
        if (!TecladoPINVirtual.validaMapaTeclas(view, mapeamentoTeclas)) {
            return null;
        }
        return new TecladoPINVirtualImplementacao(activity, view, mapeamentoTeclas);
    }
}
