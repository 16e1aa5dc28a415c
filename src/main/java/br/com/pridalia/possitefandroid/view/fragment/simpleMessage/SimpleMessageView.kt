/*
 * Composable that shows a message centered over the whole available area. The splitLines extension
 * breaks the text into entries, and each entry is drawn as its own bold, centered titleLarge Text
 * in charcoal gray, stacked inside a Column.
 */
package br.com.pridalia.possitefandroid.view.fragment.simpleMessage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.extensions.splitLines

@Composable
fun SimpleMessageView(message: String) {

    // Recomputed on every recomposition because it is not wrapped in remember. If no entries come
    // back, the Column stays empty.
    val lines = message.splitLines(16)
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // fillMaxWidth on each Text is what makes TextAlign.Center center the line. Without it,
        // each Text would wrap its content and the centering would rely only on the Column's
        // alignment.
        lines.forEach { line ->
            Text(
                text = line,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.charcoal_gray),
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                textAlign = TextAlign.Center
            )
        }

    }
}
