/*
 * Draws a loading spinner: a drawable that an infinite transition rotates without end, tinted with
 * the caller's color or the theme palette's primary color. The animated angle feeds the image's
 * graphics layer on every frame.
 */
package br.com.pridalia.ds.loading

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import br.com.pridalia.ds.R
import br.com.pridalia.ds.theme.LocalPridaliaColorsPalette

/**
 * Pridalia DS Loading
 * @param modifier [Modifier] applied to the spinning image
 * @param color tint color; the palette's primary color when null
 */
@Composable
fun PridaliaDSLoading(
    modifier: Modifier = Modifier,
    color: Color? = null
) {
    // The palette comes from the composition local, so the fallback tint follows whatever theme
    // encloses this call.
    val colors = LocalPridaliaColorsPalette.current
    val infiniteTransition = rememberInfiniteTransition()
    // Rises linearly from 0 to 360 over 1000 ms and restarts at 0, which looks seamless because 0
    // and 360 degrees match, giving one turn per second.
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    val painter = painterResource(R.drawable.ic_fiservds_loading)
    // A non-null color always wins, and null falls back to the palette's primary.
    val contentPainter = ColorFilter.tint(color = color ?: colors.primary)
    // The rotation is applied in the draw layer, so it does not change the 80 dp layout box.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .size(80.dp)
            .graphicsLayer(rotationZ = angle),
        colorFilter = contentPainter
    )
}
