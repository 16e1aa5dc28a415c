/*
 * Reads the filled button colors from the button JSON, one nested object each for primary, success
 * and error, with each holding background and text hex strings. Every color is parsed once during
 * construction, so a missing key or bad hex makes the constructor throw.
 */
package br.com.pridalia.ds.theme

import androidx.compose.ui.graphics.Color
import org.json.JSONObject

internal class PaletteButtonFilled(button: JSONObject) : PaletteColors.ButtonFilledColors {

    /**
     * Property initializers run top to bottom, so these nested objects must come before the colors
     * that read them.
     */
    private val filled: JSONObject = button.getJSONObject("filled")
    private val primary: JSONObject = filled.getJSONObject("primary")
    private val success: JSONObject = filled.getJSONObject("success")
    private val error: JSONObject = filled.getJSONObject("error")

    override val backgroundPrimary: Color = parseColor(primary.getString("background"))
    override val textPrimary: Color = parseColor(primary.getString("text"))
    override val backgroundSuccess: Color = parseColor(success.getString("background"))
    override val textSuccess: Color = parseColor(success.getString("text"))
    override val backgroundError: Color = parseColor(error.getString("background"))
    override val textError: Color = parseColor(error.getString("text"))
}
