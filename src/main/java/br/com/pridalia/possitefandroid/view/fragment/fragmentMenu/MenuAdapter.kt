/*
 * Shows a scrollable list of menu strings as rounded, bordered, clickable rows. MenuAdapter hands
 * each string and its zero-based position to MenuItemRow. Each row shows only the text after the
 * string's first colon. A tap reports the row's one-based position as a string, not the item text,
 * so the caller identifies items by order.
 */
package br.com.pridalia.possitefandroid.view.fragment.fragmentMenu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.pridalia.ds.theme.LocalPridaliaColorsPalette
import br.com.pridalia.possitefandroid.R

@Composable
fun MenuAdapter(menuItems: List<String>, onItemClick: (String) -> Unit) {
    // LazyColumn composes only the rows in view, so long menus are not built all at once.
    LazyColumn(modifier = Modifier.fillMaxSize().padding(top = 10.dp)) {
        // The index is passed along because it, not the item text, becomes the click value; for
        // example, the third item reports "3".
        itemsIndexed(menuItems) { index, item ->
            MenuItemRow(index, item, onItemClick)
        }
    }
}

@Composable
fun MenuItemRow(index: Int, item: String, onItemClick: (String) -> Unit) {
    // The same radius is used for the clip and for the drawn border, so the outline follows the
    // clipped corners exactly.
    val cornerRadius = 10.dp
    // The palette is read during composition and captured by the drawBehind lambda, which runs
    // later in the draw phase.
    val colorPalette = LocalPridaliaColorsPalette.current

    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 20.dp, end = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the box all the row's width left after the padding.
        Box(
            modifier = Modifier.weight(1f)
                .fillMaxWidth()
                .height(60.dp)
                .clip(RoundedCornerShape(cornerRadius))
                .background(Color.White)
                .drawBehind {
                    // Border inset by half the stroke width so it stays inside the clipped bounds
                    val strokeWidth = 2.dp.toPx()
                    // At a density of 2, the stroke is 4px and the inset is 2px, so the rectangle
                    // shrinks by 4px on each axis.
                    val halfStroke = strokeWidth / 2

                    drawRoundRect(
                        color = colorPalette.secondary,
                        topLeft = Offset(halfStroke, halfStroke),
                        size = Size(size.width - strokeWidth, size.height - strokeWidth),
                        cornerRadius = CornerRadius(cornerRadius.toPx()),
                        style = Stroke(width = strokeWidth)
                    )
                }
                .clickable { onItemClick((index + 1).toString()) },
            contentAlignment = Alignment.CenterStart
        ) {
            // substringAfter returns the whole string when there is no colon; "1:Sale" gives
            // "Sale" and "a:b:c" gives "b:c".
            val splitText = item.substringAfter(":")
            Text(
                text = splitText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp),
                color = colorResource(id = R.color.charcoal_gray),
                fontSize = 20.sp, style = TextStyle(
                    fontWeight = FontWeight.Normal
                )
            )
        }
    }
}
