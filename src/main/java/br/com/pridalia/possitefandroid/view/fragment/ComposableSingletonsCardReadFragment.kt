/*
 * Holds a composable lambda that draws the localized cancel string in charcoal gray at 20 sp with
 * an underline. It is kept as a top-level value, so it is created once and reused.
 */
package br.com.pridalia.possitefandroid.view.fragment

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import br.com.pridalia.possitefandroid.R

// Underlined "cancel" label used by the card read screen
internal val cardReadCancelText: @Composable() () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.cancel),
        color = colorResource(R.color.charcoal_gray),
        fontSize = 20.sp,
        textDecoration = TextDecoration.Underline
    )
}
