/*
 * Reads text and border colors for the outlined primary, success and error buttons from
 * button.outlined, with one nested object per variant. Each value is parsed once as the object is
 * built, so a missing key or invalid hex throws during construction.
 */
package br.com.pridalia.ds.theme

import androidx.compose.ui.graphics.Color
import org.json.JSONObject

internal class PaletteButtonOutlined(button: JSONObject) : PaletteColors.ButtonOutlinedColors {

    private val outlined: JSONObject = button.getJSONObject("outlined")
    private val primary: JSONObject = outlined.getJSONObject("primary")
    private val success: JSONObject = outlined.getJSONObject("success")
    private val error: JSONObject = outlined.getJSONObject("error")

    override val textPrimary: Color = parseColor(primary.getString("text"))
    override val borderPrimary: Color = parseColor(primary.getString("border"))
    override val textSuccess: Color = parseColor(success.getString("text"))
    override val borderSuccess: Color = parseColor(success.getString("border"))
    override val textError: Color = parseColor(error.getString("text"))
    override val borderError: Color = parseColor(error.getString("border"))
}
