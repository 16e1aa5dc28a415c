/*
 * Implements PaletteColors as a singleton holding the orange theme. The button groups reuse the
 * four base colors. Filled buttons use a role color as background with white text, outlined
 * buttons use it for text and border, and flat buttons use it for text only, so changing a base
 * color restyles every variant.
 */
package br.com.pridalia.ds.theme

import androidx.compose.ui.graphics.Color

/**
 * Color palette for the Orange theme.
 */
object OrangePalette : PaletteColors {
    override val primary = Color(0xFFD94D0D) // Orange
    override val secondary = Color(0xFF7D9599)
    override val success = Color(0xFF22C55E) // Green
    override val destructive = Color(0xFFEF4444)

    /**
     * Declared after the base colors because these anonymous objects read them while the singleton
     * initializes.
     */
    override val buttonFilled = object : PaletteColors.ButtonFilledColors {
        override val backgroundPrimary = primary
        override val textPrimary = Color(0xFFFFFFFF)

        override val backgroundSuccess = success
        override val textSuccess = Color(0xFFFFFFFF)

        override val backgroundError = destructive
        override val textError = Color(0xFFFFFFFF)

    }

    override val buttonOutlined = object : PaletteColors.ButtonOutlinedColors {
        override val textPrimary = primary
        override val borderPrimary = primary

        override val textSuccess = success
        override val borderSuccess = success

        override val textError = destructive
        override val borderError = destructive
    }

    override val buttonFlat = object : PaletteColors.ButtonFlatColors {
        override val textPrimary = primary
        override val textSuccess = success
        override val textError = destructive
    }
}
