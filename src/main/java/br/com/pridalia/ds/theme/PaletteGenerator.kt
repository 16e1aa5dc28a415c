/*
 * Builds the app-wide color palette inside composition. It picks a PaletteColors source from the
 * requested scheme, then maps each of its button color sets to Material 3 ButtonDefaults colors
 * for filled, outlined and text buttons in primary, success and destructive roles. Disabled states
 * are derived from the enabled colors by lowering alpha rather than read from the palette. The
 * nine button styles and the four base colors are packed into a PridaliaColorsPalette. It must run
 * from a composable because the ButtonDefaults color builders it calls are composable.
 */
package br.com.pridalia.ds.theme

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import br.com.pridalia.ds.sizing.PridaliaDSDimensions

@Composable
fun pridaliaColorsPaletteGenerator(
    colorScheme: AppColorSchemeType,
    customTheme: String? = null
): PridaliaColorsPalette {
    // The logged size is customTheme's string length, and it reads null when no custom theme is
    // passed.
    Log.d("PridaliaColorsPalette", "pridaliaColorsPaletteGenerator for $colorScheme with ${customTheme?.length} bytes palette")
    // Alpha factor for disabled states: a 0.5 copy turns a fully opaque color into a
    // half-transparent one over whatever lies behind the button.
    val transparency = 0.5f
    // CUSTOM is honored only with a non-null theme string. A CUSTOM request without one, a string
    // that paletteParser rejects with null, or any scheme other than ORANGE and GREEN all fall
    // back to NeutralPalette. For example, CUSTOM with customTheme = null yields NeutralPalette
    // without any parse attempt.
    val palette =
        if (colorScheme == AppColorSchemeType.CUSTOM && customTheme != null)
            paletteParser(customTheme = customTheme) ?: NeutralPalette
        else if (colorScheme == AppColorSchemeType.ORANGE)
            OrangePalette
        else if (colorScheme == AppColorSchemeType.GREEN)
            GreenPalette
        else
            NeutralPalette

    Log.d("PridaliaColorsPalette", "selectedTheme: $palette")

    // Base colors pass through unchanged to the result.
    val primary = palette.primary
    val secondary = palette.secondary
    val success = palette.success
    val destructive = palette.destructive

    // Filled buttons fade only their background when disabled; the text keeps its full enabled
    // color.
    val filledPrimary = PridaliaButtonsPaletteStyle(
        colors = ButtonDefaults.buttonColors(
            containerColor = palette.buttonFilled.backgroundPrimary,
            contentColor = palette.buttonFilled.textPrimary,
            disabledContainerColor = palette.buttonFilled.backgroundPrimary.copy(alpha = transparency),
            disabledContentColor = palette.buttonFilled.textPrimary
        )
    )

    val filledSuccess = PridaliaButtonsPaletteStyle(
        colors = ButtonDefaults.buttonColors(
            containerColor = palette.buttonFilled.backgroundSuccess,
            contentColor = palette.buttonFilled.textSuccess,
            disabledContainerColor = palette.buttonFilled.backgroundSuccess.copy(alpha = transparency),
            disabledContentColor = palette.buttonFilled.textSuccess
        )
    )

    val filledDestructive = PridaliaButtonsPaletteStyle(
        colors = ButtonDefaults.buttonColors(
            containerColor = palette.buttonFilled.backgroundError,
            contentColor = palette.buttonFilled.textError,
            disabledContainerColor = palette.buttonFilled.backgroundError.copy(alpha = transparency),
            disabledContentColor = palette.buttonFilled.textError
        )
    )

    // Outlined borders use width dp2 in both states. The disabled border alpha is a literal 0.5f,
    // so changing transparency alone does not change how borders fade.
    val outlinedPrimary = PridaliaButtonsPaletteStyle(
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = palette.buttonOutlined.textPrimary,
            disabledContentColor = palette.buttonOutlined.textPrimary.copy(alpha = transparency)
        ),
        borderColor = BorderStroke(
            width = PridaliaDSDimensions.dp2,
            color = palette.buttonOutlined.borderPrimary
        ),
        disabledBorderColor = BorderStroke(
            width = PridaliaDSDimensions.dp2,
            color = palette.buttonOutlined.borderPrimary.copy(alpha = 0.5f)
        )
    )

    val outlinedSuccess = PridaliaButtonsPaletteStyle(
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = palette.buttonOutlined.textSuccess,
            disabledContentColor = palette.buttonOutlined.textSuccess.copy(alpha = transparency)
        ),
        borderColor = BorderStroke(
            width = PridaliaDSDimensions.dp2,
            color = palette.buttonOutlined.borderSuccess
        ),
        disabledBorderColor = BorderStroke(
            width = PridaliaDSDimensions.dp2,
            color = palette.buttonOutlined.borderSuccess.copy(alpha = 0.5f)
        )
    )

    val outlinedDestructive = PridaliaButtonsPaletteStyle(
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = palette.buttonOutlined.textError,
            disabledContentColor = palette.buttonOutlined.textError.copy(alpha = transparency)
        ),
        borderColor = BorderStroke(
            width = PridaliaDSDimensions.dp2,
            color = palette.buttonOutlined.borderError
        ),
        disabledBorderColor = BorderStroke(
            width = PridaliaDSDimensions.dp2,
            color = palette.buttonOutlined.borderError.copy(alpha = 0.5f)
        )
    )

    // Flat buttons map to Material text buttons with no container or border, so only the content
    // color changes and fades when disabled.
    val flatPrimary = PridaliaButtonsPaletteStyle(
        colors = ButtonDefaults.textButtonColors(
            contentColor = palette.buttonFlat.textPrimary,
            disabledContentColor = palette.buttonFlat.textPrimary.copy(alpha = transparency),
        )
    )

    val flatSuccess = PridaliaButtonsPaletteStyle(
        colors = ButtonDefaults.textButtonColors(
            contentColor = palette.buttonFlat.textSuccess,
            disabledContentColor = palette.buttonFlat.textSuccess.copy(alpha = transparency),
        )
    )

    val flatDestructive = PridaliaButtonsPaletteStyle(
        colors = ButtonDefaults.textButtonColors(
            contentColor = palette.buttonFlat.textError,
            disabledContentColor = palette.buttonFlat.textError.copy(alpha = transparency),
        )
    )

    // PridaliaButtonsPalette receives the styles positionally, so this argument order must match its
    // parameter order.
    return PridaliaColorsPalette(
        primary = primary,
        secondary = secondary,
        success = success,
        destructive = destructive,
        buttons = PridaliaButtonsPalette(
            filledPrimary,
            filledSuccess,
            filledDestructive,
            outlinedDestructive,
            outlinedSuccess,
            outlinedPrimary,
            flatPrimary,
            flatSuccess,
            flatDestructive
        ),
    )
}
