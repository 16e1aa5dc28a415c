/*
 * Defines the color contract each theme must fulfil: four base colors plus one nested color set
 * per button style, each covering primary, success and error roles, which
 * pridaliaColorsPaletteGenerator turns into Material button colors.
 */
package br.com.pridalia.ds.theme

import androidx.compose.ui.graphics.Color

interface PaletteColors {
    val primary: Color
    val secondary: Color
    val success: Color
    val destructive: Color

    interface ButtonFilledColors {
        val backgroundPrimary: Color
        val textPrimary: Color

        val backgroundSuccess: Color
        val textSuccess: Color

        val backgroundError: Color
        val textError: Color
    }

    /**
     * Outlined buttons have no background entry; only text and border vary per role.
     */
    interface ButtonOutlinedColors {
        val textPrimary: Color
        val borderPrimary: Color

        val textSuccess: Color
        val borderSuccess: Color

        val textError: Color
        val borderError: Color
    }

    interface ButtonFlatColors {

        val textPrimary: Color

        val textSuccess: Color

        val textError: Color
    }

    val buttonFilled: ButtonFilledColors

    val buttonOutlined: ButtonOutlinedColors

    val buttonFlat: ButtonFlatColors
}
