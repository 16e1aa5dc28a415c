package br.com.pridalia.possitefandroid.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import br.com.pridalia.ds.theme.AppColorSchemeType
import br.com.pridalia.ds.theme.LocalPridaliaColorsPalette
import br.com.pridalia.ds.theme.pridaliaColorsPaletteGenerator
import br.com.pridalia.ds.theme.PridaliaDSTypography
import br.com.pridalia.possitefandroid.data.enums.ThemeMode
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference

/**
 * Keys are the stored string values of ThemeMode, so a saved or requested mode missing from this
 * map falls back to a default theme.
 */
private val themeMap = mapOf(
    ThemeMode.NEUTRAL.value to AppColorSchemeType.NEUTRAL,
    ThemeMode.CLOVER.value to AppColorSchemeType.GREEN,
    ThemeMode.DEFAULT.value to AppColorSchemeType.ORANGE,
    ThemeMode.CUSTOM.value to AppColorSchemeType.CUSTOM
)

/**
 * Set the use of the Design System (DS) as theme and make available the pridalia's set of colors.
 * A light color scheme is always used.
 *
 * This function allows you to set the default Pridalia DS theme or the CUSTOM theme.
 * If the `schemeType` parameter is provided, it overrides the theme saved in the shared preferences.
 * The palette saved in the shared preferences is used to customize the theme colors when applicable.
 *
 * @param posSharedPreference The shared preferences used for storing theme data.
 * @param schemeType The desired theme scheme type. If not provided, uses the saved theme, or ORANGE when none is saved.
 * @param content The composable content to be displayed within the theme.
 */
@Composable
fun MSitefTheme(
    posSharedPreference: PosSharedPreference = PosSharedPreference(LocalContext.current),
    schemeType: ThemeMode? = null,
    content: @Composable () -> Unit
) {
    // An unknown or never-saved theme value yields null here and becomes ORANGE.
    val savedTheme = themeMap[posSharedPreference.themeMode] ?: AppColorSchemeType.ORANGE
    // A non-null schemeType wins over the saved theme; a null schemeType gives a null key, which
    // falls through to savedTheme.
    val selectedTheme = themeMap[schemeType?.value] ?: savedTheme

    // Palette saved for the custom theme
    val selectedThemePalette = posSharedPreference.themePalette
    // The saved palette is passed for every theme type; the generator receives both and decides
    // how the palette applies.
    val palette = pridaliaColorsPaletteGenerator(selectedTheme, selectedThemePalette)

    val appShapes = Shapes(
        extraSmall = RoundedCornerShape(2.dp),
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(8.dp),
        large = RoundedCornerShape(12.dp),
        extraLarge = RoundedCornerShape(16.dp),
    )

    // Only primary, secondary and error come from the palette; every other role keeps the
    // lightColorScheme defaults.
    val colorScheme =
        lightColorScheme(
            primary = palette.primary,
            secondary = palette.secondary,
            error = palette.destructive
        )

    // The palette is provided around MaterialTheme so content can read both the Pridalia palette and
    // the Material color scheme.
    CompositionLocalProvider(
        LocalPridaliaColorsPalette provides palette,
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            shapes = appShapes,
            typography = PridaliaDSTypography,
            content = content,
        )
    }
}
