/*
 * Provides a second PaletteColors set that has the same structure as GreenPalette. Its button
 * groups are built from the four base colors in the same way.
 */
package br.com.pridalia.ds.theme

import androidx.compose.ui.graphics.Color

internal object NeutralPalette : PaletteColors {

    /**
     * This is the only value that differs from GreenPalette. Changing it recolors every primary
     * button variant, because each one reads this field.
     */
    override val primary = Color(0xFF101010)

    override val secondary = Color(0xFF7D9599)

    override val success = Color(0xFF22C55E)

    override val destructive = Color(0xFFEF4444)

    /**
     * The base colors must stay declared above this point. These nested objects read them during
     * initialization, so a later declaration would leave those values unset.
     */
    override val buttonFilled: PaletteColors.ButtonFilledColors = object : PaletteColors.ButtonFilledColors {

        override val backgroundPrimary = primary

        override val textPrimary = Color.White

        override val backgroundSuccess = success

        override val textSuccess = Color.White

        override val backgroundError = destructive

        override val textError = Color.White
    }

    /**
     * Outlined buttons use one base color for both text and border, so the two always match.
     */
    override val buttonOutlined: PaletteColors.ButtonOutlinedColors = object : PaletteColors.ButtonOutlinedColors {

        override val textPrimary = primary

        override val borderPrimary = primary

        override val textSuccess = success

        override val borderSuccess = success

        override val textError = destructive

        override val borderError = destructive

    }

    /**
     * Flat buttons carry no background or border color, only the text color.
     */
    override val buttonFlat: PaletteColors.ButtonFlatColors = object : PaletteColors.ButtonFlatColors {

        override val textPrimary = primary

        override val textSuccess = success

        override val textError = destructive

    }

}
