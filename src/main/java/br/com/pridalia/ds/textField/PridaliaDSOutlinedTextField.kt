/*
 * Wraps Material3's OutlinedTextField with the design-system palette, an optional error message,
 * optional icons and an optional input mask. The caller holds the raw, unformatted text. Edits
 * reach the caller only while they fit a length limit, which is taken from the mask's '#' count or
 * from maxLength. The mask itself is applied only on screen, through PridaliaDSTextFieldMask.
 */
package br.com.pridalia.ds.textField

import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

import br.com.pridalia.ds.theme.LocalPridaliaColorsPalette

/**
 * Stateless: the caller must feed back whatever onValueChange reports, or typed text is lost. A
 * null readOnly counts as false, and a null inputType falls back to a text keyboard.
 */
@Composable
fun PridaliaDSOutlinedTextField(
    modifier: Modifier = Modifier,
    label: String,
    supportingTextError: String? = null,
    enabled: Boolean = true,
    value: String,
    onValueChange: (String) -> Unit,
    readOnly: Boolean? = null,
    inputType: KeyboardType? = null,
    @DrawableRes iconLeft: Int? = null,
    @DrawableRes iconRight: Int? = null,
    maxLength: Int? = null,
    mask: String? = null
) {
    // The palette comes from the composition local and supplies the primary and destructive
    // colours used below.
    val palette = LocalPridaliaColorsPalette.current
    // Must match the slot character PridaliaDSTextFieldMask fills, so that counting it gives the
    // raw length the mask can show.
    val controlCharacter = '#'
    // Any non-null message turns on error colours and the supporting text together.
    val isError = supportingTextError != null

    // The value passed here stays unmasked; formatting happens only in the visual transformation.
    OutlinedTextField(
        modifier = modifier,
        value = value,
        onValueChange = { maskedFinalValue: String ->
            /*
                Quantidade máxima esperada em tamanho de caracteres
                a ser utilizada para validação pode vir por 2 propriedades
                maxLength || mask => o único caracter esperado é o #;
                Exemplo de máscara:
                    INPUT: ##.##.##.###
                    OUTPUT: 12.34.56.111 => 123456111
            */
            val maxInputSize: Int? =
                if (mask != null) {
                    //retorna a quantidade de caracteres de acordo com a máscara
                    mask.count { char -> char == controlCharacter }
                } else {
                    // A mask takes precedence, so maxLength is ignored whenever a mask is set;
                    // "##.##.##.###" yields a limit of 9.
                    maxLength
                }

            if (maxInputSize == null || maskedFinalValue.length <= maxInputSize) {
                // An edit over the limit is dropped, so with a limit of 9 a tenth character leaves
                // the field showing its previous text.
                onValueChange(maskedFinalValue)
            }
        },
        enabled = enabled,
        readOnly = readOnly == true,
        label = {
            Text(
                text = label
            )
        },
        supportingText = {
            if (supportingTextError != null)
                Text(
                    text = supportingTextError,
                    color = palette.destructive
                )
        },
        isError = isError,
        //utilizado o principío == null
        //para nunca ficar sem valor, de preferência text.
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = inputType ?: KeyboardType.Text
        ),
        visualTransformation = if (mask != null)
            PridaliaDSTextFieldMask(mask = mask)
        else
            VisualTransformation.None,
        shape = MaterialTheme.shapes.medium,
        leadingIcon = if (iconLeft != null) {
            {
                // The leading slot is built only when a drawable id is given, and null leaves no
                // icon space.
                Icon(
                    painter = painterResource(id = iconLeft),
                    contentDescription = ""
                )

            }
        } else null,
        trailingIcon = if (iconRight != null) {
            {
                Icon(
                    painter = painterResource(id = iconRight),
                    contentDescription = ""
                )

            }
        } else null,
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = palette.primary,
            errorBorderColor = palette.destructive,
            errorLeadingIconColor = palette.destructive,
            errorTrailingIconColor = palette.destructive,
            errorLabelColor = palette.destructive
        )
    )
}
