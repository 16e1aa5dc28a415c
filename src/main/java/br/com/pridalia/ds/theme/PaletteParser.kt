/*
 * Turns a JSON theme string into a PaletteColors. The top-level colors object is passed through
 * parseColor for the base colors, and the button object is passed to the three button color
 * classes. Any failure in reading JSON, parsing a color or building these objects is logged and
 * returns null instead of throwing.
 */
package br.com.pridalia.ds.theme

import android.util.Log
import androidx.compose.ui.graphics.Color
import org.json.JSONObject

fun paletteParser(customTheme: String): PaletteColors? {
    return try {
        val root = JSONObject(customTheme)
        val colors = root.getJSONObject("colors")
        val button = root.getJSONObject("button")

        object : PaletteColors {
            override val primary: Color = parseColor(colors.getString("primary"))
            override val secondary: Color = parseColor(colors.getString("secondary"))
            override val success: Color = parseColor(colors.getString("success"))
            override val destructive: Color = parseColor(colors.getString("error"))
            override val buttonFilled: PaletteButtonFilled = PaletteButtonFilled(button)
            override val buttonOutlined: PaletteButtonOutlined = PaletteButtonOutlined(button)
            override val buttonFlat: PaletteButtonFlat = PaletteButtonFlat(button)
        }
    } catch (e: Exception) {
        Log.w("paletteParser", "Error parsing palette: $e")
        null
    }
}

fun parseColor(hex: String): Color {
    val clean = hex.removePrefix("#")
    // Only a leading # is stripped, and a non-hex character makes toLong throw, which
    // paletteParser catches.
    return when (clean.length) {
        // RRGGBB without alpha is treated as fully opaque
        6 -> Color(clean.toLong(16) or 0xFF000000)
        // Eight digits are read as AARRGGBB, so 80FF0000 is red with an alpha of 0x80.
        8 -> Color(clean.toLong(16))
        else -> throw IllegalArgumentException("Invalid color: $hex")
    }
}
