package br.com.pridalia.ds.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal para a paleta de cores Pridalia.
 *
 * Usar para acessar cores da paleta diretamente:
 * ```
 * val palette = LocalPridaliaColorsPalette.current
 * val primaryColor = palette.primary
 * ```
 */
public val LocalPridaliaColorsPalette: ProvidableCompositionLocal<PridaliaColorsPalette> =
    staticCompositionLocalOf { error("No LocalPridaliaColorsPalette provided") }
