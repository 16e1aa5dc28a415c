/*
 * Reads only text colors for the flat primary, success and error buttons from button.flat, parsing
 * each hex string once during construction. A missing key or malformed color throws, and
 * paletteParser turns that into a null palette.
 */
package br.com.pridalia.ds.theme

import androidx.compose.ui.graphics.Color
import org.json.JSONObject

internal class PaletteButtonFlat(button: JSONObject) : PaletteColors.ButtonFlatColors {

    private val flat: JSONObject = button.getJSONObject("flat")
    private val primary: JSONObject = flat.getJSONObject("primary")
    private val success: JSONObject = flat.getJSONObject("success")
    private val error: JSONObject = flat.getJSONObject("error")

    override val textPrimary: Color = parseColor(primary.getString("text"))
    override val textSuccess: Color = parseColor(success.getString("text"))
    override val textError: Color = parseColor(error.getString("text"))
}
