/*
 * Supplies a set of theme colors built on a green primary. The four base colors are fixed once,
 * and the filled, outlined and flat button groups reuse them instead of repeating hex values.
 * Filled buttons use a base color as the background with white text. Outlined buttons use it for
 * both text and border, and flat buttons use it for text only.
 */
package br.com.pridalia.ds.theme

import androidx.compose.ui.graphics.Color

internal object GreenPalette : PaletteColors {

    override val primary = Color(0xFF228800)

    override val secondary = Color(0xFF7D9599)

    override val success = Color(0xFF22C55E)

    override val destructive = Color(0xFFEF4444)

    /**
     * Declared after the base colors because its fields read them while the object is being built.
     */
    override val buttonFilled: PaletteColors.ButtonFilledColors = object : PaletteColors.ButtonFilledColors {

        override val backgroundPrimary = primary

        override val textPrimary = Color.White

        override val backgroundSuccess = success

        override val textSuccess = Color.White

        override val backgroundError = destructive

        override val textError = Color.White
    }

    override val buttonOutlined: PaletteColors.ButtonOutlinedColors = object : PaletteColors.ButtonOutlinedColors {

        override val textPrimary = primary

        override val borderPrimary = primary

        override val textSuccess = success

        override val borderSuccess = success

        override val textError = destructive

        override val borderError = destructive

    }

    override val buttonFlat: PaletteColors.ButtonFlatColors = object : PaletteColors.ButtonFlatColors {

        override val textPrimary = primary

        override val textSuccess = success

        override val textError = destructive

    }

}
