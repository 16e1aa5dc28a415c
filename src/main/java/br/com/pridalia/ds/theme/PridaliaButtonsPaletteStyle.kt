package br.com.pridalia.ds.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import java.io.Serializable

/**
 * Define a estrutura do componente Button e suas variações de estilos que são expressas em
 * [PridaliaButtonsPalette]
 */
data class PridaliaButtonsPaletteStyle(
    val colors: ButtonColors,
    val textStyle: TextStyle = TextStyle(fontSize = 16.sp),
    val borderColor: BorderStroke? = null,
    val disabledBorderColor: BorderStroke? = null,
): Serializable
