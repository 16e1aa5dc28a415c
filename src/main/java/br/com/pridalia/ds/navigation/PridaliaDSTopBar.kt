/*
 * Draws a full-width top bar of fixed 54 dp height, with a back icon button at the start edge and
 * the title laid over it in one Box. The caller supplies the icon and click handler, while the
 * icon's spoken label always comes from the back-label string resource.
 */
package br.com.pridalia.ds.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.pridalia.ds.R

@Composable
fun PridaliaDSTopBar(iconToolbar: ImageVector, title: String, onBackClick:() -> Unit) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(54.dp)) {

        IconButton(onClick = onBackClick, modifier = Modifier.align(Alignment.CenterStart)) {
            Icon(
                imageVector = iconToolbar,
                contentDescription = stringResource(R.string.label_back)
            )
        }

        // Aligned to the Box's centre rather than the space beside the button, so the title stays
        // centred on screen whatever the icon's width.
        Text(title, fontSize = 15.sp, modifier = Modifier.align(Alignment.Center))
    }
}
