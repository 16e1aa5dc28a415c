package br.com.talrezo.sunmi.bibliotecapinpad;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.IdentificacaoTeclaPIN;

import java.util.Map;

/**
 * Holds the layout and key map of an on-screen PIN keyboard; instances come from
 * GestaoBibliotecaPinpad only after validaMapaTeclas accepts the map.
 */
public abstract class TecladoPINVirtual {

    protected Activity activity;
    protected View view;
    protected Map<IdentificacaoTeclaPIN, Integer> identificacaoTeclasPorId;
    /**
     * Static, so one beep setting is shared by every keyboard instance.
     */
    protected static boolean keyboardBeepOn;

    /**
     * Construtor da classe
     *
     * @param activity   Activity, necessária para obtenção da identificação da view atribuida ao teclado virtual
     * @param view                  View a ser utilizada como layout do teclado virtual
     * @param identificacaoTeclasPorId  Mapeamento entre as teclas disponíveis ({@link IdentificacaoTeclaPIN}) e as
     *                              ids dos botões, que devem existir no layout contido no parâmetro {@code view}
     */
    public TecladoPINVirtual(Activity activity, View view, Map<IdentificacaoTeclaPIN, Integer> identificacaoTeclasPorId) {
        this.activity = activity;
        this.view = view;
        this.identificacaoTeclasPorId = identificacaoTeclasPorId;
        // Every construction resets the shared beep flag to true, undoing an earlier
        // ConfiguraBeep(false); call ConfiguraBeep after creating keyboards.
        keyboardBeepOn = true;
    }

    public Activity ObtemActivity() {
        return activity;
    }

    public View ObtemView() {
        return view;
    }

    public Map<IdentificacaoTeclaPIN, Integer> ObtemIdentificacaoTeclasPorId() {
        return identificacaoTeclasPorId;
    }

    /**
     * Propriedades do Beep!
     */
    public static boolean ObtemBeep() {
        return keyboardBeepOn;
    }

    public static void ConfiguraBeep(boolean keyboardBeep) {
        keyboardBeepOn = keyboardBeep;
    }

    /**
     * Método responsável pela validação do atributo view e a validação do atributo identificacaoTeclasPorId
     */
    public static boolean validaMapaTeclas(@NonNull View view,
                                           @NonNull Map<IdentificacaoTeclaPIN, Integer> identificacaoTeclasPorId) {
        // Every value of IdentificacaoTeclaPIN must be mapped, so an empty or partial map fails.
        // Two keys mapped to the same button id are not rejected.
        for (IdentificacaoTeclaPIN idTecla : IdentificacaoTeclaPIN.values()) {
            if (!identificacaoTeclasPorId.containsKey(idTecla)) {
                return false;
            }

            // A key can be present with a null value, hence this separate check after containsKey.
            Integer recursoId = identificacaoTeclasPorId.get(idTecla);
            if (recursoId == null) {
                return false;
            }

            // The cast throws ClassCastException if the id resolves to a view that is not a
            // Button; an id not found under view returns false instead.
            Button botao = (Button) view.findViewById(recursoId); //view: parâmetro do método
            if (botao == null) {
                return false;
            }
        }

        return true;
    }

}
