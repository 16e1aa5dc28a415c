package br.com.pridalia.ds.textField

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * This annotation makes every caller opt in to the experimental Material 3 API as well.
 */
@ExperimentalMaterial3Api
@Composable
fun PridaliaDSFlatTextField(
    modifier: Modifier = Modifier,
    supportingTextError: String? = null,
    enabled: Boolean = true,
    value: String,
    onValueChange: (String) -> Unit,
    mask:String?=null
) {
    // A mask changes only what is drawn, so value and onValueChange carry the unmasked text; an
    // edit longer than the mask's slots is dropped, as it could not be shown. The Number keyboard
    // is only a hint, so other characters can still arrive. Transparent containers and indicators
    // leave no underline, even in error.
    TextField(
        value = value,
        onValueChange = { if (mask == null || it.length <= mask.count { char -> char == '#' }) onValueChange(it) },
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        textStyle = TextStyle(
            fontSize = 54.sp,
            textAlign = TextAlign.Center,
        ),
        supportingText = {
            supportingTextError?.let {
                // A non-null supportingTextError also sets isError, so the message and the field's
                // error state always switch together.
                Text(it, color = MaterialTheme.colorScheme.error)
            }
        },
        isError = supportingTextError != null,
        visualTransformation = if (mask != null) PridaliaDSTextFieldMask(mask) else VisualTransformation.None,
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
        colors = TextFieldDefaults.colors(
            unfocusedContainerColor = Color.Transparent,
            errorContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent
        )
    )
}
