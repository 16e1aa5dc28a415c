package br.com.pridalia.ds.theme

import androidx.compose.ui.graphics.Color
import java.io.Serializable

/**
 * Armazena as chaves principais de cores que são utilizadas em componentes e subcomponentes.
 */
data class PridaliaColorsPalette(
    val primary: Color,
    val secondary: Color,
    private val success: Color,
    val destructive: Color,
    val buttons: PridaliaButtonsPalette,
): Serializable
