package br.com.pridalia.ds.theme

import java.io.Serializable

/**
 * Armazena as chaves principais de cores que são utilizadas em componentes e subcomponentes.
 */
data class PridaliaButtonsPalette(
    val filled: PridaliaButtonsPaletteStyle,
    val filledSuccess: PridaliaButtonsPaletteStyle,
    val filledDestructive: PridaliaButtonsPaletteStyle,
    val outlinedDestructive: PridaliaButtonsPaletteStyle,
    val outlinedSuccess: PridaliaButtonsPaletteStyle,
    val outlined: PridaliaButtonsPaletteStyle,
    val flat: PridaliaButtonsPaletteStyle,
    val flatSuccess: PridaliaButtonsPaletteStyle,
    val flatDestructive: PridaliaButtonsPaletteStyle,
): Serializable
