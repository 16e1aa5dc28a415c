package br.com.pridalia.ds.textField

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PridaliaDSTextFieldMask(
    private val mask: String
) : VisualTransformation {

    private val neutralChar = '#'

    override fun filter(text: AnnotatedString): TransformedText {
        // Extrai apenas os caracteres considerados como valor
        val value = text.text.filter { char -> char != neutralChar }
        // The value excludes typed '#' characters, so they never fill a slot.
        var index = 0

        // Monta o texto com os caracteres da máscara e os caracteres digitados,
        // parando quando não houver mais caracteres digitados
        val transformed = buildString {
            for (char in mask) {
                if (char == neutralChar) {
                    if (index >= value.length) {
                        // Output stops at the first unfilled slot, so "12345" shows as "12.34.5"
                        // with no trailing literals.
                        break
                    }
                    append(value[index])
                    index++
                } else {
                    append(char)
                }
            }
        }

        return TransformedText(
            text = AnnotatedString(transformed),
            offsetMapping = object : OffsetMapping {
                // Maps a raw cursor offset to the mask index of the matching '#' slot. With
                // "##.##.##.###", offset 2 maps to 3. Results never exceed the shown text length.
                override fun originalToTransformed(offset: Int): Int {
                    var valueOffset = 0
                    mask.forEachIndexed { index, char ->

                        //quando houver caracter que respeite Offset
                        if (char == neutralChar) {
                            //se achar validação no index, gera adiciona
                            if (valueOffset == offset)
                                return index.coerceAtMost(transformed.length)

                            valueOffset++
                        }
                    }
                    //retorna o valor do próximo index
                    return mask.length.coerceAtMost(transformed.length)
                }

                // Counts the '#' slots before the display position, so display offset 3 maps back
                // to raw offset 2.
                override fun transformedToOriginal(offset: Int): Int {
                    var count = 0
                    for (i in 0 until offset.coerceAtMost(mask.length)) {
                        if (mask[i] == neutralChar) {
                            count++
                        }
                    }
                    return count
                }

            }
        )
    }
}
