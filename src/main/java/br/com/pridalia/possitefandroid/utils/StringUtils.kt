/*
 * Translates a negative status code returned by a transaction routine into a user-facing message
 * from the app's string resources. The text is resolved through the given Context, so the current
 * locale's wording is used.
 */
package br.com.pridalia.possitefandroid.utils

import android.content.Context
import br.com.pridalia.possitefandroid.R

object StringUtils {

    /**
     * Looks the code up in a fixed table; for example -5 yields the text of msgFalhaComunicacao.
     * Codes -31 and -100 share msgErroInterno. The table has gaps such as -8, -11 and -14, and any
     * unlisted value, including zero or a positive code, falls through to the else branch.
     */
    fun negativeErrorMessageConfiguration(sts: Int, context: Context): String {
        // An unmatched code returns an empty string, never null, so the result can be shown or
        // checked with isEmpty() without a null test.
        return when (sts) {
            -1 -> context.getString(R.string.msgModuloNaoConfigurado)
            -2 -> context.getString(R.string.msgCanceladoOperador)
            -3 -> context.getString(R.string.msgFuncaoInvalida)
            -4 -> context.getString(R.string.msgFaltaMemoria)
            -5 -> context.getString(R.string.msgFalhaComunicacao)
            -6 -> context.getString(R.string.msgCanceladoPortador)
            -7 -> context.getString(R.string.msgErroMemoriaTls)
            -9 -> context.getString(R.string.msgChamadaFuncaoInvalida)
            -10 -> context.getString(R.string.msgParametroObrigatorioAusente)
            -12 -> context.getString(R.string.msgErroProcessoInterativo)
            -13 -> context.getString(R.string.msgErroCupomFiscalNaoEncontrado)
            -15 -> context.getString(R.string.msgCanceladoAutomacao)
            -20 -> context.getString(R.string.msgParametroInvalido)
            -21 -> context.getString(R.string.msgPalavraProibidaColetaDadoPinpad)
            -22 -> context.getString(R.string.msgCarteiraDigitalNaoHabilitada)
            -24 -> context.getString(R.string.msgCarteiraDigitalTrnNaoHabilitada)
            -25 -> context.getString(R.string.msgErroCbNecessarioFazerSangria)
            -30 -> context.getString(R.string.msgErroAcessoArquvio)
            -31 -> context.getString(R.string.msgErroInterno)
            -41 -> context.getString(R.string.msgErroDadosInvalidos)
            -42 -> context.getString(R.string.msgErroServicoIndisponivel)
            -43 -> context.getString(R.string.msgErroPinPad)
            -50 -> context.getString(R.string.msgErroTransacaoNaoSegura)
            -55 -> context.getString(R.string.msgTimeoutColeta)
            -100 -> context.getString(R.string.msgErroInterno)
            -120 -> context.getString(R.string.msgNegadaChip)
            -121 -> context.getString(R.string.msgTransacaoOnlineNaoPermitida)
            -500 -> context.getString(R.string.msgMemoriaInsuficiente)
            else -> ""
        }
    }
}
