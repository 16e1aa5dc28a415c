/*
 * Wraps caller content in a Box with a border and inner padding, and centres the content. The
 * border width is PridaliaDSDimensions.dp2, its colour comes from LocalPridaliaColorsPalette, and
 * its outline follows the theme's medium shape.
 */
package br.com.pridalia.ds.container

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import br.com.pridalia.ds.sizing.PridaliaDSDimensions
import br.com.pridalia.ds.theme.LocalPridaliaColorsPalette

/**
 * A box drawn with the palette's secondary colour as border, its content centred inside.
 */
@Composable
fun PridaliaDSBorderedBox(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The border comes before padding in the chain, so the dp20 padding sits inside the border,
    // while the caller's modifier acts outside both.
    Box(
        modifier = modifier
            .border(
                PridaliaDSDimensions.dp2,
                LocalPridaliaColorsPalette.current.secondary,
                MaterialTheme.shapes.medium
            )
            .padding(PridaliaDSDimensions.dp20),
        contentAlignment = Alignment.Center
    ) {
        // The content runs in the Box scope, so Alignment.Center places each child in the padded
        // area.
        content()
    }
}
